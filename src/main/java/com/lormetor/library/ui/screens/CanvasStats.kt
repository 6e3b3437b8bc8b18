/*
 * Holds two canvas counts: filled cells and used colors.
 */
package com.lormetor.library.ui.screens

private data class CanvasStats(val filledCells: Int, val usedColors: Int)
