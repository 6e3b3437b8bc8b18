/*
 * Opens one saved puzzle, chosen by an id passed in the launching intent, and shows it in Compose.
 * The puzzle is loaded from the database on the IO dispatcher while a spinner shows. Then the
 * puzzle screen runs until one of its two callbacks fires: one records the puzzle as completed and
 * switches to the completion screen, the other snapshots the user's colours and closes the
 * activity. Both callbacks finish their repository write before changing what is shown.
 */
package com.lanrania.module_custom.ui.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lormetor.library.AppSettings
import com.lormetor.library.data.AppDatabase
import com.lormetor.library.data.PuzzleRepository
import com.lormetor.library.engine.PuzzleState
import com.lormetor.library.ui.screens.CompletionScreen
import com.lormetor.library.ui.screens.PuzzleScreen
import com.lormetor.library.ui.theme.LormeTorTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PuzzleActivity : ComponentActivity() {

    companion object {
        /**
         * The launcher must put a Long under this key; if it is absent, the default of -1 makes
         * the activity finish at once.
         */
        const val EXTRA_PUZZLE_ID = "extra_puzzle_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // -1 serves as the "no id" marker, so a puzzle stored with id -1 could not be opened here.
        val puzzleId = intent.getLongExtra(EXTRA_PUZZLE_ID, -1L)
        if (puzzleId == -1L) {
            finish()
            return
        }

        AppSettings.init(this)
        val database = AppDatabase.getInstance(this)
        val repository = PuzzleRepository(database.savedPuzzleDao(), database.placementEventDao())

        setContent {
            LormeTorTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    val scope = rememberCoroutineScope()
                    // Held with remember rather than rememberSaveable, so after recreation
                    // onCreate runs again and the puzzle is reloaded from the database.
                    var puzzleState by remember { mutableStateOf<PuzzleState?>(null) }
                    var showCompletion by remember { mutableStateOf(false) }

                    // Load the puzzle on entry.
                    LaunchedEffect(puzzleId) {
                        val state = withContext(Dispatchers.IO) { repository.loadPuzzle(puzzleId) }
                        if (state == null) {
                            // No puzzle found for this id → exit.
                            finish()
                        } else {
                            puzzleState = state
                        }
                    }

                    val state = puzzleState
                    when {
                        // Checked before the plain non-null branch, because state is still
                        // non-null once completion is shown.
                        state != null && showCompletion -> {
                            CompletionScreen(state) { finish() }
                        }
                        state != null -> {
                            PuzzleScreen(
                                state,
                                {
                                    scope.launch {
                                        // The flag flips only after markCompleted returns, so the
                                        // completion screen never appears before the write has
                                        // happened.
                                        withContext(Dispatchers.IO) { repository.markCompleted(state) }
                                        showCompletion = true
                                    }
                                },
                                {
                                    scope.launch {
                                        // finish waits for the snapshot write, so the activity
                                        // stays open until it returns.
                                        withContext(Dispatchers.IO) { repository.snapshotUserColors(state) }
                                        finish()
                                    }
                                }
                            )
                        }
                        else -> {
                            // Brief window while DB load runs
                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            }
        }
    }
}
