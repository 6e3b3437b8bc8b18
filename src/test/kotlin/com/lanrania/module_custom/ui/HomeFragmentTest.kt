/*
 * Runs the host MainActivity at a fixed 360x640dp xhdpi screen and drives its HomeFragment end to
 * end. JUnit builds a new test instance, and so a new activity, for each test. Rows and the dialog
 * appear only after async work, so waitUntil polls for them. Started screens are read as intents
 * from the activity's shadow. LikesActivity is then built from its intent to check that likes made
 * on the home list reach it through LikeRepository.
 */
package com.lanrania.module_custom.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.module_custom.R
import com.lanrania.module_custom.adapter.BeadMaterialAdapter
import com.lanrania.module_custom.adapter.LikesAdapter
import com.lanrania.module_custom.data.LikeRepository
import com.lanrania.module_custom.dialog.NewCanvasDialog
import com.lanrania.module_custom.ui.activity.ImageImportActivity
import com.lanrania.module_custom.ui.activity.LikesActivity
import com.lanrania.module_custom.ui.activity.PixelArtActivity
import com.lanrania.module_host.MainActivity
import com.lanrania.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeFragmentTest {

    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    private fun row(list: RecyclerView, position: Int): View {
        // A holder exists only once the adapter has data and the list has laid out that position.
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test fun likeOnHomeShowsInLikesAndUnlikingThereEmptiesTheList() {
        val list = home.requireView().findViewById<RecyclerView>(R.id.rvList)!!
        // The first material is kept so its assetPath can be matched in the like store, the import
        // intent and the likes list.
        val material = (list.adapter as BeadMaterialAdapter).data[0]
        assertEquals(50, list.adapter!!.itemCount)
        row(list, 0).findViewById<View>(R.id.flLike).performClick()
        assertTrue(LikeRepository.isLiked(main, material.assetPath))

        // Not VIP: the ad gate's ad closes at once and the import screen opens with the asset.
        row(list, 0).findViewById<View>(R.id.tvStart).performClick()
        val import = shadowOf(main).nextStartedActivity
        assertEquals(ImageImportActivity::class.java.name, import.component!!.className)
        assertEquals(material.assetPath, import.getStringExtra("extra_asset_path"))

        home.requireView().findViewById<View>(R.id.tv4).performClick()
        // tv4 starts the likes screen, and building it from the recorded intent makes it load the
        // stored likes.
        val likes = Robolectric.buildActivity(LikesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val liked = likes.findViewById<RecyclerView>(R.id.rvLikes)!!
        assertEquals(listOf(material.assetPath), (liked.adapter as LikesAdapter).currentList().map { it.assetPath })
        row(liked, 0).findViewById<View>(R.id.flLike).performClick()
        // Unliking there drops the row from this list and clears the same store the home list
        // wrote.
        assertEquals(0, liked.adapter!!.itemCount)
        assertFalse(LikeRepository.isLiked(likes, material.assetPath))
        assertEquals(View.VISIBLE, likes.findViewById<View>(R.id.llEmpty).visibility)
    }

    @Test fun newCanvasConfirmOpensTheEditorWithTheChosenSize() {
        home.requireView().findViewById<View>(R.id.tv1).performClick()
        // The dialog is shown in the fragment's child manager under this tag, and its view exists
        // only after that transaction has run.
        waitUntil { home.childFragmentManager.findFragmentByTag("NewCanvasDialog")?.view != null }
        val dialog = home.childFragmentManager.findFragmentByTag("NewCanvasDialog") as NewCanvasDialog
        dialog.requireView().findViewById<View>(R.id.btnSize48).performClick()
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // Choosing 48 and then confirming starts the editor with 48 as both the width and height
        // extras.
        val editor = shadowOf(main).nextStartedActivity
        assertEquals(PixelArtActivity::class.java.name, editor.component!!.className)
        assertEquals(48, editor.getIntExtra(PixelArtActivity.EXTRA_WIDTH, 0))
        assertEquals(48, editor.getIntExtra(PixelArtActivity.EXTRA_HEIGHT, 0))
    }
}
