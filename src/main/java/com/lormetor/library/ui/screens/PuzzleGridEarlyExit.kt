package com.lormetor.library.ui.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.util.packFloats
import kotlin.jvm.internal.Ref

/**
 * Watches a single pointer until the gesture turns into a two-finger one
 * ([GestureMode.ZOOMING]) or the pointer moves farther than the touch slop
 * ([GestureMode.PANNING]), whichever comes first. Also returns when the pointer lifts or
 * disappears. Updates [mode] and [lastKnownPos] in place.
 */
internal suspend fun AwaitPointerEventScope.awaitPuzzleGridEarlyExit(
    down: PointerInputChange,
    mode: Ref.ObjectRef<GestureMode?>,
    lastKnownPos: Ref.LongRef,
) {
    while (true) {
        val event = awaitPointerEvent()
        // Checked before the tracked pointer, so a second finger wins over slop on the same event.
        if (event.changes.count { it.pressed } >= 2) {
            mode.element = GestureMode.ZOOMING
            break
        }
        val change = event.changes.firstOrNull { it.id == down.id } ?: break
        lastKnownPos.element = packFloats(change.position.x, change.position.y)
        // Position is stored before this check, so lastKnownPos also holds the lift point.
        if (!change.pressed) break
        // Distance is measured from the down position, so slow drift still adds up to the slop.
        if ((change.position - down.position).getDistance() > viewConfiguration.touchSlop) {
            mode.element = GestureMode.PANNING
            break
        }
    }
}
