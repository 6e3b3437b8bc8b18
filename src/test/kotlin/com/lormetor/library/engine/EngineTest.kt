/*
 * Covers the image pipeline. ColorQuantizer must map 900 random opaque pixels onto bead colours at
 * each detail level. Pixelator must crop the centred square of a picture, average it into grid
 * cells and shrink preview sources.
 */
package com.lormetor.library.engine

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class EngineTest {

    @Test
    fun quantizerUsesOnlyBeadColoursWithinTheLevel() {
        val random = Random(7)
        // The fixed seed makes the pixels repeatable, and or-ing 0xFF000000 makes every pixel
        // fully opaque.
        val pixels = IntArray(30 * 30) { random.nextInt() or 0xFF000000.toInt() }
        val beads = BEAD_COLORS.associate { it.argb.toInt() to it.code }
        for (level in ColorQuantizer.DetailLevel.entries) {
            val result = ColorQuantizer.quantizeToBeadColors(pixels, 30, level)
            // With this many distinct colours, each level fills its palette up to exactly
            // maxColors.
            assertEquals(level.maxColors, result.palette.size)
            assertEquals(result.palette.map { beads[it] }, result.beadCodes)
            // paletteOrder must be a permutation of the palette indices.
            assertEquals(result.palette.indices.toList(), result.paletteOrder.sorted())
            assertEquals(pixels.size, result.colorIndices.size)
            // Every palette entry is used by at least one pixel.
            assertEquals(result.palette.indices.toSet(), result.colorIndices.toSet())
        }
    }

    @Test
    fun pixelateAveragesTheCentredSquareIntoGridCells() {
        // Columns: green | red | white | blue | blue | green; the green edges fall outside the square.
        val columns = intArrayOf(Color.GREEN, Color.RED, Color.WHITE, Color.BLUE, Color.BLUE, Color.GREEN)
        // The picture is 6 wide and 4 high, so its centred 4x4 square is columns 1 to 4.
        val picture = Bitmap.createBitmap(IntArray(24) { columns[it % 6] }, 6, 4, Bitmap.Config.ARGB_8888)

        val grid = Pixelator.pixelate(picture, 2)
        assertEquals(2 to 2, grid.width to grid.height)
        // Each cell averages two columns. Red with white gives 0xFF, (0 + 255) / 2 = 0x7F, 0x7F,
        // and blue with blue stays blue. Both rows are the same.
        assertEquals(listOf(0xFFFF7F7F.toInt(), Color.BLUE, 0xFFFF7F7F.toInt(), Color.BLUE), Pixelator.extractPixels(grid).toList())
        assertEquals(3 to 3, Pixelator.pixelate(picture, 3).let { it.width to it.height })

        assertSame(picture, Pixelator.preparePreviewSource(picture, 6))
        // A 6x4 source at most 3 wide is scaled to 3x2, which keeps its aspect ratio. At width 6
        // the same bitmap is returned.
        assertEquals(3 to 2, Pixelator.preparePreviewSource(picture, 3).let { it.width to it.height })
    }
}
