package com.lormetor.library.engine

import java.nio.ByteBuffer

/**
 * A free-drawing canvas of width x height cells, row-major; [cells] holds ARGB ints, 0 = empty.
 */
class PixelArtState(val width: Int, val height: Int) {
    val cells = IntArray(width * height)
    var selectedColor: Int? = null
    /** Colours picked so far, newest first; the palette bar shows them. */
    val recentColors = mutableListOf<Int>()
    var isEraser = false
    var referenceUri: String? = null
    var referenceOpacity = 0.5f
    var isTemplate = false

    /** Paints the cell; false when it already had that colour. */
    fun colorCell(row: Int, col: Int, color: Int): Boolean {
        val index = row * width + col
        if (cells[index] == color) return false
        cells[index] = color
        return true
    }

    /** Clears the cell; false when it was empty. */
    fun eraseCell(row: Int, col: Int): Boolean = colorCell(row, col, 0)

    fun selectColor(argb: Int) {
        selectedColor = argb
        isEraser = false
        if (argb !in recentColors) recentColors.add(0, argb)
    }

    fun selectEraser() {
        isEraser = true
    }

    /** The cells as big-endian ints, as [decode] reads them. */
    fun encode(): ByteArray = cells.toBytes()

    companion object {
        fun decode(width: Int, height: Int, data: ByteArray): PixelArtState =
            PixelArtState(width, height).also { ByteBuffer.wrap(data).asIntBuffer().get(it.cells) }
    }
}
