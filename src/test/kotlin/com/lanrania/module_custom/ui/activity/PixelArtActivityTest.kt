/*
 * Runs PixelArtActivity with real graphics against the shared Room database. The open helper
 * launches it through ActivityScenario and waits until it has a stored art id; the waitFor helper
 * alternates idling the main looper with advancing the Compose clock by one frame. The tests
 * follow the paths of a canvas: a new canvas is stored and painted, saved art is reopened and
 * erased, art is exported to MediaStore and to the wallpaper, and background removal runs against
 * a local PicUpStubServer. A further test checks that the mask editor's undo history resets when
 * its result bitmap changes, and the last one checks that discarding on back deletes the row. The
 * scenario opened by a test is closed in @After.
 */
package com.lanrania.module_custom.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.lanrania.ShadowWallpaperManager
import com.lanrania.module_custom.service.PicUpMattingClient
import com.lanrania.module_custom.service.PicUpMattingException
import com.lormetor.library.data.AppDatabase
import com.lormetor.library.data.PixelArtRepository
import com.lormetor.library.engine.MattingType
import com.lormetor.library.engine.PixelArtState
import com.lormetor.library.ui.screens.MattingMaskEditorScreen
import com.lormetor.library.ui.screens.buildPixelArtExportBitmap
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ActivityScenario
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import picup.PicUpStubServer
import java.io.File
import kotlin.math.min

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowWallpaperManager::class])
class PixelArtActivityTest {
    @OptIn(ExperimentalTestApi::class) // effects resume on the test's thread, as in PuzzleFlowTest
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Builds a new repository on every access, each over the singleton database for the
     * application context.
     */
    private val repository get() = PixelArtRepository(AppDatabase.getInstance(context).savedPixelArtDao())
    /**
     * Opaque black as an ARGB int. The assertions compare stored cells with it.
     */
    private val black = 0xFF000000.toInt()
    /**
     * Set by open and closed after each test. It stays null for tests that never call open.
     */
    private var scenario: ActivityScenario<PixelArtActivity>? = null

    @After fun close() {
        scenario?.close()
    }

    /**
     * Int values become Int extras and every other value is cast to Long, so passing any other
     * type throws ClassCastException.
     */
    private fun open(vararg extras: Pair<String, Any>): PixelArtActivity {
        val intent = Intent(context, PixelArtActivity::class.java)
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as Long) }
        lateinit var activity: PixelArtActivity
        scenario = ActivityScenario.launch<PixelArtActivity>(intent).onActivity { activity = it }
        // The activity gets a positive id only once the art row exists: either it was created for
        // width and height extras, or it was loaded for EXTRA_ART_ID.
        waitFor { activity.activeArtId > 0 }
        return activity
    }

    /**
     * Runs up to 200 rounds of looper idle, one Compose frame and a 20 ms sleep, about four
     * seconds of sleeping in all, and then fails with "condition not met".
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeByFrame()
            if (condition()) return
            Thread.sleep(20)
        }
        error("condition not met")
    }

    /** Taps cell (row, col) of the size x size grid. */
    private fun tapCell(row: Int, col: Int, size: Int = 10) {
        compose.onNodeWithContentDescription("像素画").performTouchInput {
            // The grid is a square of min(width, height), centred in the node. For a 400 x 300
            // node and size 10, each cell is 30 px; col 3 is at x = 50 + 3.5 * 30 = 155 and row 2
            // at y = 0 + 2.5 * 30 = 75.
            val cell = min(width, height).toFloat() / size
            click(Offset((width - cell * size) / 2 + (col + 0.5f) * cell, (height - cell * size) / 2 + (row + 0.5f) * cell))
        }
    }

    private fun pickBlack() {
        // Opens the colour picker and chooses the "H7" entry. The tests that call this expect
        // black cells afterwards.
        compose.onNodeWithText("添加颜色").performClick()
        compose.onNodeWithText("H7").performClick()
    }

    /**
     * Reads the stored state for an id straight from the repository, blocking the test thread.
     */
    private fun stored(id: Long) = runBlocking { repository.loadState(id) }

    @Test fun newCanvasIsStoredAndSavedPaintReachesWorks() {
        val activity = open(PixelArtActivity.EXTRA_WIDTH to 10, PixelArtActivity.EXTRA_HEIGHT to 10)
        val id = activity.activeArtId
        // A 10 x 10 canvas is stored with all 100 cells straight away, before any paint.
        assertEquals(100, stored(id)!!.cells.size)
        pickBlack()
        tapCell(2, 3)
        compose.onNodeWithContentDescription("Save").performClick()
        // Row 2, column 3 of a 10-wide grid is cell index 2 * 10 + 3 = 23. The test waits until
        // the save has written black there.
        waitFor { stored(id)?.cells?.get(23) == black }
        // Only the tapped cell may be non-zero, so the save wrote no other paint.
        assertEquals(1, stored(id)!!.cells.count { it != 0 })
        assertTrue(runBlocking { repository.getAll() }.any { it.id == id })
    }

    @Test fun reopenedArtShowsSavedCellsAndEraserClears() {
        // Cells (0, 0) and (9, 9) map to indices 0 and 99, which are the two cells checked after
        // erasing.
        val state = PixelArtState(10, 10).apply { colorCell(0, 0, black); colorCell(9, 9, black) }
        val id = runBlocking { repository.save(state) }
        val activity = open(PixelArtActivity.EXTRA_ART_ID to id)
        assertEquals(id, activity.activeArtId)
        assertEquals(state.cells.toList(), activity.activePixelArtState!!.cells.toList())
        // Switches to the eraser tool. Tapping (0, 0) must then clear cell 0 and leave cell 99
        // black.
        compose.onNodeWithText("橡皮擦").performClick()
        tapCell(0, 0)
        assertEquals(0, activity.activePixelArtState!!.cells[0])
        assertEquals(black, activity.activePixelArtState!!.cells[99])
    }

    /** Opens a saved 10 x 10 art with one black cell, picks [item] from the ⋮ menu and waits for its toast. */
    private fun exportFromMenu(item: String): PixelArtState {
        // One black cell at (4, 4). Returning the state lets the caller rebuild the expected
        // export bitmap.
        val state = PixelArtState(10, 10).apply { colorCell(4, 4, black) }
        open(PixelArtActivity.EXTRA_ART_ID to runBlocking { repository.save(state) })
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText(item).performClick()
        // Both menu actions end with a toast, so its appearance marks the end of the export.
        waitFor { ShadowToast.getLatestToast() != null }
        return state
    }

    @Test fun exportAfterAdGateWritesPngAndToasts() {
        exportFromMenu("保存到相册")
        // The toast's text is read from the message view inside its custom view.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals("已保存到相册", toast.text.toString())
        // The latest insert that Robolectric's content resolver recorded must target external
        // images with a PNG MIME type.
        val insert = shadowOf(context.contentResolver).insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
    }

    @Test fun setWallpaperSetsTheExportedArtAndToasts() {
        val state = exportFromMenu("设为壁纸")
        assertEquals("已设为壁纸", ShadowToast.getTextOfLatestToast())
        // The wallpaper must match, pixel for pixel, the bitmap that buildPixelArtExportBitmap
        // renders for the same state.
        assertTrue(ShadowWallpaperManager.bitmap!!.sameAs(buildPixelArtExportBitmap(state)))
    }

    @Test fun backgroundRemovalAgainstStandInServer() {
        // Port 0 lets the system pick a free port. The endpoint below is built from the port
        // actually bound.
        val server = PicUpStubServer.start(0)
        try {
            // The client's endpoint is stored in its preferences under KEY_ENDPOINT. commit()
            // writes synchronously, before the activity is opened.
            context.getSharedPreferences(PicUpMattingClient.PREFS, Context.MODE_PRIVATE).edit()
                .putString(PicUpMattingClient.KEY_ENDPOINT, "http://127.0.0.1:${server.address.port}${PicUpStubServer.PATH}").commit()
            val activity = open(PixelArtActivity.EXTRA_WIDTH to 10, PixelArtActivity.EXTRA_HEIGHT to 10)
            fun picture(name: String, subject: Boolean): Uri {
                // A 60 x 40 white picture. With subject set, it gets a red 20 x 20 block spanning
                // x 20..39 and y 10..29.
                val bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                if (subject) for (x in 20 until 40) for (y in 10 until 30) bitmap.setPixel(x, y, Color.RED)
                val file = File(context.cacheDir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
                return Uri.fromFile(file)
            }
            // Reference picture: pick, choose the type, correct nothing, apply.
            compose.onNodeWithContentDescription("More").performClick()
            compose.onNodeWithText("参考图").performClick()
            // Captures the picker request so that its request code can be answered through the
            // activity's result registry.
            val request = shadowOf(activity).nextStartedActivityForResult
            // Dispatching RESULT_OK with the picture's Uri as data feeds the launcher the activity
            // registered, as a real picker would.
            activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().setData(picture("subject.png", true)))
            compose.onNodeWithText("通用", substring = true).performClick()
            // The apply button appears only after matting has returned, so the test waits for its
            // node before clicking.
            waitFor { compose.onAllNodesWithText("套用范围").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("套用范围").performClick()
            waitFor { activity.activePixelArtState!!.referenceUri != null }
            val result = activity.activePixelArtState!!.referenceUri!!
            val matted = File(Uri.parse(result).path!!).inputStream().use { BitmapFactory.decodeStream(it) }
            // Pixel (2, 2) lies in the white background and must come back fully transparent.
            assertEquals(0, Color.alpha(matted.getPixel(2, 2)))
            val subject = matted.getPixel(30, 20)
            // Pixel (30, 20) lies inside the red block and must stay opaque and mostly red.
            assertTrue(Color.alpha(subject) == 255 && Color.red(subject) > 200 && Color.green(subject) < 60)
            // Asked to crop, the same picture comes back as its 20 x 20 subject, not the uncropped copy.
            val cropped = runBlocking { activity.createMattedReference(picture("subject.png", true), MattingType.GENERAL, true) }
            File(Uri.parse(cropped).path!!).inputStream().use { BitmapFactory.decodeStream(it) }
                .let { assertEquals(20 to 20, it.width to it.height) }
            val error = runCatching {
                // A plain white picture with no subject makes createMattedReference throw
                // PicUpMattingException. The exact user-facing message is checked below.
                runBlocking { activity.createMattedReference(picture("plain.png", false), MattingType.GENERAL, false) }
            }.exceptionOrNull()
            assertTrue(error is PicUpMattingException)
            assertEquals("这张图片暂时无法抠图，可换一种类型重试", error!!.message)
        } finally {
            // Stops the server even when an assertion above fails, so its port is released.
            server.stop(0)
        }
    }

    @Test fun maskEditorStartsAFreshHistoryForANewResult() {
        val source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // The result is kept in Compose state, so assigning a new bitmap below recomposes
        // MattingMaskEditorScreen with it.
        var result by mutableStateOf(source.copy(Bitmap.Config.ARGB_8888, false))
        // A bare ComponentActivity hosts the editor screen on its own, without PixelArtActivity.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MattingMaskEditorScreen(source, result, {}, {})
        }
        // One erase stroke at the canvas centre puts a step in the history, which enables undo.
        compose.onNodeWithText("擦掉").performClick()
        compose.onNodeWithContentDescription("抠图蒙版编辑").performTouchInput { click(center) }
        compose.onNodeWithText("撤销").assertIsEnabled()
        result = source.copy(Bitmap.Config.ARGB_8888, false)
        // Lets the recomposition for the new result run before undo is checked again.
        compose.waitForIdle()
        // The old stroke's snapshot was recycled with the old result, so it can't be undone.
        compose.onNodeWithText("撤销").assertIsNotEnabled()
    }

    /**
     * Paints one cell and presses back, then picks the discard choice in the dialog. Once the
     * activity is finishing, the art row must be gone from the database.
     */
    @Test fun discardDeletesTheArt() {
        val activity = open(PixelArtActivity.EXTRA_WIDTH to 10, PixelArtActivity.EXTRA_HEIGHT to 10)
        val id = activity.activeArtId
        pickBlack()
        tapCell(5, 5)
        activity.onBackPressedDispatcher.onBackPressed()
        compose.onNodeWithText("不保存").performClick()
        waitFor { activity.isFinishing }
        assertNull(runBlocking { repository.getById(id) })
    }
}
