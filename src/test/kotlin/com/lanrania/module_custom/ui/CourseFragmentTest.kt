/*
 * Drives CourseFragment inside a bare AppCompatActivity. Each test switches category, waits for
 * the list to fill, taps a row or control and checks the screen it starts. Lists load on an IO
 * thread and post back to the main looper, so rows() alternates idling the looper with short
 * sleeps. A tap only records an intent on the host's shadow. opened() takes that intent and builds
 * the named activity from it, so its onCreate reads the same extras.
 */
package com.lanrania.module_custom.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.module_custom.R
import com.lanrania.module_custom.ui.activity.ArticleDetailsActivity
import com.lanrania.module_custom.ui.activity.TutorialDetailsActivity
import com.lanrania.module_custom.ui.activity.VideoPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CourseFragmentTest {
    private lateinit var host: AppCompatActivity
    private lateinit var root: View

    @Before fun showCourseTab() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CourseFragment()
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        root = fragment.requireView()
    }

    /** Waits for the asset load (IO thread, then main looper) to fill [id]'s list with [count] rows. */
    private fun rows(id: Int, count: Int): RecyclerView {
        val list = root.findViewById<RecyclerView>(id)
        // It tries at most 200 rounds of idle plus a 10 ms sleep, about two seconds, and then
        // fails with the count it last saw.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter?.itemCount == count) return list
            Thread.sleep(10)
        }
        throw AssertionError("expected $count rows, got ${list.adapter?.itemCount}")
    }

    private fun tap(list: RecyclerView, position: Int) {
        // The row must already be laid out; if no holder exists, the !! throws here.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The screen the tap started, run as the app runs it. */
    private inline fun <reified A : Activity> opened(): A {
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        // setup runs create, start and resume, so the returned activity has its views filled.
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun titleOf(activity: Activity) = activity.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString()

    @Test fun tutorialTabListsTheFifteenChapters() {
        root.findViewById<View>(R.id.btnTutorial).performClick()
        rows(R.id.rvCourseList, 15)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.indicatorTutorial).visibility)
        assertEquals(View.INVISIBLE, root.findViewById<View>(R.id.indicatorVideo).visibility)
    }

    @Test fun searchFiltersTheCurrentCategoryAndOpensTheTappedMatch() {
        root.findViewById<View>(R.id.btnImageText).performClick()
        rows(R.id.rvCourseList, 3)
        // The search box filters only the category shown, three articles here, and one character
        // matches two of them.
        root.findViewById<View>(R.id.searchBar).performClick()
        root.findViewById<android.widget.EditText>(R.id.etSearch).setText("作")
        val found = rows(R.id.rvSearchResult, 2)
        // The second match is the third article: the tap must map back to the full list.
        tap(found, 1)
        assertEquals("拼豆冰箱贴制作全过程", titleOf(opened<ArticleDetailsActivity>()))
    }

    @Test fun videoTapPlaysThatChildAndBackLeavesFullscreenFirst() {
        // With no tab clicked, the list starts with three videos. Position 1 is the second, whose
        // resource name is course_video_2.
        tap(rows(R.id.rvCourseList, 3), 1)
        val player = opened<VideoPlayActivity>()
        assertEquals("熨烫技巧：不翘边不过熔", titleOf(player))
        val videoView = findVideoView(player.findViewById(R.id.videoPlayer))
        assertTrue(shadowOf(videoView!!).videoURIString.endsWith("raw/course_video_2"))

        player.findViewById<com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.performClick()
        // The fullscreen button turns the activity to landscape. The first back press must only
        // return it to portrait and leave the activity open.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.requestedOrientation)
        @Suppress("DEPRECATION") player.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.requestedOrientation)
        assertFalse(player.isFinishing)
    }

    /**
     * Depth-first search of the player's view tree for its first VideoView, or null if there is
     * none.
     */
    private fun findVideoView(v: View): VideoView? = v as? VideoView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findVideoView(g.getChildAt(it)) } }

    @Test fun articleTapOpensItsDetailsWithItsTitle() {
        root.findViewById<View>(R.id.btnImageText).performClick()
        tap(rows(R.id.rvCourseList, 3), 0)
        val details = opened<ArticleDetailsActivity>()
        assertEquals("新手拼豆需要准备哪些工具", titleOf(details))
        // The article body is loaded into the WebView as data, so the shadow's last
        // loadDataWithBaseURL call holds the page text.
        val page = shadowOf(details.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("熨斗"))
    }
}
