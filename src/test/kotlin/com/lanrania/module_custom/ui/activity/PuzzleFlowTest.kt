/*
 * Covers both halves of the puzzle flow: generating a puzzle from a picture in
 * ImageImportActivity, and solving or leaving one in PuzzleActivity. Each activity is built and
 * set up synchronously by launch. Puzzles are stored or read through one lazily created
 * repository. UI progress is awaited by polling for node text with waitFor, which gives up after
 * ten seconds. storedPuzzle and tapCell both assume the same 2 x 2 grid, whose square board is
 * centred in the node described "拼图".
 */
package com.lanrania.module_custom.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.lormetor.library.data.AppDatabase
import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.data.PuzzleStatus
import com.lormetor.library.engine.PuzzleState
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Import and solve through their activities: import a picture, solve, complete, leave with colours stored. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PuzzleFlowTest {
    // Effects resume on the test's own thread: the rule's default dispatcher runs the code after
    // withContext(Dispatchers.IO) on the IO thread, which then recomposes off the main thread.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    /**
     * Lazy, so the database is opened only when a test first touches the repository.
     */
    private val repo by lazy { AppDatabase.getInstance(ctx).let { PuzzleRepository(it.savedPuzzleDao(), it.placementEventDao()) } }

    /**
     * Polls the Compose tree until a node with this text exists. It throws after 10 000 ms.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * setup() drives the activity through create, start and resume before returning it.
     */
    private fun <T : Activity> launch(cls: Class<T>, intent: Intent.() -> Unit): T =
        Robolectric.buildActivity(cls, Intent(ctx, cls).apply(intent)).setup().get()

    /** A 2 x 2 puzzle, black on the diagonal, white elsewhere; black is shown first. */
    private fun storedPuzzle(): Long = runBlocking {
        // The cell values 0, 1, 1, 0 index into the palette, so cells 0 and 3 are black and cells
        // 1 and 2 are white. The last argument gives the codes "H7" and "H2" for black and white
        // in that order.
        repo.createPuzzle(PuzzleState(intArrayOf(0, 1, 1, 0), listOf(Color.BLACK, Color.WHITE), listOf(0, 1), 2, listOf("H7", "H2")))
    }

    private fun tapCell(row: Int, col: Int) = compose.onNodeWithContentDescription("拼图").performTouchInput {
        // Each of the 2 x 2 cells is side / 2 wide. For a 360 x 500 node, cell (1, 0) is tapped at
        // x = 0 + 0.5 * 180 = 90, y = 70 + 1.5 * 180 = 340.
        val side = minOf(width, height).toFloat()
        click(Offset((width - side) / 2 + (col + 0.5f) * side / 2, (height - side) / 2 + (row + 0.5f) * side / 2))
    }

    @Test fun importGeneratesAtSmallestPresetAndStoresThePuzzle() {
        val picture = File(ctx.cacheDir, "two_colours.png")
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.RED)
            // The left four columns are blue and the rest red, so the generated palette should
            // hold exactly two colours.
            for (x in 0 until 4) for (y in 0 until 8) setPixel(x, y, Color.BLUE)
        }
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        launch(ImageImportActivity::class.java) { putExtra(ImageImportActivity.EXTRA_IMAGE_PATH, picture.path) }
        waitFor("开始拼图")
        // A semantics action needs no on-screen bounds, unlike a touch click.
        compose.onNodeWithText("20×20").performSemanticsAction(SemanticsActions.OnClick) // below the fold
        compose.onNodeWithText("开始拼图").performClick()
        waitFor("进度 0%")

        // single() also proves that the import stored exactly one puzzle.
        val saved = runBlocking { repo.getAll() }.single()
        assertEquals(20, saved.gridSize)
        assertEquals(PuzzleStatus.IN_PROGRESS, saved.status)
        // Two comma-separated entries in paletteJson match the two colours of the picture.
        assertEquals(2, saved.paletteJson.split(",").size)
    }

    @Test fun unreadablePictureOrMissingPuzzleClosesTheScreen() {
        // A path that cannot be read must make the import screen finish by itself.
        val import = launch(ImageImportActivity::class.java) { putExtra(ImageImportActivity.EXTRA_IMAGE_PATH, "/nonexistent.png") }
        compose.waitUntil(5_000) { import.isFinishing }
        // PuzzleActivity started without a puzzle id is already finishing right after setup.
        assertTrue(launch(PuzzleActivity::class.java) {}.isFinishing)
    }

    @Test fun tappingCellsSolvesThePuzzleAndAWrongColourDoesNotCount() {
        val id = storedPuzzle()
        launch(PuzzleActivity::class.java) { putExtra(PuzzleActivity.EXTRA_PUZZLE_ID, id) }
        waitFor("进度 0%")
        compose.onNodeWithText("全部色系").performClick()
        compose.onNodeWithText("黑白灰").performClick() // both colours are in this family
        // Selects the second code, white by storedPuzzle's order.
        compose.onNodeWithText("H2").performClick()
        tapCell(0, 0) // white on a black cell: painted, not done
        // Cells (0, 1) and (1, 0) are white, so these two taps are correct. Two right cells out of
        // four show 50%.
        tapCell(0, 1)
        tapCell(1, 0)
        waitFor("进度 50%")
        compose.onNodeWithText("H7").performClick()
        // Repainting (0, 0) with black corrects the earlier wrong colour. With (1, 1) all four
        // cells are right, and the puzzle completes.
        tapCell(0, 0)
        tapCell(1, 1)
        waitFor("拼图完成！")

        assertEquals(PuzzleStatus.COMPLETED, runBlocking { repo.getAll() }.single().status)
        // Progress is stored as a fraction, so a solved puzzle loads with exactly 1.
        assertEquals(1f, runBlocking { repo.loadPuzzle(id)!! }.progress)
    }

    @Test fun backStoresTheUserColours() {
        val id = storedPuzzle()
        val activity = launch(PuzzleActivity::class.java) { putExtra(PuzzleActivity.EXTRA_PUZZLE_ID, id) }
        waitFor("进度 0%")
        // Cell (1, 1) is index 3, which the assertion below expects to hold palette index 0.
        tapCell(1, 1) // black is selected first
        activity.onBackPressedDispatcher.onBackPressed()
        compose.waitUntil(5_000) { activity.isFinishing }

        // The three untouched cells hold -1. The painted one holds index 0, which back saved
        // before the activity finished.
        assertEquals(listOf(-1, -1, -1, 0), runBlocking { repo.loadPuzzle(id)!! }.userColors.toList())
    }
}
