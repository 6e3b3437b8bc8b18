package com.lormetor.library.engine

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.roundToInt

object Pixelator {

    /**
     * Averages the centred square of [bitmap] into a gridSize x gridSize bitmap, one pixel per
     * cell. Transparent pixels weigh nothing in a cell's colour.
     */
    fun pixelate(bitmap: Bitmap, gridSize: Int): Bitmap {
        val side = minOf(bitmap.width, bitmap.height)
        val left = (bitmap.width - side) / 2
        val top = (bitmap.height - side) / 2
        // Cell i covers source pixels from[i] until to[i], at least one pixel even when upscaling.
        val from = IntArray(gridSize) { it * side / gridSize }
        val to = IntArray(gridSize) { max(from[it] + 1, (it + 1) * side / gridSize) }
        val out = IntArray(gridSize * gridSize)
        val line = IntArray(side)
        val sums = LongArray(gridSize * 4)
        for (gy in 0 until gridSize) {
            sums.fill(0)
            for (y in from[gy] until to[gy]) {
                bitmap.getPixels(line, 0, side, left, top + y, side, 1)
                for (gx in 0 until gridSize) {
                    for (x in from[gx] until to[gx]) {
                        val c = line[x]
                        val a = (c ushr 24).toLong()
                        sums[gx * 4] += a
                        sums[gx * 4 + 1] += a * ((c shr 16) and 0xFF)
                        sums[gx * 4 + 2] += a * ((c shr 8) and 0xFF)
                        sums[gx * 4 + 3] += a * (c and 0xFF)
                    }
                }
            }
            for (gx in 0 until gridSize) {
                val alphaSum = sums[gx * 4]
                if (alphaSum == 0L) continue
                val count = (to[gy] - from[gy]).toLong() * (to[gx] - from[gx])
                val a = (alphaSum / count).toInt()
                val r = (sums[gx * 4 + 1] / alphaSum).toInt()
                val g = (sums[gx * 4 + 2] / alphaSum).toInt()
                val b = (sums[gx * 4 + 3] / alphaSum).toInt()
                out[gy * gridSize + gx] = (a shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        return Bitmap.createBitmap(out, gridSize, gridSize, Bitmap.Config.ARGB_8888)
    }

    /** All pixels of the bitmap, row-major. */
    fun extractPixels(bitmap: Bitmap): IntArray =
        IntArray(bitmap.width * bitmap.height).also {
            bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        }

    /** Scales the bitmap down so its longer side is at most [maxSize]; one that fits comes back as is. */
    fun preparePreviewSource(bitmap: Bitmap, maxSize: Int = 1024): Bitmap {
        val longer = max(bitmap.width, bitmap.height)
        if (longer <= maxSize) return bitmap
        val scale = maxSize.toFloat() / longer
        return Bitmap.createScaledBitmap(
            bitmap,
            max(1, (bitmap.width * scale).roundToInt()),
            max(1, (bitmap.height * scale).roundToInt()),
            true
        )
    }
}
