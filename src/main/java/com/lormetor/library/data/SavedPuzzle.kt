package com.lormetor.library.data

/**
 * One stored puzzle. paletteJson holds the palette's ARGB ints comma-separated, paletteOrder the
 * display order of palette indices and paletteCodes the bead codes, both comma-separated.
 * targetColors and userColors hold one big-endian int per cell: the palette index, -1 = empty.
 */
data class SavedPuzzle(
    val id: Long = 0,
    val gridSize: Int,
    val paletteJson: String,
    val paletteOrder: String,
    val paletteCodes: String?,
    val targetColors: ByteArray,
    val userColors: ByteArray,
    val prefillCount: Int,
    val status: PuzzleStatus,
    val updatedAt: Long
)
