/*
 * Drives the host activity under Robolectric on a fixed 360x640 dp screen. It taps each tab title
 * in the indicator, swipes the pager by hand, then presses back to check the exit prompt. The
 * local title() and find() helpers look up views by their exact text, so the test depends on the
 * tab labels and the exit tip string as they stand. Each step waits with waitUntil until its
 * condition holds before it asserts.
 */
package com.lanrania.module_host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lanrania.module_custom.ui.CourseFragment
import com.lanrania.module_custom.ui.HomeFragment
import com.lanrania.module_custom.ui.WorksFragment
import com.lanrania.waitUntil
import com.rz.lib_user.ui.MineFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The fixed screen qualifiers give the pager a known width and height, which the hand-made swipe
 * below is scaled from.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {

    @Test fun tabsFollowTapsAndSwipesAndBackTwiceExits() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        // Looks the label up inside the indicator only, and fails through !! if no title has
        // exactly that text.
        fun title(text: String) = activity.findViewById<View>(R.id.magicIndicator)!!.let { find(it, text)!! }
        val pages = listOf("首页" to HomeFragment::class, "教程" to CourseFragment::class,
            "我的作品" to WorksFragment::class, "我的" to MineFragment::class)
        // Only the page shown is resumed (Glide's own fragment aside).
        fun shownPage() = activity.supportFragmentManager.fragments.single { it.isResumed && pages.any { p -> p.second == it::class } }
        // The pages are tapped from last to first, so the loop ends on index 0; the swipe below
        // starts from there and expects index 1 afterwards.
        for ((index, page) in pages.withIndex().reversed()) {
            title(page.first).performClick()
            waitUntil { pager.currentItem == index }
            assertEquals(page.second, shownPage()::class)
            // The tapped title must also take the selected colour, not just switch the page.
            assertEquals(activity.getColor(R.color.color_tab_selected), title(page.first).currentTextColor)
        }

        val root = activity.window.decorView
        val y = pager.height / 2f
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.width * 0.9f, y, 0))
        // Five moves of 16% of the width each take the finger from 90% to 10% of the width (0.9 −
        // 5 × 0.16 = 0.1) in 20 ms steps. This leftward drag should carry the pager from page 0 to
        // page 1.
        for (i in 1..5) root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, MotionEvent.ACTION_MOVE, pager.width * (0.9f - i * 0.16f), y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120L, MotionEvent.ACTION_UP, pager.width * 0.1f, y, 0))
        // The pager settles a fling while it draws, so frames are drawn here.
        val frame = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        waitUntil { root.draw(frame); pager.currentItem == 1 && shownPage() is CourseFragment }
        assertEquals(activity.getColor(R.color.color_tab_selected), title("教程").currentTextColor)
        // The title that was left must return to the unselected colour.
        assertEquals(activity.getColor(R.color.color_tab_unselected), title("首页").currentTextColor)

        activity.onBackPressed()
        // The toast helper shows its text in a view of its own.
        waitUntil { ShadowToast.getLatestToast() != null }
        // The tip string comes from the base library's resources, not from the host module's R.
        val tip = activity.getString(com.mingzhi.lib_base.R.string.base_app_exit_one_more_press)
        assertTrue(find(ShadowToast.getLatestToast().view!!, tip) != null)
        assertFalse(activity.isFinishing)
        // A second press only exits within two seconds of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Three seconds have passed, which is outside the window, so this press counts as a new
        // first press and does not finish.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // Pressed straight after the one before, within the window, so this press finishes the
        // activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * Searches depth-first through view and its children for a TextView whose text equals text
     * exactly. Returns the first match, or null.
     */
    private fun find(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
