/*
 * Suspends while the repository snapshots user colors from the given puzzle state.
 */
package com.lormetor.library

import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.engine.PuzzleState

internal suspend fun saveUserColorSnapshot(puzzleRepository: PuzzleRepository, state: PuzzleState) {
    puzzleRepository.snapshotUserColors(state)
}
