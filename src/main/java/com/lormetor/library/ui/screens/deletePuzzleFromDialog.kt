/*
 * Deletes one puzzle by id, running in the caller's coroutine context.
 */
package com.lormetor.library.ui.screens

import com.lormetor.library.data.PuzzleRepository

internal suspend fun deletePuzzleFromDialog(repository: PuzzleRepository, id: Long) {
    repository.deletePuzzle(id)
}
