/*
 * Enumerates four gesture modes: undecided, panning, painting and zooming.
 */
package com.lormetor.library.ui.screens

internal enum class GestureMode {
    UNDECIDED,
    PANNING,
    PAINTING,
    ZOOMING,
}
