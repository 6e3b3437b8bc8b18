package com.lormetor.library.ui.screens

import androidx.compose.runtime.MutableIntState
import com.lormetor.library.data.PuzzleRepository

internal suspend fun deletePuzzleAndReload(
    repository: PuzzleRepository,
    id: Long,
    reloadTrigger: MutableIntState,
) {
    // The delete completes before the bump, so the reload runs afterwards.
    deletePuzzleInBackground(repository, id)
    // Bumping the trigger makes the history list load again.
    reloadTrigger.intValue++
}
