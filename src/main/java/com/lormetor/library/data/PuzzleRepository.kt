package com.lormetor.library.data

import com.lormetor.library.engine.PuzzleState
import com.lormetor.library.engine.toBytes
import com.lormetor.library.engine.toInts
import kotlinx.coroutines.flow.Flow

/**
 * Stores puzzles and, per puzzle, the order in which its cells were filled (for the completion
 * replay); the events go with the puzzle when it is deleted.
 */
class PuzzleRepository(
    private val savedPuzzleDao: SavedPuzzleDao,
    private val placementEventDao: PlacementEventDao,
) {
    /** Stores a new puzzle, gives the state its id and returns it (-1 when the insert failed). */
    suspend fun createPuzzle(state: PuzzleState): Long {
        val id = savedPuzzleDao.insert(
            SavedPuzzle(
                gridSize = state.gridSize,
                paletteJson = state.paletteColors.joinToString(","),
                paletteOrder = state.paletteOrder.joinToString(","),
                paletteCodes = state.paletteCodes?.joinToString(","),
                targetColors = state.grid.toBytes(),
                userColors = state.userColors.toBytes(),
                prefillCount = state.prefillCount,
                status = PuzzleStatus.IN_PROGRESS,
                updatedAt = System.currentTimeMillis()
            )
        )
        if (id > 0) {
            state.id = id
            storeEvents(state)
        }
        return id
    }

    suspend fun loadPuzzle(id: Long): PuzzleState? = savedPuzzleDao.getById(id)?.let { saved ->
        PuzzleState(
            grid = saved.targetColors.toInts(),
            paletteColors = saved.paletteJson.toIntList(),
            paletteOrder = saved.paletteOrder.toIntList(),
            gridSize = saved.gridSize,
            paletteCodes = saved.paletteCodes?.split(","),
            userColors = saved.userColors.toInts(),
            id = saved.id,
            prefillCount = saved.prefillCount
        )
    }

    /** Stores the user's colours and the fills made since the last store. */
    suspend fun snapshotUserColors(state: PuzzleState) = store(state, null)

    /** Stores like [snapshotUserColors] and marks the puzzle completed. */
    suspend fun markCompleted(state: PuzzleState) = store(state, PuzzleStatus.COMPLETED)

    suspend fun deletePuzzle(id: Long) {
        placementEventDao.deleteForPuzzle(id)
        savedPuzzleDao.deleteById(id)
    }

    suspend fun getAll(): List<SavedPuzzle> = savedPuzzleDao.getAll()

    fun observeAll(): Flow<List<SavedPuzzle>> = savedPuzzleDao.observeAll()

    private suspend fun store(state: PuzzleState, status: PuzzleStatus?) {
        val saved = savedPuzzleDao.getById(state.id) ?: return
        savedPuzzleDao.update(
            saved.copy(
                userColors = state.userColors.toBytes(),
                prefillCount = state.prefillCount,
                status = status ?: saved.status,
                updatedAt = System.currentTimeMillis()
            )
        )
        storeEvents(state)
    }

    private suspend fun storeEvents(state: PuzzleState) {
        val events = state.takePendingEvents()
        if (events.isNotEmpty()) placementEventDao.insertAll(events.map { it.copy(puzzleId = state.id) })
    }

    private fun String.toIntList(): List<Int> = if (isEmpty()) emptyList() else split(",").map { it.trim().toInt() }
}
