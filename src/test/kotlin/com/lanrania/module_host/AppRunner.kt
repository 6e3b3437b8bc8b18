package com.lanrania.module_host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import picup.PicUpStubServer
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/** The activity's window and the dialogs over it (windows with its token), bottom first. */
fun windows(activity: Activity): List<View> {
    val wmg = Class.forName("android.view.WindowManagerGlobal")
    @Suppress("UNCHECKED_CAST")
    val views = wmg.getDeclaredField("mViews").apply { isAccessible = true }.get(wmg.getMethod("getInstance").invoke(null)) as List<View>
    val token = activity.window.attributes.token
    return listOf(activity.window.decorView) + views.filter {
        it !== activity.window.decorView && it.isShown && (it.layoutParams as? WindowManager.LayoutParams)?.token === token
    }
}

/** Draws the activity's window, and any dialog over it, into target/screenshots/<name>.png (or -Dapp.screenshots). */
fun snap(activity: Activity, name: String): File {
    shadowOf(Looper.getMainLooper()).idle()
    val root = activity.window.decorView
    val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    root.draw(canvas)
    for (v in windows(activity).drop(1)) {   // dialogs, centred as their windows are
        canvas.save(); canvas.translate((bmp.width - v.width) / 2f, (bmp.height - v.height) / 2f); v.draw(canvas); canvas.restore()
    }
    val dir = File(System.getProperty("app.screenshots", "target/screenshots")).apply { mkdirs() }
    return File(dir, "$name.png").also { f -> FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
}

/**
 * Starts the app under Robolectric (its host here) and runs a script of steps:
 *   mvn -q test -Dtest=AppRunner [-Dapp.activity=CLASS] "-Dapp.script=shot:start;click:tv1;wait:500;shot:next"
 * Steps (wait:MS lets MS of real and looper time pass): shot:NAME, click:ID, clickText:TEXT, type:ID=TEXT, tap:X,Y (px), swipe:X1,Y1,X2,Y2, wait:MS, back,
 * open:CLASS?key=value&key=i:12&key=l:7 (string, int, long extras). An activity that a step starts is
 * launched and becomes the current one; back finishes it and returns to the one below.
 * Not matched by surefire's default includes, so the test command never runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRunner {
    @get:Rule val compose = createEmptyComposeRule()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val current get() = stack.last().get()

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
        while (true) {
            val next = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity ?: break
            if (next.component != null) launch(next) else println("AppRunner: started ${next.action}")
        }
        while (stack.size > 1 && current.isFinishing) stack.removeAt(stack.size - 1).pause().stop().destroy()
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
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        // background removal goes to the PicUP stand-in on this machine, never to the named server
        val picup = PicUpStubServer.start(0)
        System.setProperty("picup.endpoint", "http://127.0.0.1:${picup.address.port}${PicUpStubServer.PATH}")
        launch(Intent().setClassName(ctx, System.getProperty("app.activity", "com.lanrania.module_host.MainActivity")))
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
                    Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); runCatching { compose.waitForIdle() }; follow()
                    frame()
                }
                "back" -> current.onBackPressed()
                "open" -> {
                    val (cls, query) = arg.split('?', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                    val intent = Intent().setClassName(ctx, cls)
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
                runCatching { compose.waitForIdle() }  // throws on screens without Compose content
                follow()
            }
        }
        picup.stop(0)
    }
}
