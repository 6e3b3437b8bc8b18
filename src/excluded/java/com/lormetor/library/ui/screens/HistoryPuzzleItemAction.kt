/*
 * Wraps one history puzzle item's values in an object that can be called as a no-argument
 * function, so each call runs the same handler with the same arguments.
 */
package com.lormetor.library.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.data.SavedPuzzle

import kotlinx.coroutines.CoroutineScope

class HistoryPuzzleItemAction(
    private val puzzle: SavedPuzzle,
    private val scope: CoroutineScope,
    private val state: MutableState<*>,
    private val repository: PuzzleRepository,
    private val counter: MutableIntState
) : () -> Any? {
    // Forwards to the history screen's handler for this puzzle item.
    override fun invoke(): Any? {
        // The handler's result is passed back as Any? so the class fits the () -> Any? function
        // type.
        return onHistoryPuzzleItemAction(puzzle, scope, state, repository, counter)
    }
}
