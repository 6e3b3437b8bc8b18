/*
 * Describes a bead color by code and family, unpacking red, green and blue from packed ARGB.
 */
package com.lormetor.library.engine

data class BeadColorEntry(
    val code: String,
    val argb: Long,
    val family: String
) {
    /**
     * Example: argb 0xFF112233 gives r 0x11, g 0x22, b 0x33; alpha is ignored.
     */
    val r: Int get() = ((argb shr 16) and 0xFF).toInt()
    val g: Int get() = ((argb shr 8) and 0xFF).toInt()
    val b: Int get() = (argb and 0xFF).toInt()
}
