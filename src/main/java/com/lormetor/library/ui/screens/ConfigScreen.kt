/*
 * Lets the user choose a grid size and a colour detail level for a picture and shows a live
 * preview before starting a puzzle. A first LaunchedEffect fills previewSource from the original
 * bitmap on Dispatchers.Default. A second one, keyed on that source, the grid size and the detail
 * level, hands the state holders to quantizePreview whenever any key changes, cancelling the run
 * in progress. The preview box shows the latest bitmap, with a spinner while isPreviewLoading is
 * true, and the quantization result drives the bead count line and the row of bead codes.
 * SelectableCard renders both sets of choices, and the bottom bar passes the chosen size and level
 * to onGeneratePuzzle.
 */
package com.lormetor.library.ui.screens

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lormetor.library.R
import com.lormetor.library.engine.BeadColorUtils
import com.lormetor.library.engine.ColorQuantizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Grid sizes offered for a new puzzle, smallest first. */
private val GRID_SIZES = listOf(20, 30, 48, 64)

/**
 * Configures a puzzle from a picture: grid size, colour detail, a live preview with its bead codes,
 * then [onGeneratePuzzle] with the chosen size and level.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfigScreen(
    originalBitmap: Bitmap,
    onGeneratePuzzle: (Int, ColorQuantizer.DetailLevel) -> Unit,
    onCancel: () -> Unit,
) {
    // Four labels, paired by index with GRID_SIZES below; presets reads difficulties[i], so every
    // size needs a label at the same position or an IndexOutOfBoundsException follows.
    val difficulties = listOf(
        R.string.difficulty_easy, R.string.difficulty_normal, R.string.difficulty_hard, R.string.difficulty_expert,
    ).map { stringResource(it) }
    // Each preset pairs a size with its label and difficulty; for example, index 2 pairs 48 with
    // the third difficulty string.
    val presets = GRID_SIZES.mapIndexed { i, size ->
        GridPreset(stringResource(R.string.grid_size_label, size), size, difficulties[i])
    }
    // Listed in ascending order of maxColors (12, 24, 40), each with its title, description and
    // icon.
    val detailOptions = listOf(
        DetailOption(ColorQuantizer.DetailLevel.LOW, R.string.detail_low, R.string.detail_low_desc, Icons.Filled.Face),
        DetailOption(ColorQuantizer.DetailLevel.MEDIUM, R.string.detail_medium, R.string.detail_medium_desc, Icons.Filled.Star),
        DetailOption(ColorQuantizer.DetailLevel.HIGH, R.string.detail_high, R.string.detail_high_desc, Icons.Filled.Favorite),
    )
    // Starts at GRID_SIZES[1], which is 30.
    var gridSize by remember { mutableIntStateOf(GRID_SIZES[1]) }
    // Kept as State objects rather than delegated vars, like the preview holders below, so helper
    // functions can read or write them through the reference.
    val detailLevel = remember { mutableStateOf(ColorQuantizer.DetailLevel.MEDIUM) }
    val previewSource = remember { mutableStateOf<Bitmap?>(null) }
    val previewBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val quantizationResult = remember { mutableStateOf<ColorQuantizer.QuantizationResult?>(null) }
    val isPreviewLoading = remember { mutableStateOf(true) }

    // Keyed on originalBitmap, so a different picture reloads the source; the work runs on
    // Dispatchers.Default, off the main thread.
    LaunchedEffect(originalBitmap) {
        withContext(Dispatchers.Default) { loadPreviewSource(previewSource, originalBitmap) }
    }
    // Every change of size or level starts a new preview; the running one is cancelled.
    LaunchedEffect(previewSource.value, gridSize, detailLevel.value) {
        // Does nothing until the source is ready; once loadPreviewSource sets it, this effect
        // restarts because previewSource.value is one of its keys.
        val src = previewSource.value ?: return@LaunchedEffect
        // Set on the main thread before the work starts, so the spinner appears at once on each
        // change.
        isPreviewLoading.value = true
        withContext(Dispatchers.Default) {
            quantizePreview(src, gridSize, detailLevel, previewBitmap, quantizationResult, isPreviewLoading)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.configure_puzzle), fontWeight = FontWeight.SemiBold) },
                navigationIcon = { BackButton(onCancel) },
            )
        },
        bottomBar = { StartPuzzleButton(onGeneratePuzzle, gridSize, detailLevel) },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(stringResource(R.string.preview_label), style = MaterialTheme.typography.titleSmall)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant),
                contentAlignment = Alignment.Center,
            ) {
                // The previous preview stays visible while a new one is computed, with the spinner
                // drawn over it.
                previewBitmap.value?.let {
                    // FilterQuality.None enlarges the bitmap without smoothing, so its pixels stay
                    // hard-edged when stretched to fill the box.
                    Image(
                        bitmap = it.asImageBitmap(),
                        contentDescription = stringResource(R.string.preview_label),
                        modifier = Modifier.fillMaxSize(),
                        filterQuality = FilterQuality.None,
                    )
                }
                if (isPreviewLoading.value) CircularProgressIndicator()
            }
            // Shown only once a result exists; colorStats receives the palette size and the cell
            // count gridSize * gridSize, which is 900 for a 30 grid.
            quantizationResult.value?.let { result ->
                val stats = BeadColorUtils.colorStats(result.palette.size, gridSize * gridSize)
                Text(
                    stringResource(R.string.bead_count_total, stats.colorCount, stats.totalBeads),
                    style = MaterialTheme.typography.bodySmall,
                )
                // One BeadCodeItem serves the whole row. Each lazy item calls it with the palette
                // index at that position of paletteOrder, so the most used colours come first.
                val beadCodeItem = BeadCodeItem(result)
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(result.paletteOrder.size) { i -> with(beadCodeItem) { invoke(result.paletteOrder[i]) } }
                }
            }

            Text(stringResource(R.string.grid_size), style = MaterialTheme.typography.titleSmall)
            Text(stringResource(R.string.grid_size_hint), style = MaterialTheme.typography.bodySmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A preset card counts as selected when its size equals gridSize, and tapping it
                // sets gridSize, which restarts the preview effect; weight(1f) splits the row
                // evenly among the cards.
                presets.forEach { preset ->
                    SelectableCard(preset.value == gridSize, { gridSize = preset.value }, Modifier.weight(1f)) {
                        Text(preset.label, fontWeight = FontWeight.Bold)
                        Text(preset.diffLabel, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }

            Text(stringResource(R.string.color_detail), style = MaterialTheme.typography.titleSmall)
            Text(stringResource(R.string.color_detail_hint), style = MaterialTheme.typography.bodySmall)
            // Tapping writes detailLevel.value, a key of the preview effect, so the preview is
            // recomputed for the new level.
            detailOptions.forEach { option ->
                SelectableCard(option.level == detailLevel.value, { detailLevel.value = option.level }, Modifier.fillMaxWidth()) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        Icon(option.icon, contentDescription = null, modifier = Modifier.size(24.dp))
                        Column {
                            Text(stringResource(option.titleRes), fontWeight = FontWeight.SemiBold)
                            Text(stringResource(option.descRes), style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
    }
}

/** A card that shows whether it is chosen by its border and runs [onClick] when tapped. */
@Composable
private fun SelectableCard(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // Selection shows as a 2 dp border in the primary colour; an unselected card gets a 1 dp
    // border in outlineVariant.
    OutlinedCard(
        onClick = onClick,
        modifier = modifier,
        border = BorderStroke(
            if (selected) 2.dp else 1.dp,
            if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant,
        ),
    ) {
        // The caller's content is padded by 12 dp and centred horizontally inside a Column.
        Column(Modifier.padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) { content() }
    }
}
