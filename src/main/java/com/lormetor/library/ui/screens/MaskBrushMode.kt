/*
 * Names the three mask brush modes: MOVE, RESTORE and ERASE.
 */
package com.lormetor.library.ui.screens

internal enum class MaskBrushMode {
    MOVE,
    RESTORE,
    ERASE,
}
