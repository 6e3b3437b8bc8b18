package com.lormetor.library.data

/**
 * One stored pixel art. cellColors holds one big-endian ARGB int per cell, 0 = empty.
 */
data class SavedPixelArt(
    val id: Long = 0,
    val width: Int,
    val height: Int,
    val cellColors: ByteArray,
    val updatedAt: Long
)
