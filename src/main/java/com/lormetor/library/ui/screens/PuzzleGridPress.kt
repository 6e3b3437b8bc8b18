package com.lormetor.library.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.util.packFloats
import kotlin.jvm.internal.Ref

/**
 * Follows the original pointer while it stays on [initialCell], keeping the paint indicator
 * under the finger. Once it reaches another cell, taps [initialCell] and the new cell (each only
 * if inside the grid) and returns. Also returns when the pointer lifts or disappears.
 */
internal suspend fun AwaitPointerEventScope.trackPuzzleGridPress(
    down: PointerInputChange,
    initialCell: Pair<Int, Int>,
    gridSize: Int,
    liftedDuringSettle: Ref.BooleanRef,
    movedDuringSettle: Ref.BooleanRef,
    scale: MutableFloatState,
    offset: MutableState<Offset>,
    paintIndicatorPos: MutableState<Offset?>,
    lastKnownPos: Ref.LongRef,
    lastCell: Ref.ObjectRef<Pair<Int, Int>?>,
    currentOnCellTap: (Int, Int) -> Unit,
) {
    while (true) {
        val event = awaitPointerEvent()
        // A frame without the original pointer returns without tapping and leaves the indicator
        // where it was.
        val change = event.changes.firstOrNull { it.id == down.id } ?: break
        if (!change.pressed) {
            // A lift hides the indicator and sets liftedDuringSettle; no tap is made.
            paintIndicatorPos.value = null
            liftedDuringSettle.element = true
            break
        }
        paintIndicatorPos.value = change.position
        lastKnownPos.element = packFloats(change.position.x, change.position.y)
        val cell = screenToCell(change.position, size.width, size.height, gridSize, scale.floatValue, offset.value)
        // Staying on the initial cell taps nothing. The first move into another cell taps both
        // cells in that order, initial first, then returns, so only one cell change is handled per
        // call.
        if (cell != initialCell) {
            movedDuringSettle.element = true
            // screenToCell may give cells outside the grid, so both coordinates are checked before
            // tapping. lastCell ends as the last cell actually tapped.
            if (initialCell.first in 0..<gridSize && initialCell.second in 0..<gridSize) {
                currentOnCellTap(initialCell.first, initialCell.second)
                lastCell.element = initialCell
            }
            if (cell.first in 0..<gridSize && cell.second in 0..<gridSize) {
                currentOnCellTap(cell.first, cell.second)
                lastCell.element = cell
            }
            break
        }
    }
}
