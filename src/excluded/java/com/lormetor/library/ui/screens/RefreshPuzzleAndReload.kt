package com.lormetor.library.ui.screens

import androidx.compose.runtime.MutableIntState

import com.lormetor.library.data.PuzzleRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the puzzle with [id] on the IO dispatcher, then bumps [reloadTrigger]
 * so callers can re-read the updated puzzle.
 */
internal suspend fun refreshPuzzleAndReload(
    repository: PuzzleRepository,
    id: Long,
    reloadTrigger: MutableIntState,
) {
    withContext(Dispatchers.IO) { repository.refreshPuzzle(id) }
    // Runs only after the refresh finishes; a thrown exception skips the bump and reaches the
    // caller.
    reloadTrigger.intValue++
}
