/*
 * Supplies the composable body of the puzzle route. It reads the puzzle id from the back stack
 * entry, and loadPuzzle fetches the puzzle on the IO dispatcher into two remembered states, a
 * nullable puzzle and a loading flag, which invoke reads to choose what to draw. Each screen
 * callback starts a repository write on the injected scope and then navigates at once:
 * recordCompletion saves computed stars and recordExit saves none.
 */
package com.lormetor.library

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.engine.PuzzleState
import com.lormetor.library.ui.screens.PuzzleScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Content lambda for the puzzle route. Loads the puzzle given by the `puzzleId`
 * argument, shows a progress indicator while loading, then the puzzle screen.
 * Completing saves the result and opens the completion screen; going back saves
 * the progress and pops the back stack.
 */
internal class PuzzleRouteContent(
    private val puzzleRepository: PuzzleRepository,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Only a null argument bundle ends here; Bundle.getLong returns 0 when the key is absent,
        // so that case continues with id 0.
        val puzzleId = backStackEntry.arguments?.getLong("puzzleId") ?: return
        val puzzleState = remember { mutableStateOf<PuzzleState?>(null) }
        val isLoading = remember { mutableStateOf(true) }

        // Keyed on puzzleId, so recomposition with the same id does not reload, while a new id
        // cancels the running load and starts another.
        LaunchedEffect(puzzleId) {
            loadPuzzle(puzzleRepository, puzzleId, puzzleState, isLoading)
        }

        if (isLoading.value) {
            CircularProgressIndicator()
        } else {
            // When the load returned null, the flag is already false, so nothing is drawn.
            puzzleState.value?.let { state ->
                val onCompleteAction = remember(scope, puzzleRepository, state, navController, puzzleId) {
                    {
                        scope.launch(Dispatchers.IO) {
                            recordCompletion(puzzleRepository, state)
                        }
                        // Navigation does not wait for the launched write to finish.
                        navController.navigate("completion/$puzzleId")
                    }
                }
                // The keys omit puzzleId because this callback does not use it.
                val onBackAction: () -> Unit = remember(scope, puzzleRepository, state, navController) {
                    {
                        scope.launch(Dispatchers.IO) {
                            recordExit(puzzleRepository, state)
                        }
                        navController.popBackStack()
                    }
                }
                PuzzleScreen(
                    state = state,
                    onCompleteClick = onCompleteAction,
                    onBackClick = onBackAction,
                )
            }
        }
    }
}

private suspend fun loadPuzzle(
    puzzleRepository: PuzzleRepository,
    puzzleId: Long,
    puzzleState: MutableState<PuzzleState?>,
    isLoading: MutableState<Boolean>,
) {
    // Set before loading so that a reload for another id shows the indicator again instead of the
    // previous puzzle.
    isLoading.value = true
    // A puzzle that is not found leaves the state null.
    puzzleState.value = withContext(Dispatchers.IO) {
        puzzleRepository.loadPuzzle(puzzleId)
    }
    isLoading.value = false
}

private fun recordCompletion(puzzleRepository: PuzzleRepository, state: PuzzleState) {
    // Stars come from StarCalculator using the completed flag, elapsed time, hints, mistakes and
    // fill percentage, and the saved grid is built for the COMPLETED status.
    puzzleRepository.updateProgress(
        puzzleId = state.puzzleId,
        status = ProgressStatus.COMPLETED,
        grid = state.toGridState(ProgressStatus.COMPLETED),
        timeSpent = state.timeSpent,
        starsEarned = state.let { s ->
            StarCalculator.calculate(
                PuzzleResult(
                    completed = true,
                    timeSpentMs = s.timeSpent,
                    hintsUsed = s.hintsUsed,
                    mistakes = s.mistakes,
                    fillPercentage = s.getFillPercentage(),
                ),
            )
        },
    )
}

private fun recordExit(puzzleRepository: PuzzleRepository, state: PuzzleState) {
    // Leaving mid-puzzle keeps the grid and time but stores zero stars.
    puzzleRepository.updateProgress(
        puzzleId = state.puzzleId,
        status = ProgressStatus.IN_PROGRESS,
        grid = state.toGridState(ProgressStatus.IN_PROGRESS),
        timeSpent = state.timeSpent,
        starsEarned = 0,
    )
}
