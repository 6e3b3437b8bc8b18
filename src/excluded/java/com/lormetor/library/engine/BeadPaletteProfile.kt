/*
 * Picks the bead colors used for generation: a code-filtered common subset of BEAD_COLORS, or
 * every color.
 */
package com.lormetor.library.engine

enum class BeadPaletteProfile {
    COMMON_221,
    EXTENDED;

    fun entries(): List<BeadColorEntry> = when (this) {
        COMMON_221 -> BEAD_COLORS.filter { it.code in COMMON_221_CODES }
        EXTENDED -> BEAD_COLORS
    }
}
