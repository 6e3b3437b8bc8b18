/*
 * Composes the config route by reading an encoded bitmap string from the back stack entry's
 * arguments and decoding it once. When that yields a bitmap, it shows ConfigScreen with two
 * callbacks: one launches applyDetailLevel in the shared scope, and the other pops the back stack.
 */
package com.lormetor.library

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.engine.ColorQuantizer
import com.lormetor.library.ui.screens.ConfigScreen
import kotlinx.coroutines.launch

/**
 * Content of the config route.
 * Decodes the bitmap passed in the back stack arguments and lets the user pick the detail level.
 */
internal class ConfigDestination(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val puzzleRepository: PuzzleRepository,
    private val navController: androidx.navigation.NavHostController,
) {

    @Composable
    operator fun invoke(
        animatedScope: androidx.compose.animation.AnimatedContentScope,
        backStackEntry: androidx.navigation.NavBackStackEntry,
    ) {
        val arguments = backStackEntry.arguments
        // A missing arguments bundle or missing key falls back to an empty string, which still
        // goes to the decoder.
        val encodedBitmap = arguments?.getString("bitmap_data") ?: ""
        // Keyless remember decodes only on first composition, and recompositions reuse that
        // result.
        val bitmap = remember { decodeBitmapFromString(encodedBitmap) }

        // A null decode result composes nothing, so the route shows an empty screen.
        bitmap?.let { loadedBitmap ->
            val onDetailSelected: (Int, ColorQuantizer.DetailLevel) -> Unit = remember(scope, loadedBitmap, puzzleRepository, navController) {
                { outlineIndex, detailLevel ->
                    scope.launch {
                        applyDetailLevel(navController, loadedBitmap, outlineIndex, detailLevel, puzzleRepository)
                    }
                }
            }
            val onBack: () -> Unit = remember(navController) {
                { navController.popBackStack() }
            }

            ConfigScreen(
                bitmap = loadedBitmap,
                onDetailSelected = onDetailSelected,
                onBack = onBack,
            )
        }
    }
}
