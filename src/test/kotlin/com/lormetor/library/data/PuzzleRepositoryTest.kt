/*
 * Checks that PuzzleRepository stores a puzzle and gives it back unchanged, from creation through
 * play to deletion. newPuzzle() builds a small puzzle through the same Pixelator and
 * ColorQuantizer pipeline the app uses. The second test then fills and erases cells and snapshots
 * the user colours. It marks the puzzle completed and reads back the saved row, along with the
 * placement events the repository records for each change.
 */
package com.lormetor.library.data

import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.lormetor.library.engine.ColorQuantizer
import com.lormetor.library.engine.Pixelator
import com.lormetor.library.engine.PuzzleState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class PuzzleRepositoryTest {
    private val db = AppDatabase.getInstance(ApplicationProvider.getApplicationContext())
    private val repository = PuzzleRepository(db.savedPuzzleDao(), db.placementEventDao())

    /** A 2x2 puzzle from a picture red on the left, blue on the right, built as ImageImportActivity does. */
    private fun newPuzzle(): PuzzleState {
        // A 4x4 picture in which it % 4 < 2 colours columns 0 and 1 red and columns 2 and 3 blue.
        val picture = Bitmap.createBitmap(IntArray(16) { if (it % 4 < 2) Color.RED else Color.BLUE }, 4, 4, Bitmap.Config.ARGB_8888)
        // Pixelating to size 2 leaves a 2x2 grid whose left cells are red and whose right cells
        // are blue.
        val pixels = Pixelator.extractPixels(Pixelator.pixelate(picture, 2))
        val result = ColorQuantizer.quantizeToBeadColors(pixels, 2, ColorQuantizer.DetailLevel.LOW)
        return PuzzleState(
            grid = result.colorIndices,
            paletteColors = result.palette,
            paletteOrder = result.paletteOrder,
            gridSize = 2,
            paletteCodes = result.beadCodes
        )
    }

    /**
     * Reads the bytes as 4-byte ints in ByteBuffer's default big-endian order. userColors is
     * compared in this form.
     */
    private fun ByteArray.toInts() = ByteBuffer.wrap(this).asIntBuffer().let { b -> IntArray(b.remaining()).also { b.get(it) } }

    @Test
    fun createdPuzzleLoadsBackWithCellsAndPalette() = runBlocking {
        val state = newPuzzle()
        val id = repository.createPuzzle(state)

        val loaded = repository.loadPuzzle(id)!!
        assertEquals(id, loaded.id)
        assertEquals(2, loaded.paletteColors.size)
        // The first two cells are the top row, left then right, so they must hold different
        // palette indices.
        val (red, blue) = loaded.grid
        assertTrue(red != blue)
        // Cells are row-major: red, blue on the top row, then the same again on the second row.
        assertEquals(listOf(red, blue, red, blue), loaded.grid.toList())
        assertArrayEquals(state.grid, loaded.grid)
        assertEquals(state.paletteColors, loaded.paletteColors)
        assertEquals(state.paletteOrder, loaded.paletteOrder)
        assertEquals(state.paletteCodes, loaded.paletteCodes)
        // A fresh puzzle has no cell coloured by the user yet.
        assertTrue(loaded.userColors.all { it == PuzzleState.EMPTY })
        // An unknown id loads as null.
        assertNull(repository.loadPuzzle(id + 1))
    }

    @Test
    fun userColoursAndCompletionReachWorksList() = runBlocking {
        val state = repository.loadPuzzle(repository.createPuzzle(newPuzzle()))!!
        // fillCell returns true only on a change, so the repeated fill on the next line returns
        // false.
        assertTrue(state.fillCell(0, 0, state.grid[0]))
        assertFalse(state.fillCell(0, 0, state.grid[0]))
        // Cell (0,1) gets red's index, which does not match its blue target, and is then erased.
        // Two events are recorded and no progress is made.
        assertTrue(state.fillCell(0, 1, state.grid[0]))
        assertTrue(state.eraseCell(0, 1))
        repository.snapshotUserColors(state)

        var saved = repository.getAll().single()
        assertEquals(PuzzleStatus.IN_PROGRESS, saved.status)
        assertArrayEquals(state.userColors, saved.userColors.toInts())
        // paletteJson holds the colours as comma-separated ints.
        assertEquals(state.paletteColors, saved.paletteJson.split(",").map { it.trim().toInt() })
        // Only cell (0,0) is correct: 1 of 4 cells gives 0.25.
        assertEquals(0.25f, state.progress)

        // cell / 2 and cell % 2 give (0,1), (1,0) and (1,1), each filled with its target index, so
        // the grid becomes complete.
        for (cell in 1 until 4) state.fillCell(cell / 2, cell % 2, state.grid[cell])
        assertTrue(state.isComplete)
        repository.markCompleted(state)
        saved = repository.getAll().single()
        assertEquals(PuzzleStatus.COMPLETED, saved.status)
        // Once the puzzle is completed, the saved user colours equal the target grid.
        assertArrayEquals(state.grid, saved.userColors.toInts())

        val events = db.placementEventDao().getAllForPuzzle(state.id)
        // The no-op second fill of (0,0) records nothing. (0,1) appears three times: the wrong
        // fill, the erase and the correct fill from the loop.
        assertEquals(listOf(0 to 0, 0 to 1, 0 to 1, 0 to 1, 1 to 0, 1 to 1), events.map { it.row to it.col })
        assertEquals(PlacementEventType.ERASE, events[2].eventType)

        repository.deletePuzzle(state.id)
        assertTrue(repository.getAll().isEmpty())
        // Deleting the puzzle also removes its placement events.
        assertEquals(0, db.placementEventDao().countForPuzzle(state.id))
    }
}
