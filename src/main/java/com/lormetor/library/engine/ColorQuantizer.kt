package com.lormetor.library.engine

/**
 * Maps a picture's cells onto colours of the bead table [BEAD_COLORS].
 */
object ColorQuantizer {

    /** How many bead colours a pattern may use; the detail strings in R name the levels. */
    enum class DetailLevel(val maxColors: Int) {
        LOW(12), MEDIUM(24), HIGH(40)
    }

    /**
     * colorIndices: the palette index of each cell, row-major. palette: ARGB of each palette
     * colour, in bead-table order. paletteOrder: palette indices, most used first. beadCodes: the
     * bead code of each palette colour.
     */
    class QuantizationResult(
        val colorIndices: IntArray,
        val palette: List<Int>,
        val paletteOrder: List<Int>,
        val beadCodes: List<String>,
    )

    /**
     * Gives each of the gridSize x gridSize cells the nearest bead colour, then, while more
     * colours are used than [detailLevel] allows, drops the least used one and moves its cells to
     * the nearest colour still used. Transparent pixels count as white.
     */
    fun quantizeToBeadColors(pixels: IntArray, gridSize: Int, detailLevel: DetailLevel): QuantizationResult {
        val cells = IntArray(gridSize * gridSize) { overWhite(pixels[it]) }
        val weights = cells.asList().groupingBy { it }.eachCount()
        // Bead index per distinct colour, and the number of cells each used bead covers.
        val nearest = weights.keys.associateWithTo(HashMap()) { rgb -> BEAD_COLORS.indices.minBy { distance(rgb, it) } }
        val counts = HashMap<Int, Int>()
        nearest.forEach { (rgb, bead) -> counts.merge(bead, weights.getValue(rgb), Int::plus) }
        while (counts.size > detailLevel.maxColors) {
            val dropped = counts.minBy { it.value }.key
            counts.remove(dropped)
            for (entry in nearest) {
                if (entry.value != dropped) continue
                entry.setValue(counts.keys.minBy { distance(entry.key, it) })
                counts.merge(entry.value, weights.getValue(entry.key), Int::plus)
            }
        }
        val beads = counts.keys.sorted()
        val paletteIndex = beads.withIndex().associate { (index, bead) -> bead to index }
        return QuantizationResult(
            colorIndices = IntArray(cells.size) { paletteIndex.getValue(nearest.getValue(cells[it])) },
            palette = beads.map { BEAD_COLORS[it].argb.toInt() },
            paletteOrder = beads.indices.sortedByDescending { counts.getValue(beads[it]) },
            beadCodes = beads.map { BEAD_COLORS[it].code },
        )
    }

    private fun overWhite(argb: Int): Int {
        val a = argb ushr 24
        fun channel(shift: Int) = (((argb shr shift) and 0xFF) * a + 255 * (255 - a)) / 255
        return (channel(16) shl 16) or (channel(8) shl 8) or channel(0)
    }

    /** Squared "redmean" distance, a cheap fit to how far apart colours look. */
    private fun distance(rgb: Int, beadIndex: Int): Int {
        val bead = BEAD_COLORS[beadIndex]
        val r1 = (rgb shr 16) and 0xFF
        val dr = r1 - bead.r
        val dg = ((rgb shr 8) and 0xFF) - bead.g
        val db = (rgb and 0xFF) - bead.b
        val rMean = (r1 + bead.r) / 2
        return ((512 + rMean) * dr * dr shr 8) + 4 * dg * dg + ((767 - rMean) * db * db shr 8)
    }
}
