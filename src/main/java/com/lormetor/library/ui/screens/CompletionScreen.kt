/*
 * Shows a finished puzzle as a grid drawn on a Canvas and can replay its placement events. Tapping
 * the replay button loads the puzzle's events from AppDatabase on the IO dispatcher, caches them
 * and sets playback to PLAYING. A LaunchedEffect keyed on playback then advances step every 25 ms
 * until every event is applied, which switches playback back to SHOWING_COMPLETE. While playing or
 * paused, the picture is rebuilt from an empty grid by applying the first step events; otherwise
 * it is state.grid. Both Back and the close button call onDone.
 */
package com.lormetor.library.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lormetor.library.R
import com.lormetor.library.data.AppDatabase
import com.lormetor.library.data.PlacementEvent
import com.lormetor.library.data.PlacementEventType
import com.lormetor.library.engine.PuzzleState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Frames a whole replay takes, whatever the number of placements. */
private const val REPLAY_FRAMES = 120

/**
 * The finished picture of [state] and a replay of its placements in the order the repository
 * kept them; [onDone] closes it.
 */
@Composable
fun CompletionScreen(state: PuzzleState, onDone: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Null until the first successful load; later replays reuse the cached list without querying
    // again.
    var events by remember { mutableStateOf<List<PlacementEvent>?>(null) }
    var replayFailed by remember { mutableStateOf(false) }
    var playback by remember { mutableStateOf(ReplayPlaybackState.SHOWING_COMPLETE) }
    // Number of events applied to the picture while a replay is shown.
    var step by remember { mutableIntStateOf(0) }

    BackHandler(onBack = onDone)
    // Restarts whenever playback changes. Pausing ends the loop because the while condition fails,
    // and resuming starts a new loop that continues from the current step.
    LaunchedEffect(playback) {
        val all = events ?: return@LaunchedEffect
        // Ceiling division keeps a replay to at most REPLAY_FRAMES ticks: 300 events give perFrame
        // 3, so 100 ticks; 50 events give perFrame 1, so 50 ticks.
        val perFrame = (all.size + REPLAY_FRAMES - 1) / REPLAY_FRAMES
        while (playback == ReplayPlaybackState.PLAYING) {
            delay(25)
            step = (step + perFrame).coerceAtMost(all.size)
            // Reaching the end sets SHOWING_COMPLETE, which stops this loop and relaunches the
            // effect with a condition that is false at once.
            if (step == all.size) playback = ReplayPlaybackState.SHOWING_COMPLETE
        }
    }

    val startReplay: () -> Unit = {
        scope.launch {
            // runCatching turns any loading error into null. An empty list is treated the same
            // way, so a puzzle with no stored events shows the error text instead of an empty
            // replay.
            val loaded = events ?: runCatching {
                withContext(Dispatchers.IO) { AppDatabase.getInstance(context).placementEventDao().getAllForPuzzle(state.id) }
            }.getOrNull()
            // Recomputed on every attempt, so a later successful load hides an earlier error.
            replayFailed = loaded.isNullOrEmpty()
            if (!replayFailed) {
                events = loaded
                step = 0
                playback = ReplayPlaybackState.PLAYING
            }
        }
    }

    // PAUSED also takes the else branch, so a paused replay keeps showing the partial picture.
    val cells = if (playback == ReplayPlaybackState.SHOWING_COMPLETE) {
        state.grid
    } else {
        // Rebuilt on every recomposition. A PLACE sets its cell to the colour index and an ERASE
        // empties it, so applying events in stored order gives the picture as it stood after step
        // events.
        IntArray(state.grid.size) { PuzzleState.EMPTY }.also { shown ->
            events.orEmpty().take(step).forEach { e ->
                shown[e.row * state.gridSize + e.col] = if (e.eventType == PlacementEventType.PLACE) e.colorIndex else PuzzleState.EMPTY
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.puzzle_complete), style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        Text(
            stringResource(R.string.puzzle_size, state.gridSize) + "  " +
                stringResource(R.string.bead_count_total, state.paletteColors.size, state.grid.size),
            style = MaterialTheme.typography.bodySmall,
        )
        Canvas(Modifier.fillMaxWidth().aspectRatio(1f)) {
            // Cells are square and sized from the width, since aspectRatio(1f) makes the Canvas
            // square. Cell i is drawn at column i % gridSize and row i / gridSize; for example, i
            // = 25 on a 20 grid is column 5, row 1.
            val cell = size.width / state.gridSize
            drawRect(Color.White)
            for (i in cells.indices) {
                if (cells[i] == PuzzleState.EMPTY) continue
                drawRect(
                    Color(state.paletteColors[cells[i]]),
                    Offset(i % state.gridSize * cell, i / state.gridSize * cell),
                    Size(cell, cell),
                )
            }
        }
        if (replayFailed) {
            Text(stringResource(R.string.could_not_load_replay), color = MaterialTheme.colorScheme.error)
        }
        // The first button depends on playback: it offers the replay while the finished picture
        // shows, pause while playing and resume while paused.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            when (playback) {
                ReplayPlaybackState.SHOWING_COMPLETE -> OutlinedButton(onClick = startReplay) { Text(stringResource(R.string.view_replay)) }
                ReplayPlaybackState.PLAYING -> OutlinedButton(onClick = { playback = ReplayPlaybackState.PAUSED }) {
                    Text(stringResource(R.string.pause))
                }
                ReplayPlaybackState.PAUSED -> OutlinedButton(onClick = { playback = ReplayPlaybackState.PLAYING }) {
                    Text(stringResource(R.string.resume))
                }
            }
            Button(onClick = onDone) { Text(stringResource(R.string.close)) }
        }
    }
}
