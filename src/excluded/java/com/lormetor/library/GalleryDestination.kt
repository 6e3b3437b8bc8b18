/*
 * Shows the gallery and, when a puzzle is picked, saves it as a new puzzle and opens it. The pick
 * launches a coroutine in the injected scope. That coroutine converts and saves on the IO
 * dispatcher, then navigates on the scope's own context.
 */
package com.lormetor.library

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lormetor.library.data.GalleryRepository
import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.ui.screens.GalleryScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryDestination(private val scope: CoroutineScope, private val puzzleRepository: PuzzleRepository, private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
        GalleryScreen(onPuzzleSelected = { puzzle ->
            scope.launch {
                val puzzleState = withContext(Dispatchers.IO) { GalleryRepository.toPuzzleState(puzzle) }
                // This runs only after the conversion above returns, and the id it yields becomes
                // the route argument below.
                val puzzleId = withContext(Dispatchers.IO) {
                    puzzleRepository.createPuzzle(puzzleState)
                }
                navController.navigate("puzzle/$puzzleId")
            }
        })
    }
}
