/*
 * Drives the works screen inside MainActivity under Robolectric. It switches the host pager to
 * page index 2 and waits for the empty state. It then stores one pixel art and one puzzle straight
 * through the repositories on the same database and checks four things: both rows appear, the
 * puzzle tab filters down to the puzzle row, tapping that row starts PuzzleActivity with the
 * stored id, and the art row is removed only after the dialog's positive button. Every check after
 * an action goes through waitUntil, because rows and their view holders arrive after asynchronous
 * loads.
 */
package com.lanrania.module_custom.ui

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lanrania.module_custom.R
import com.lanrania.module_custom.adapter.WorksAdapter
import com.lanrania.module_custom.ui.activity.PuzzleActivity
import com.lanrania.module_host.MainActivity
import com.lanrania.waitUntil
import com.lormetor.library.data.AppDatabase
import com.lormetor.library.data.PixelArtRepository
import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.engine.PixelArtState
import com.lormetor.library.engine.PuzzleState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WorksFragmentTest {

    @Test fun listsStoredWorksFiltersOpensAndDeletesOnlyAfterConfirming() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page index 2 is the third page of the host pager. The next line's single() fails unless
        // exactly one WorksFragment is attached at that point.
        main.findViewById<ViewPager>(com.lanrania.module_host.R.id.viewPager)!!.currentItem = 2
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<WorksFragment>().single()
        // No works yet: the first load ends with the same empty list it started with.
        waitUntil { fragment.requireView().findViewById<View>(R.id.llEmpty).visibility == View.VISIBLE }
        // Stored through the application the screen's view model holds (Robolectric keeps the
        // first test's one in the view-model factory), so the screen sees the new rows.
        val app = ViewModelProvider(fragment)[WorksViewModel::class.java].getApplication<Application>()
        // AppDatabase.getInstance is called with the view model's application, so these
        // repositories write to the same database the screen reads.
        val db = AppDatabase.getInstance(app)
        val arts = PixelArtRepository(db.savedPixelArtDao())
        val puzzleId = runBlocking {
            // An 8 x 6 art whose first cell is set to opaque red (ARGB 0xFFFF0000), so the stored
            // row has content.
            arts.save(PixelArtState(8, 6).apply { cells[0] = 0xFFFF0000.toInt() })
            // createPuzzle returns the new row's id, which is checked later against the extra in
            // the launch intent. The cells IntArray(4) { it % 2 } are 0, 1, 0, 1 on a 2 x 2 grid.
            PuzzleRepository(db.savedPuzzleDao(), db.placementEventDao())
                .createPuzzle(PuzzleState(IntArray(4) { it % 2 }, listOf(0xFF000000.toInt(), 0xFFFFFFFF.toInt()), listOf(0, 1), 2))
        }
        val works = fragment.requireView()
        val list = works.findViewById<RecyclerView>(R.id.rvWorks)!!
        val adapter = list.adapter as WorksAdapter
        // Waits both for the two rows in the adapter and for the second one to be laid out.
        // Otherwise findViewHolderForAdapterPosition can still return null after the list updates.
        waitUntil { adapter.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }

        works.findViewById<View>(R.id.tvTabPuzzle).performClick()
        // Comparing the item classes, not just the count, proves that the tab filtered the list
        // down to puzzles only.
        waitUntil { adapter.currentList.map { it::class } == listOf(WorksItem.Puzzle::class) && list.findViewHolderForAdapterPosition(0) != null }
        val puzzleRow = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(puzzleRow.findViewById<ImageView>(R.id.ivThumbnail).drawable != null)
        puzzleRow.performClick()
        // Robolectric records the intent instead of starting the activity, so the test reads it
        // back here.
        val open = shadowOf(main).nextStartedActivity
        assertEquals(PuzzleActivity::class.java.name, open.component!!.className)
        // The default of 0 makes a missing extra fail this comparison, unless the stored id were
        // itself 0.
        assertEquals(puzzleId, open.getLongExtra("extra_puzzle_id", 0))

        works.findViewById<View>(R.id.tvTabArt).performClick()
        waitUntil { adapter.currentList.map { it::class } == listOf(WorksItem.Art::class) && list.findViewHolderForAdapterPosition(0) != null }
        val delete = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDelete)
        // The first delete tap is answered with the negative button. Idling the main looper lets
        // any posted work run before the art count is checked.
        delete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runBlocking { arts.getAll() }.size)
        // The same delete view is reused, since the negative answer left the art row in place.
        delete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The art tab is still selected, so removing the only art leaves the adapter empty and the
        // empty view shows again.
        waitUntil { adapter.itemCount == 0 }
        assertTrue(runBlocking { arts.getAll() }.isEmpty())
        assertEquals(View.VISIBLE, works.findViewById<View>(R.id.llEmpty).visibility)
    }
}
