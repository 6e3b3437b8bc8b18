/*
 * Suspending wrapper that has the repository mark the given puzzle state completed.
 */
package com.lormetor.library

import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.engine.PuzzleState

internal suspend fun markPuzzleCompleted(puzzleRepository: PuzzleRepository, state: PuzzleState) {
    puzzleRepository.markCompleted(state)
}
