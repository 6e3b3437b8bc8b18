/*
 * Pairs a generated PuzzleState with the bitmap rendered from it.
 */
package com.lormetor.library.engine

import android.graphics.Bitmap

data class GeneratedBeadPattern(
    val state: PuzzleState,
    val bitmap: Bitmap
)
