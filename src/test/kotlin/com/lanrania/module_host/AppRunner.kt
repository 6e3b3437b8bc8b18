package com.lanrania.module_host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.lanrania.ShadowWallpaperManager
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import picup.PicUpStubServer
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/** The activity's window and the dialogs and popups over it (windows with its token or its window's), bottom first. */
fun windows(activity: Activity): List<View> {
    val wmg = Class.forName("android.view.WindowManagerGlobal")
    @Suppress("UNCHECKED_CAST")
    val views = wmg.getDeclaredField("mViews").apply { isAccessible = true }.get(wmg.getMethod("getInstance").invoke(null)) as List<View>
    val tokens = listOf(activity.window.attributes.token, activity.window.decorView.windowToken)
    return listOf(activity.window.decorView) + views.filter { v ->
        v !== activity.window.decorView && v.isShown && tokens.any { it === (v.layoutParams as? WindowManager.LayoutParams)?.token }
    }
}

/** Draws the activity's window, and any dialog or popup over it, into target/screenshots/<name>.png (or -Dapp.screenshots). */
fun snap(activity: Activity, name: String): File {
    shadowOf(Looper.getMainLooper()).idle()
    val root = activity.window.decorView
    val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    root.draw(canvas)
    for (v in windows(activity).drop(1)) {   // popups (sub-windows) at their x, y; dialogs centred as their windows are
        val lp = v.layoutParams as WindowManager.LayoutParams
        canvas.save()
        if (lp.type in WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW) canvas.translate(lp.x.toFloat(), lp.y.toFloat())
        else canvas.translate((bmp.width - v.width) / 2f, (bmp.height - v.height) / 2f)
        v.draw(canvas); canvas.restore()
    }
    val dir = File(System.getProperty("app.screenshots", "target/screenshots")).apply { mkdirs() }
    return File(dir, "$name.png").also { f -> FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
}

/**
 * Starts the app under Robolectric (its host here) and runs a script of steps:
 *   mvn -q test -Dtest=AppRunner [-Dapp.activity=CLASS] "-Dapp.script=shot:start;click:tv1;wait:500;shot:next"
 * Steps (wait:MS lets MS of real, looper and Compose time pass): shot:NAME, click:ID, clickText:TEXT, type:ID=TEXT, tap:X,Y (px), swipe:X1,Y1,X2,Y2, wait:MS, back,
 * open:CLASS?key=value&key=i:12&key=l:7 (string, int, long extras), grant:PERMISSION[,PERMISSION...],
 * pick:FILE (answers the latest activity-for-result, e.g. the system picture picker, with the file's Uri).
 * An activity that a step starts is launched and becomes the current one; back finishes it and returns
 * to the one below. Each new toast is printed as "AppRunner: toast TEXT".
 * Not matched by surefire's default includes, so the test command never runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowWallpaperManager::class])
class AppRunner {
    // Effects resume on the main thread, as on a device (the default dispatcher resumes them on IO threads)
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val current get() = stack.last().get()
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private var toastsShown = 0

    private fun find(test: (View) -> Boolean): View? = windows(current).reversed().firstNotNullOfOrNull { find(it, test) }

    private fun find(v: View, test: (View) -> Boolean): View? {
        if (v.isShown && test(v)) return v
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun launch(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        stack += Robolectric.buildActivity(cls, intent).setup()
        println("AppRunner: now in ${cls.name}")
    }

    private fun follow() {
        shadowOf(app).shownToasts.drop(toastsShown).forEach { t ->   // a text toast keeps its text in the shadow, ToastUtils' in its view
            val text = ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }.get(Shadow.extract(t))
            println("AppRunner: toast " + (text ?: t.view?.findViewById<TextView>(android.R.id.message)?.text))
        }
        toastsShown = shadowOf(app).shownToasts.size
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            if (next.component != null) launch(next) else println("AppRunner: started ${next.action}")
        }
        while (stack.size > 1 && current.isFinishing) stack.removeAt(stack.size - 1).pause().stop().destroy()
    }

    /** Runs Compose's work due within [ms] (a frame at least) where Compose content is shown: elsewhere waitForIdle fails, and slowly. */
    private fun composeIdle(ms: Long = 0) {
        if (windows(current).none { w -> find(w) { it is AbstractComposeView } != null }) return
        if (ms > 0) compose.mainClock.advanceTimeBy(ms) else compose.mainClock.advanceTimeByFrame()
        compose.waitForIdle()
    }

    /** Robolectric draws nothing by itself: draw a frame, as a device does, so scrolls (computeScroll) move on. */
    private fun frame() = current.window.decorView.let { v -> if (v.width > 0) v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888))) }

    private fun touch(vararg points: Pair<Float, Float>) {
        val root = current.window.decorView
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0].first, points[0].second, 0))
        for ((i, p) in points.withIndex().drop(1)) root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50L, MotionEvent.ACTION_MOVE, p.first, p.second, 0))
        val last = points.last()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + points.size * 50L, MotionEvent.ACTION_UP, last.first, last.second, 0))
    }

    @Test fun run() {
        // background removal goes to the PicUP stand-in on this machine, never to the named server
        val picup = PicUpStubServer.start(0)
        System.setProperty("picup.endpoint", "http://127.0.0.1:${picup.address.port}${PicUpStubServer.PATH}")
        launch(Intent().setClassName(app, System.getProperty("app.activity", "com.lanrania.module_host.MainActivity")))
        for (step in System.getProperty("app.script", "shot:start").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val (op, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            println("AppRunner: $op $arg")
            when (op) {
                "click" -> find { it.id == current.resources.getIdentifier(arg, "id", current.packageName) }!!.performClick()
                "clickText" -> find { it is TextView && it.text?.toString() == arg }
                    ?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: v.performClick() }
                    ?: compose.onNodeWithText(arg, substring = true).performClick()
                "type" -> arg.split('=', limit = 2).let { (id, text) ->
                    (find { it.id == current.resources.getIdentifier(id, "id", current.packageName) } as EditText).setText(text) }
                "tap" -> arg.split(',').map { it.toFloat() }.let { (x, y) -> touch(x to y) }
                "swipe" -> arg.split(',').map { it.toFloat() }.let { (x1, y1, x2, y2) -> touch(*(0..8).map { x1 + (x2 - x1) * it / 8 to y1 + (y2 - y1) * it / 8 }.toTypedArray()) }
                "wait" -> repeat((arg.toLong() / 50).toInt().coerceAtLeast(1)) {   // real time too, for background work
                    Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); composeIdle(50); follow()
                    frame()
                }
                "back" -> current.onBackPressed()
                "grant" -> shadowOf(app).grantPermissions(*arg.split(',').toTypedArray())
                "pick" -> generateSequence { shadowOf(current).nextStartedActivityForResult }.last { it.requestCode >= 0 }
                    .let { shadowOf(current).receiveResult(it.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(arg)))) }
                "open" -> {
                    val (cls, query) = arg.split('?', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                    val intent = Intent().setClassName(app, cls)
                    query.split('&').filter { it.contains('=') }.forEach { kv ->
                        val (k, v) = kv.split('=', limit = 2)
                        when {
                            v.startsWith("i:") -> intent.putExtra(k, v.substring(2).toInt())
                            v.startsWith("l:") -> intent.putExtra(k, v.substring(2).toLong())
                            else -> intent.putExtra(k, v)
                        }
                    }
                    launch(intent)
                }
                "shot" -> println("AppRunner: wrote " + snap(current, arg).absolutePath)
                else -> error("unknown step $step")
            }
            repeat(3) {
                ShadowLooper.idleMainLooper()
                composeIdle()
                follow()
            }
        }
        picup.stop(0)
    }
}
