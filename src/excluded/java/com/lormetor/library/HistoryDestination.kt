/*
 * Shows the history screen, backed by both repositories, and turns its open callbacks into
 * navigation. A chosen puzzle id goes to the puzzle route and a pixel-art id to the pixel-art
 * route. Each is pushed onto the back stack without popping anything.
 */
package com.lormetor.library

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lormetor.library.data.PixelArtRepository
import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.ui.screens.HistoryScreen

class HistoryDestination(private val puzzleRepository: PuzzleRepository, private val pixelArtRepository: PixelArtRepository, private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        HistoryScreen(puzzleRepository, pixelArtRepository,
            onOpenPuzzle = { id -> navController.navigate("puzzle/$id") },
            onOpenPixelArt = { id -> navController.navigate("pixel_art/$id") }
        )
    }
}
