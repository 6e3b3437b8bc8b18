/*
 * Builds a gridSize by gridSize bead preview from a source bitmap. It pixelates the bitmap, reads
 * its pixels, quantizes them to a palette with one index per cell, paints each cell and upscales
 * the result. The heavy work runs on the caller's dispatcher. Only the state writes switch to
 * Main, through applyPreviewResult on success or resetPreviewLoading on failure.
 */
package com.lormetor.library.ui.screens

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.lormetor.library.engine.ColorQuantizer
import com.lormetor.library.engine.Pixelator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the pixelate + quantize + scaleup pipeline,
 * then publishes results on Dispatchers.Main.
 *
 * Any exception clears isPreviewLoading.
 */
internal suspend fun quantizePreview(
    src: Bitmap,
    gridSize: Int,
    detailLevel: MutableState<ColorQuantizer.DetailLevel>,
    previewBitmap: MutableState<Bitmap?>,
    quantizationResult: MutableState<ColorQuantizer.QuantizationResult?>,
    isPreviewLoading: MutableState<Boolean>,
) {
    try {
        val pixelated = Pixelator.pixelate(src, gridSize)
        val pixels = IntArray(pixelated.width * pixelated.height)
        pixelated.getPixels(pixels, 0, pixelated.width, 0, 0, pixelated.width, pixelated.height)
        val result = ColorQuantizer.quantizeToBeadColors(
            pixels,
            gridSize,
            detailLevel.value,
        )
        val gridBitmap = Bitmap.createBitmap(gridSize, gridSize, Bitmap.Config.ARGB_8888)
        for (i in result.colorIndices.indices) {
            // Cells are filled in row-major order, with x = i % gridSize and y = i / gridSize. For
            // example, with gridSize 10, i = 23 lands at x 3, y 2.
            gridBitmap.setPixel(i % gridSize, i / gridSize, result.palette[result.colorIndices[i]])
        }
        // Filtering is off, so each grid cell scales up as a hard-edged square. The output is
        // always 800 by 800, whatever the gridSize.
        val scaled = Bitmap.createScaledBitmap(gridBitmap, 800, 800, false)
        withContext(Dispatchers.Main) {
            applyPreviewResult(scaled, result, previewBitmap, quantizationResult, isPreviewLoading)
        }
    } catch (e: Exception) {
        // Clear loading state on failure
        withContext(Dispatchers.Main) { resetPreviewLoading(isPreviewLoading) }
    }
}
