/*
 * Shows the completion screen for the puzzle whose id comes from the back stack entry's arguments.
 * The puzzle is loaded on the IO dispatcher, and nothing is rendered until its state has arrived.
 */
package com.lormetor.library

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.engine.PuzzleState
import com.lormetor.library.ui.screens.CompletionScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun AnimatedContentScope.CompletionRoute(
    backStackEntry: NavBackStackEntry,
    puzzleRepository: PuzzleRepository,
    navController: NavHostController,
) {
    // With no arguments on the entry, the route returns early and renders nothing.
    val args = backStackEntry.arguments ?: return
    val puzzleId = args.getLong("puzzleId")
    var puzzleState by remember { mutableStateOf<PuzzleState?>(null) }
    // Keyed on puzzleId, so a different id starts a fresh load that replaces puzzleState.
    LaunchedEffect(puzzleId) {
        puzzleState = withContext(Dispatchers.IO) { puzzleRepository.loadPuzzle(puzzleId) }
    }
    puzzleState?.let { state ->
        val onDone = remember(navController) {
            {
                // Done goes to the work list, popping everything above Home but keeping Home
                // itself on the stack.
                navController.navigate(Screen.MyWork.route) {
                    popUpTo(Screen.Home.route) { inclusive = false }
                }
            }
        }
        CompletionScreen(state, onDone)
    }
}
