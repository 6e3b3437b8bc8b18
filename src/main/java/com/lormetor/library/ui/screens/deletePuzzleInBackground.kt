/*
 * Deletes one puzzle by id, moving the repository call onto the IO dispatcher and suspending until
 * it finishes.
 */
package com.lormetor.library.ui.screens

import com.lormetor.library.data.PuzzleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deletePuzzleInBackground(repository: PuzzleRepository, id: Long) {
    withContext(Dispatchers.IO) { repository.deletePuzzle(id) }
}
