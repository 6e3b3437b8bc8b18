/*
 * Fetches the replay state stored for a saved puzzle by the puzzle's id; the result may be null.
 */
package com.lormetor.library.ui.screens

import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.data.SavedPuzzle
import com.lormetor.library.engine.PuzzleReplayState

internal suspend fun loadCompletedPuzzleReplayState(
    repository: PuzzleRepository,
    puzzle: SavedPuzzle,
): PuzzleReplayState? = repository.loadReplayState(puzzle.id)
