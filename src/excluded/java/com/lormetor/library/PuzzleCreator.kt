/*
 * Turns a bitmap into a saved bead puzzle and opens it. On the Default dispatcher, it pixelates
 * the image to gridSize, extracts the pixel colours, quantizes them to bead colours at the chosen
 * detail level, and wraps the result in a PuzzleState. The state is then saved through the
 * repository on IO. Navigation runs after both blocks return, on the caller's context.
 */
package com.lormetor.library

import android.graphics.Bitmap
import androidx.navigation.NavHostController
import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.engine.ColorQuantizer
import com.lormetor.library.engine.Pixelator
import com.lormetor.library.engine.PuzzleState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PuzzleCreator(
    private val navController: NavHostController,
    private val bitmap: Bitmap,
    private val gridSize: Int,
    private val detailLevel: ColorQuantizer.DetailLevel,
    private val puzzleRepository: PuzzleRepository,
) {
    suspend fun createAndNavigate() {
        val puzzleState =
            withContext(Dispatchers.Default) {
                val pixelated = Pixelator.pixelate(bitmap, gridSize)
                val rgbPixels = Pixelator.extractPixels(pixelated)
                val quantized =
                    ColorQuantizer.quantizeToBeadColors(
                        pixels = rgbPixels,
                        gridSize = gridSize,
                        detailLevel = detailLevel,
                    )
                PuzzleState(
                    cells = quantized.colorIndices,
                    palette = quantized.palette,
                    paletteOrder = quantized.paletteOrder,
                    gridSize = gridSize,
                    solidCodes = quantized.beadCodes,
                )
            }

        // The id comes back only after the save completes, so the puzzle route always points to a
        // stored puzzle.
        val puzzleId =
            withContext(Dispatchers.IO) {
                puzzleRepository.createPuzzle(puzzleState)
            }

        navController.navigate("puzzle/$puzzleId") {
            // Remove the config screen from the back stack
            popUpTo("config/{bitmap_data}") { inclusive = true }
        }
    }
}
