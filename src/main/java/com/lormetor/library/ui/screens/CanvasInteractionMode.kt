/*
 * Names the two canvas interaction modes, DRAW and PAN.
 */
package com.lormetor.library.ui.screens

private enum class CanvasInteractionMode {
    DRAW,
    PAN,
}
