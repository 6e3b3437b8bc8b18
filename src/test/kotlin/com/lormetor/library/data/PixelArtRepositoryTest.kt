/*
 * Runs a PixelArtRepository over the app's database through one full lifecycle: save, update, load
 * and delete. While it runs, a watcher coroutine on the IO dispatcher collects observeAll() into a
 * channel. Each awaited receive checks the list that the flow emits after a change, and each wait
 * is bounded at five seconds. The watcher is cancelled at the end so that runBlocking can return.
 */
package com.lormetor.library.data

import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.lormetor.library.engine.PixelArtState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PixelArtRepositoryTest {
    private val repository =
        PixelArtRepository(AppDatabase.getInstance(ApplicationProvider.getApplicationContext()).savedPixelArtDao())

    @Test
    fun saveUpdateLoadDeleteAndObserve() = runBlocking {
        // Unlimited capacity means send never suspends, so the collector keeps taking emissions
        // even when the test is not receiving.
        val emitted = Channel<List<SavedPixelArt>>(Channel.UNLIMITED)
        val watcher = launch(Dispatchers.IO) { repository.observeAll().collect { emitted.send(it) } }
        // The first emission is the empty list, so the database starts the test with no saved art.
        assertTrue(withTimeout(5_000) { emitted.receive() }.isEmpty())

        val state = PixelArtState(3, 2)
        assertTrue(state.colorCell(1, 2, Color.RED))
        // colorCell returns true only when the cell changes; painting the same colour again
        // returns false.
        assertFalse(state.colorCell(1, 2, Color.RED))
        val id = repository.save(state)
        assertEquals(listOf(id), withTimeout(5_000) { emitted.receive() }.map { it.id })

        assertTrue(state.colorCell(0, 0, Color.BLUE))
        assertTrue(state.eraseCell(1, 2))
        assertFalse(state.eraseCell(1, 2))
        assertTrue(repository.update(id, state))
        // Updating an id that was never saved returns false rather than inserting a row.
        assertFalse(repository.update(id + 1, state))
        val loaded = repository.loadState(id)!!
        assertEquals(3 to 2, loaded.width to loaded.height)
        // A 3 by 2 state loads back as six cells. Only the blue cell is left, and the erased cell
        // is stored as 0.
        assertArrayEquals(intArrayOf(Color.BLUE, 0, 0, 0, 0, 0), loaded.cells)

        repository.delete(id)
        assertNull(repository.getById(id))
        assertTrue(repository.getAll().isEmpty())
        watcher.cancel()
    }
}
