/*
 * Shows the pixel-art editor for the back-stack entry's art id once its state has loaded from the
 * repository. Nothing is drawn until then. Both save callbacks run on the given scope on the IO
 * dispatcher, and save-and-exit pops the back stack afterwards.
 */
package com.lormetor.library

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lormetor.library.data.PixelArtRepository
import com.lormetor.library.engine.PixelArtState
import com.lormetor.library.ui.screens.PixelArtScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
internal fun AnimatedContentScope.PixelArtDestination(
    backStackEntry: NavBackStackEntry,
    pixelArtRepository: PixelArtRepository,
    navController: NavHostController,
    scope: CoroutineScope
) {
    // This is null only when the entry has no arguments, and saveArtState then stores the art as a
    // new entry.
    val artId = backStackEntry.arguments?.getLong("artId")
    val state = remember { mutableStateOf<PixelArtState?>(null) }
    // Keyed on artId, so a new id restarts loading.
    LaunchedEffect(artId) { loadPixelArtState(artId, pixelArtRepository, state) }
    val artState = state.value
    // The save callbacks capture this loaded state object.
    if (artState != null) {
        PixelArtScreen(
            artState = artState,
            artId = artId,
            onBack = { navController.popBackStack() },
            onSaveState = { scope.launch(Dispatchers.IO) { saveArtState(artId, pixelArtRepository, artState) } },
            onSaveAndExit = { scope.launch(Dispatchers.IO) { saveArtAndPop(artId, pixelArtRepository, artState, navController) } }
        )
    }
}
