/*
 * Works out how a gesture that started with down will be handled by reading pointer events until
 * one of three things happens. If two fingers are pressed, mode becomes ZOOMING. If the down
 * pointer moves past the touch slop, mode becomes PANNING. If that pointer lifts or is missing
 * from the event, mode is left unchanged.
 */
package com.lormetor.library.ui.screens

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.util.packFloats
import kotlin.jvm.internal.Ref

private suspend fun AwaitPointerEventScope.awaitEarlyGestureMode(
    mode: Ref.ObjectRef<GestureMode?>,
    lastKnownPos: Ref.LongRef,
    down: PointerInputChange,
) {
    while (true) {
        val evt = awaitPointerEvent()
        val pressed = evt.changes.count { it.pressed }
        // The finger count is checked before the tracked pointer, so a second finger selects
        // zooming even if the first has already moved.
        if (pressed >= 2) {
            mode.element = GestureMode.ZOOMING
            break
        }

        val tracked = evt.changes.firstOrNull { it.id == down.id } ?: break
        // Track the latest position for this pointer.
        lastKnownPos.element = packFloats(tracked.position.x, tracked.position.y)
        if (!tracked.pressed) {
            // Finger lifted before exceeding the touch slop.
            break
        }
        val drag = tracked.position - down.position
        // For example, with a slop of 8, a drag of (6, 8) has distance 10 and selects panning.
        if (drag.getDistance() > viewConfiguration.touchSlop) {
            mode.element = GestureMode.PANNING
            break
        }
    }
}
