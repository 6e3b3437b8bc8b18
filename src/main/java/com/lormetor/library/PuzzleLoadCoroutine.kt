/*
 * Loads a puzzle by id on the IO dispatcher and publishes it to caller-owned state.
 */
package com.lormetor.library

import androidx.compose.runtime.MutableState
import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.engine.PuzzleState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadPuzzleCoroutine(
    puzzleRepository: PuzzleRepository,
    puzzleId: Long,
    puzzleState: MutableState<PuzzleState?>,
    isLoading: MutableState<Boolean>,
) {
    val loaded = withContext(Dispatchers.IO) {
        puzzleRepository.loadPuzzle(puzzleId)
    }
    // Written after withContext returns, so the puzzle is stored before loading clears.
    puzzleState.value = loaded
    isLoading.value = false
}
