package com.lormetor.library.ui.screens

/**
 * Holds legend grid sizes: rows per column, column count, width, height.
 */
private data class LegendLayout(val rowsPerColumn: Int, val columnCount: Int, val width: Int, val height: Int)
