package com.lormetor.library.engine

object BeadColorUtils {

    /** Look up bead color metadata by code. Linear search over BEAD_COLORS. */
    fun findEntry(beadCode: String): BeadColorEntry? =
        BEAD_COLORS.firstOrNull { it.code == beadCode }

    /**
     * Group palette indices by bead color family.
     * Returns an ordered map (families in BEAD_COLOR_FAMILIES order).
     */
    fun groupByFamily(palette: List<Int>, beadCodes: List<String>?): Map<String, List<Int>> {
        // Null codes give an empty map, not an error.
        if (beadCodes == null) return emptyMap()
        val grouped = mutableMapOf<String, MutableList<Int>>()
        for (i in palette.indices) {
            // Indices with no bead code or an unknown code are silently skipped. Only the
            // palette's size is used, never its values.
            val code = beadCodes.getOrNull(i) ?: continue
            val entry = findEntry(code) ?: continue
            // Indices within each family stay in ascending order.
            grouped.getOrPut(entry.family) { mutableListOf() }.add(i)
        }
        // Reorder by BEAD_COLOR_FAMILIES sequence; families not listed there are dropped
        return buildMap {
            for (f in BEAD_COLOR_FAMILIES) grouped[f]?.let { put(f, it) }
        }
    }

    fun colorStats(paletteSize: Int, totalCells: Int): ColorStats =
        ColorStats(colorCount = paletteSize, totalBeads = totalCells)

    data class ColorStats(
        val colorCount: Int,
        val totalBeads: Int
    )
}
