/*
 * Click handler that sends a puzzle to one of two dialog states: a completed puzzle goes to the
 * completed dialog, any other status to the in-progress one; a non-Puzzle item makes the cast
 * throw.
 */
package com.lormetor.library.ui.screens

import androidx.compose.runtime.MutableState
import com.lormetor.library.data.PuzzleStatus
import com.lormetor.library.data.SavedPuzzle

internal class PuzzleCardClick(
    private val item: HistoryItem,
    private val showCompletedDialog: MutableState<SavedPuzzle?>,
    private val showInProgressDialog: MutableState<SavedPuzzle?>,
) : () -> Unit {
    override fun invoke() {
        val puzzle = (item as HistoryItem.Puzzle).puzzle
        if (puzzle.status == PuzzleStatus.COMPLETED) showCompletedDialog.value = puzzle
        else showInProgressDialog.value = puzzle
    }
}
