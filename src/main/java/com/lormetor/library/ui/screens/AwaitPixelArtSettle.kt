/*
 * Waits after a press on the pixel-art grid until the pressed pointer lifts, moves to another
 * cell, or is missing from an event. Each move updates the paint indicator and the packed last
 * position. It then maps that point to a (row, column) cell with pixelArtScreenToCell, using the
 * current scale and offset. Results go back through the Ref arguments: a lift sets
 * liftedDuringSettle, and a cell change sets movedDuringSettle and reports cells through
 * currentOnCellTap.
 */
package com.lormetor.library.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.util.packFloats
import kotlin.jvm.internal.Ref

private suspend fun AwaitPointerEventScope.awaitPixelArtSettle(
    liftedDuringSettle: Ref.BooleanRef,
    lastKnownPos: Ref.LongRef,
    gridCols: Int,
    gridRows: Int,
    initialCell: Pair<Int, Int>,
    movedDuringSettle: Ref.BooleanRef,
    lastCell: Ref.ObjectRef<Pair<Int, Int>?>,
    down: PointerInputChange,
    paintIndicatorPos: MutableState<Offset?>,
    scale: MutableFloatState,
    offset: MutableState<Offset>,
    currentOnCellTap: State<(Int, Int) -> Unit>,
) {
    // Wait until the finger lifts or moves to another cell.
    while (true) {
        val evt = awaitPointerEvent()
        // If the pointer is missing from the event, the loop ends with neither flag set.
        val moved = evt.changes.firstOrNull { it.id == down.id } ?: break
        if (!moved.pressed) {
            // Finger lifted during settle - tap.
            paintIndicatorPos.value = null
            liftedDuringSettle.element = true
            break
        }

        paintIndicatorPos.value = moved.position
        // Remember the latest position of the tracked pointer.
        lastKnownPos.element = packFloats(moved.position.x, moved.position.y)
        val nowCell = pixelArtScreenToCell(
            screenPos = moved.position,
            canvasWidth = size.width,
            canvasHeight = size.height,
            gridCols = gridCols,
            gridRows = gridRows,
            scale = scale.floatValue,
            offset = offset.value,
        )
        // Cells are (row, column) pairs, so first is checked against gridRows and second against
        // gridCols.
        if (nowCell != initialCell) {
            // Drag detected: commit the initial cell, then the
            // current one.
            movedDuringSettle.element = true
            // Cells outside the grid are skipped. For example, moving from (-1, 2) to (0, 2) calls
            // the callback once, with (0, 2), and lastCell becomes (0, 2).
            if (initialCell.first in 0 until gridRows &&
                initialCell.second in 0 until gridCols
            ) {
                currentOnCellTap.value(
                    initialCell.first, initialCell.second
                )
                lastCell.element = initialCell
            }
            if (nowCell.first in 0 until gridRows &&
                nowCell.second in 0 until gridCols
            ) {
                currentOnCellTap.value(
                    nowCell.first, nowCell.second
                )
                lastCell.element = nowCell
            }
            // Only the first cell change is handled here, after which the loop ends.
            break
        }
    }
}
