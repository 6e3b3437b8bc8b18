/*
 * Renders one history grid cell, picking a puzzle card or a pixel-art card by the item's subtype,
 * with a click handler that fills the matching dialog state.
 */
package com.lormetor.library.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.lormetor.library.data.SavedPixelArt
import com.lormetor.library.data.SavedPuzzle

@Composable
internal fun LazyGridItemScope.HistoryGridItem(
    index: Int,
    items: List<HistoryItem>,
    showCompletedDialog: MutableState<SavedPuzzle?>,
    showInProgressDialog: MutableState<SavedPuzzle?>,
    showPixelArtDialog: MutableState<SavedPixelArt?>,
) {
    // The index must be within items; remember(item) keeps one click handler object across
    // recompositions until the item at this position changes.
    when (val item = items[index]) {
        is HistoryItem.Puzzle -> PuzzleCard(
            puzzle = item.puzzle,
            onClick = remember(item) { PuzzleCardClick(item, showCompletedDialog, showInProgressDialog) },
        )
        is HistoryItem.Art -> PixelArtCard(
            art = item.art,
            onClick = remember(item) { PixelArtCardClick(item, showPixelArtDialog) },
        )
    }
}
