/*
 * Runs one mask-editing stroke inside a pointer-input handler, passing the view pan, zoom, bitmap,
 * brush size and paint callback unchanged to paintAt for each tracked position.
 */
package com.lormetor.library.ui.screens

import android.graphics.Bitmap
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope

// Paints at the first touch, then follows that pointer until it is lifted or gone.
private suspend fun AwaitPointerEventScope.maskEditingStroke(
    scope: PointerInputScope,
    viewPan: Offset,
    viewZoom: Float,
    bitmap: Bitmap,
    onPaint: (Float, Float, Float) -> Unit,
    brushSize: Float,
    onStrokeStart: () -> Unit,
) {
    // With requireUnconsumed = false, a press another handler already consumed still starts a
    // stroke.
    val down = awaitFirstDown(requireUnconsumed = false)
    // Runs before the first paintAt call, so per-stroke setup precedes any painting.
    onStrokeStart()
    paintAt(scope, viewPan, viewZoom, bitmap, onPaint, brushSize, down.position)
    down.consume()

    while (true) {
        val event = awaitPointerEvent()
        // Only the pointer that started the stroke is followed; other fingers are ignored.
        val change = event.changes.firstOrNull { it.id == down.id } ?: break
        if (!change.pressed) break
        paintAt(scope, viewPan, viewZoom, bitmap, onPaint, brushSize, change.position)
        change.consume()
    }
}
