/*
 * Binds the home screen's three entry actions to navigation, each opening a fixed route by its
 * string name.
 */
package com.lormetor.library

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lormetor.library.ui.screens.HomeScreen

@Composable
fun AnimatedContentScope.HomeRoute(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
) {
    // Each callback is remembered per controller, so HomeScreen receives the same lambda instances
    // across recompositions.
    val onCameraClick = remember(navController) { { navController.navigate("camera") } }
    val onGalleryClick = remember(navController) { { navController.navigate("gallery_picker") } }
    val onPixelArtClick = remember(navController) { { navController.navigate("pixel_art_config") } }
    HomeScreen(
        onCameraClick = onCameraClick,
        onGalleryClick = onGalleryClick,
        onPixelArtClick = onPixelArtClick,
    )
}
