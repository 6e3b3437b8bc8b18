/*
 * Shows the pixel-art setup screen and starts a new artwork from the chosen grid size. Start
 * launches a coroutine that gets the art id on the IO dispatcher and then navigates to it, while
 * back just pops the stack.
 */
package com.lormetor.library

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lormetor.library.data.PixelArtRepository
import com.lormetor.library.ui.screens.PixelArtConfigScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PixelArtConfigDestination(private val scope: CoroutineScope, private val pixelArtRepository: PixelArtRepository, private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
        PixelArtConfigScreen(onStartArt = { gridSize ->
            scope.launch {
                val artId = withContext(Dispatchers.IO) {
                    createPixelArtId(gridSize, pixelArtRepository)
                }
                navController.navigate("pixel_art/$artId") {
                    // Removes the config screen, itself included, from the back stack, so pressing
                    // back from the new art does not return to the config screen.
                    popUpTo("pixel_art_config") { inclusive = true }
                }
            }
        }, onBack = { navController.popBackStack() })
    }
}
