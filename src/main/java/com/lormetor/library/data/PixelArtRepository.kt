package com.lormetor.library.data

import com.lormetor.library.engine.PixelArtState
import kotlinx.coroutines.flow.Flow

/** Stores pixel art: the canvas size and its cells. */
class PixelArtRepository(private val savedPixelArtDao: SavedPixelArtDao) {

    /** Stores a new art and returns its id (-1 when the insert failed). */
    suspend fun save(state: PixelArtState): Long = savedPixelArtDao.insert(state.toSaved(0))

    /** Overwrites the stored art; false when no art has that id. */
    suspend fun update(id: Long, state: PixelArtState): Boolean = savedPixelArtDao.update(state.toSaved(id)) > 0

    suspend fun loadState(id: Long): PixelArtState? =
        getById(id)?.let { PixelArtState.decode(it.width, it.height, it.cellColors) }

    suspend fun getById(id: Long): SavedPixelArt? = savedPixelArtDao.getById(id)

    suspend fun delete(id: Long) {
        savedPixelArtDao.deleteById(id)
    }

    suspend fun getAll(): List<SavedPixelArt> = savedPixelArtDao.getAll()

    fun observeAll(): Flow<List<SavedPixelArt>> = savedPixelArtDao.observeAll()

    private fun PixelArtState.toSaved(id: Long) =
        SavedPixelArt(id, width, height, encode(), System.currentTimeMillis())
}
