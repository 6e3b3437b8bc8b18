/*
 * Turns one touch sequence on the pixel-art grid into a tap, a paint stroke, a one-finger pan or a
 * pinch zoom, then follows it until the loop ends. A 150 ms window watches the first pointer: a
 * second finger means zoom, a lift means tap, moving past touch slop means pan, and a still hold
 * means paint. Paint and tap convert screen positions to (row, column) cells with
 * pixelArtScreenToCell and report in-grid cells through currentOnCellTap. Pan and zoom write scale
 * and offset, and pixelArtClampOffset clamps each new offset. The lastCell variable keeps a paint
 * stroke from reporting the same cell twice in a row.
 */
package com.lormetor.library.ui.screens

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Handles one pixel art gesture (tap, paint drag, one-finger pan or pinch zoom)
 * until all pointers lift.
 */
internal suspend fun AwaitPointerEventScope.detectPixelArtGestures(
    gridCols: Int,
    gridRows: Int,
    paintIndicatorPos: MutableState<Offset?>,
    scale: MutableFloatState,
    offset: MutableState<Offset>,
    currentOnCellTap: State<(Int, Int) -> Unit>
): Unit {
    // With requireUnconsumed set to false, the gesture starts even if another handler has already
    // consumed the down event.
    val change = awaitFirstDown(requireUnconsumed = false);
    var downPos = change.position
    var mode = GestureMode.UNDECIDED;
    // Track the cell under the finger during painting to paint each cell only once
    var lastCell: Pair<Int, Int>? = null;

    // Every break below leaves the block with Unit, so earlyExit is null only when the full 150 ms
    // passes with no lift, no second finger and no slop-sized move.
    val earlyExit = withTimeoutOrNull(timeMillis = 150L) {
        // Wait for either a second finger, the first finger lifting, or the first finger moving
        while (true) {
            val event = awaitPointerEvent()
            val downCount = event.changes.count { it.pressed }

            if (downCount >= 2) {
                mode = GestureMode.ZOOMING
                break
            }

            val ptr = event.changes.firstOrNull { it.id == change.id }
            if (ptr == null || !ptr.pressed) {
                // Finger lifted within 150ms -> single tap
                break
            }

            // The distance is measured from the original down position, so slow drift still counts
            // as a pan once its total passes touch slop.
            if ((ptr.position - downPos).getDistance() > viewConfiguration.touchSlop) {
                // Moved without a second finger -> pan
                mode = GestureMode.PANNING
                break
            }
        }
    }

    if (earlyExit == null) {
        // Timeout expired -> finger held for 150ms: PAINT
        mode = GestureMode.PAINTING
        paintIndicatorPos.value = downPos
        // The start cell comes from the position at the moment the hold is recognised, before any
        // later movement.
        val startCell = pixelArtScreenToCell(
            downPos,
            size.width,
            size.height,
            gridCols,
            gridRows,
            scale.value,
            offset.value
        )
        var movedAway = false
        var lifted = false
        // This 50 ms grace window settles the hold. A lift reports the start cell as a tap and
        // returns. A move into another cell paints both cells. If the window ends with the finger
        // still on the start cell, the start cell is painted once after the window.
        withTimeoutOrNull(timeMillis = 50L) {
            while (true) {
                val event = awaitPointerEvent()
                val ptr = event.changes.firstOrNull { it.id == change.id }
                if (ptr == null || !ptr.pressed) {
                    // Finger lifted right after the hold -> TAP
                    lifted = true
                    paintIndicatorPos.value = null
                    break
                }

                downPos = ptr.position
                paintIndicatorPos.value = downPos
                val cell = pixelArtScreenToCell(
                    downPos,
                    size.width,
                    size.height,
                    gridCols,
                    gridRows,
                    scale.value,
                    offset.value
                )
                if (cell != startCell) {
                    // Finger already left the start cell -> paint both cells here
                    movedAway = true
                    // Row is checked against gridRows and column against gridCols, so positions
                    // that map outside the grid, such as negative cells, are ignored.
                    if (startCell.first in 0 until gridRows && startCell.second in 0 until gridCols) {
                        currentOnCellTap.value.invoke(startCell.first, startCell.second)
                    }
                    if (cell.first in 0 until gridRows && cell.second in 0 until gridCols) {
                        currentOnCellTap.value.invoke(cell.first, cell.second)
                        lastCell = cell
                    }
                    ptr.consume()
                    break
                }
                ptr.consume()
            }
        }

        // Returning here skips the event loop; the indicator was already cleared when the lift was
        // seen.
        if (lifted) {
            if (startCell.first in 0 until gridRows && startCell.second in 0 until gridCols) {
                currentOnCellTap.value.invoke(startCell.first, startCell.second)
            }
            return
        }
        if (!movedAway) {
            if (startCell.first in 0 until gridRows && startCell.second in 0 until gridCols) {
                currentOnCellTap.value.invoke(startCell.first, startCell.second)
                // Recording the start cell stops the paint loop from reporting it again while the
                // finger stays on it.
                lastCell = startCell
            }
        }
    }

    // UNDECIDED can only remain after a lift inside the first window, so the tap uses the original
    // down position.
    when (mode) {
        GestureMode.UNDECIDED -> {
            // Single tap before timeout
            val cell = pixelArtScreenToCell(
                change.position,
                size.width,
                size.height,
                gridCols,
                gridRows,
                scale.value,
                offset.value
            )
            if (cell.first in 0 until gridRows && cell.second in 0 until gridCols) {
                currentOnCellTap.value.invoke(cell.first, cell.second)
            }
        }
        else -> {
            // Multi-pointer event loop until every pointer lifts
            while (true) {
                val event = awaitPointerEvent()
                val downCount = event.changes.count { it.pressed }
                // Once two fingers are down, the mode stays ZOOMING for the rest of the gesture,
                // even if the gesture began as a paint stroke or a pan.
                if (downCount >= 2 && mode != GestureMode.ZOOMING) {
                    mode = GestureMode.ZOOMING
                }

                when (mode) {
                    GestureMode.PAINTING -> {
                        val ptr = event.changes.firstOrNull { it.id == change.id }
                        if (ptr == null) break
                        if (!ptr.pressed) {
                            paintIndicatorPos.value = null
                            break
                        }
                        paintIndicatorPos.value = ptr.position
                        val cell = pixelArtScreenToCell(
                            ptr.position,
                            size.width,
                            size.height,
                            gridCols,
                            gridRows,
                            scale.value,
                            offset.value
                        )
                        // Only the previous cell is remembered: dragging inside (3,4) reports it
                        // once, moving to (3,5) reports that cell, and returning to (3,4) reports
                        // it again.
                        if (cell.first in 0 until gridRows && cell.second in 0 until gridCols && cell != lastCell) {
                            currentOnCellTap.value.invoke(cell.first, cell.second)
                            lastCell = cell
                        }
                        ptr.consume()
                    }
                    GestureMode.PANNING -> {
                        val ptr = event.changes.firstOrNull { it.id == change.id }
                        if (ptr == null || !ptr.pressed) break
                        // The offset moves by the change since the previous event, so the grid
                        // follows the finger step by step.
                        val delta = ptr.position - ptr.previousPosition
                        val newOffset = Offset(offset.value.x + delta.x, offset.value.y + delta.y)
                        offset.value = pixelArtClampOffset(newOffset, scale.value, size.width, size.height)
                        ptr.consume()
                    }
                    GestureMode.ZOOMING -> {
                        val activePointers = event.changes.filter { it.pressed }
                        // When one of two fingers lifts, nothing changes, but events are still
                        // consumed until all pointers are up.
                        if (activePointers.size >= 2) {
                            val zoomChange = event.calculateZoom()
                            val panChange = event.calculatePan()
                            // The centroid uses previous positions, so the zoom pivots on where
                            // the fingers were before this event.
                            val centroid = activePointers.map { it.previousPosition }.fold(Offset.Zero) { acc, p -> acc + p } / activePointers.size.toFloat()
                            // The scale is clamped to the range 0.5 to 10. The ratio is taken from
                            // the clamped value, so at a limit the ratio is 1 and only the pan
                            // applies.
                            val newScale = (scale.value * zoomChange).coerceIn(0.5f, 10f)
                            val scaleRatio = newScale / scale.value
                            val cx = size.width / 2f
                            val cy = size.height / 2f
                            // Offsets are measured from the view centre, which keeps the point
                            // under the centroid still. Example: scale 1, zoomChange 2, centroid
                            // 100 px right of centre and offset 0 give ratio 2 and zoomOffsetX =
                            // 100 × (1 − 2) = −100, so the new x is −100 plus the pan.
                            val zoomOffsetX = (centroid.x - cx) * (1 - scaleRatio)
                            val zoomOffsetY = (1 - scaleRatio) * (centroid.y - cy)
                            val newOffset = Offset(
                                x = zoomOffsetX + panChange.x + offset.value.x * scaleRatio,
                                y = zoomOffsetY + panChange.y + scaleRatio * offset.value.y
                            )
                            scale.value = newScale
                            offset.value = pixelArtClampOffset(newOffset, newScale, size.width, size.height)
                        }
                        event.changes.forEach { it.consume() }
                    }
                    else -> break
                }
                // The loop ends once no pointer is pressed, whatever the mode.
                if (event.changes.none { it.pressed }) break
            }
            paintIndicatorPos.value = null
        }
    }
}
