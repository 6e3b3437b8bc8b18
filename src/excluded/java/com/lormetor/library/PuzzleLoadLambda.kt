package com.lormetor.library

import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.engine.PuzzleState

/**
 * Callback bound to the puzzle route's scope, navigation controller, puzzle id, repository and state.
 */
internal class PuzzleLoadLambda(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val navController: androidx.navigation.NavHostController,
    private val puzzleId: Long,
    private val puzzleRepository: PuzzleRepository,
    private val puzzleState: PuzzleState,
) : () -> Unit {
    /**
     * Forwards the bound values unchanged on every call, so this can be passed wherever a
     * no-argument callback is expected.
     */
    override fun invoke(): Unit =
        PuzzleLoader.onPuzzleLoadRequested(scope, navController, puzzleId, puzzleRepository, puzzleState)
}
