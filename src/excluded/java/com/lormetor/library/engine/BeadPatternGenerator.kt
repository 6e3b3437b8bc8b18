/*
 * Runs an image through Pixelator.preparePreviewSource with a 1024 limit, then pixelates it to the
 * configured grid and quantizes those pixels to the allowed bead colors. The quantized indices and
 * palette feed both a grid-sized bitmap and a PuzzleState that stores the config as JSON. Nested
 * finally blocks recycle each intermediate bitmap even when a later step throws.
 */
package com.lormetor.library.engine

import android.graphics.Bitmap
import android.graphics.Color

/**
 * 拼豆图生成器。
 */
object BeadPatternGenerator {
    private const val MAX_GENERATION_SOURCE_SIZE = 1024

    fun generate(
        source: Bitmap,
        config: BeadGenerationConfig,
        preserveTransparency: Boolean,
        sourceImagePath: String? = null
    ): GeneratedBeadPattern {
        // The result may be the caller's own bitmap, so the outer finally recycles it only when it
        // is a different object.
        val limitedSource = Pixelator.preparePreviewSource(source, MAX_GENERATION_SOURCE_SIZE)
        try {
            val pixelated = Pixelator.pixelate(
                source = limitedSource,
                targetWidth = config.gridWidth,
                targetHeight = config.gridHeight,
                framingMode = config.framingMode,
                sharpen = config.patternStyle == PatternStyle.DETAIL,
                preserveTransparency = preserveTransparency,
                transform = config.transform,
                detailRegions = config.detailRegions
            )
            try {
                val quantized = ColorQuantizer.quantizeToBeadColors(
                    pixels = Pixelator.extractPixels(pixelated),
                    width = config.gridWidth,
                    height = config.gridHeight,
                    maxColors = config.maxColors,
                    allowedColors = config.effectiveBeadEntries(),
                    colorTolerance = when (config.patternStyle) {
                        PatternStyle.DETAIL -> 48
                        PatternStyle.BALANCED -> 64
                        PatternStyle.CLEAN -> 88
                    }
                )
                val bitmap = Bitmap.createBitmap(config.gridWidth, config.gridHeight, Bitmap.Config.ARGB_8888)
                val pixels = IntArray(quantized.colorIndices.size) { index ->
                    val paletteIndex = quantized.colorIndices[index]
                    // An index below zero or past the palette end becomes Color.TRANSPARENT
                    // instead of throwing.
                    if (paletteIndex >= 0 && paletteIndex < quantized.palette.size) quantized.palette[paletteIndex] else Color.TRANSPARENT
                }
                // The stride is gridWidth, so colorIndices is read row by row; setPixels throws if
                // it holds fewer than gridWidth × gridHeight entries.
                bitmap.setPixels(pixels, 0, config.gridWidth, 0, 0, config.gridWidth, config.gridHeight)
                val state = PuzzleState(
                    cellColorIndices = quantized.colorIndices,
                    palette = quantized.palette,
                    paletteOrder = quantized.paletteOrder,
                    width = config.gridWidth,
                    beadCodes = quantized.beadCodes,
                    height = config.gridHeight,
                    sourceImagePath = sourceImagePath,
                    generationSettingsJson = config.toJson()
                )
                return GeneratedBeadPattern(state = state, bitmap = bitmap)
            } finally {
                // pixelate may return limitedSource itself, so recycling it here would free a
                // bitmap the outer finally still owns.
                if (pixelated !== limitedSource) pixelated.recycle()
            }
        } finally {
            if (limitedSource !== source) limitedSource.recycle()
        }
    }
}
