/*
 * Suspending loader that returns every saved puzzle from the repository; the coroutine scope
 * argument is ignored.
 */
package com.lormetor.library.ui.screens

import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.data.SavedPuzzle
import kotlinx.coroutines.CoroutineScope

internal class LoadPuzzles(private val repository: PuzzleRepository) : suspend (CoroutineScope) -> List<SavedPuzzle> {
    override suspend operator fun invoke(scope: CoroutineScope): List<SavedPuzzle> = repository.getAll()
}
