/*
 * Runs a colour-by-number board from a PuzzleState. In that state, grid holds the target palette
 * index of each cell and userColors holds what has been painted. Every paint goes through one tap
 * callback that applies the settings, calls fillCell and bumps revision. The counts, progress,
 * completion check and canvas redraw all key off that counter, because the state changes outside
 * Compose. Each touch becomes a pan and zoom, a single-cell tap, or, after resting
 * PAINT_SETTLE_MS, a painting drag. Settings edits update both the local copy and AppSettings.
 */
package com.lormetor.library.ui.screens

import android.graphics.Paint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.packFloats
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import com.lormetor.library.AppSettings
import com.lormetor.library.PuzzleSettings
import com.lormetor.library.R
import com.lormetor.library.engine.BeadColorUtils
import com.lormetor.library.engine.PuzzleState
import com.lormetor.library.ui.progressBarPercent
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.min

/** How long a finger must rest on the grid before it paints instead of panning. */
private const val PAINT_SETTLE_MS = 250L

/** Board colours offered in the settings, in the order of [PuzzleSettings.boardColor]. */
private val BOARD_COLORS = listOf(
    R.string.board_white to Color.White,
    R.string.board_light_gray to Color(0xFFD6D6D6),
    R.string.board_dark_gray to Color(0xFF555555),
    R.string.board_black to Color.Black,
)

/**
 * The cell (row, column) under [position] for a grid of [gridSize] cells drawn centred in a
 * [width] x [height] area, zoomed by [scale] and moved by [offset]. May lie outside the grid.
 */
internal fun screenToCell(position: Offset, width: Int, height: Int, gridSize: Int, scale: Float, offset: Offset): Pair<Int, Int> {
    // The zoom enlarges the cells themselves, and the offset is added unscaled to the centred
    // origin. For example, a 600×800 area with 30 cells at scale 2 gives cellPx = 600 / 30 × 2 =
    // 40 and left = (600 − 1200) / 2 + offset.x = −300 + offset.x.
    val cellPx = min(width, height).toFloat() / gridSize * scale
    val left = (width - gridSize * cellPx) / 2f + offset.x
    val top = (height - gridSize * cellPx) / 2f + offset.y
    // floor keeps points before the grid negative. The pair is (row, column), and callers check
    // both against 0 until gridSize.
    return floor((position.y - top) / cellPx).toInt() to floor((position.x - left) / cellPx).toInt()
}

/**
 * Colour by number: pick a palette colour, tap or drag over cells to paint them. Calls
 * [onComplete] once every cell holds its colour after a change, [onSaveAndBack] on back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PuzzleScreen(
    puzzleState: PuzzleState,
    onComplete: () -> Unit,
    onSaveAndBack: () -> Unit,
) {
    val gridSize = puzzleState.gridSize
    val palette = puzzleState.paletteColors
    val codes = puzzleState.paletteCodes
    // Bumped after every change of the user's colours, which live outside Compose.
    var revision by remember { mutableIntStateOf(0) }
    // The settings are read from AppSettings once. The change lambda below writes both copies, so
    // they stay equal while this screen is shown.
    var settings by remember { mutableStateOf(AppSettings.puzzleSettings) }
    // The selection starts on the first colour in display order, or null for an empty order. Null
    // disables painting.
    var selectedColor by remember { mutableStateOf(puzzleState.paletteOrder.firstOrNull()) }
    val selectedFamily = remember { mutableStateOf<String?>(null) }
    val showFamilyPicker = remember { mutableStateOf(false) }
    val showShoppingList = remember { mutableStateOf(false) }
    val showSettings = remember { mutableStateOf(false) }
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    val paintIndicatorPos = remember { mutableStateOf<Offset?>(null) }
    // Family name to palette indices, computed once per puzzle. It drives the family filter, the
    // swatch row and the picker dialog.
    val families = remember(puzzleState) { BeadColorUtils.groupByFamily(palette, codes) }
    // Number shown for each palette index: its place in the display order, from 1.
    val numbers = remember(puzzleState) {
        // For example, paletteOrder [3, 0, 2] gives numbers[3] = 1, numbers[0] = 2 and numbers[2]
        // = 3. Any index missing from the order stays 0.
        IntArray(palette.size).also { n -> puzzleState.paletteOrder.forEachIndexed { i, c -> n[c] = i + 1 } }
    }
    // Target cell count per colour. It depends only on the puzzle, so it is keyed only on that.
    val targetCounts = remember(puzzleState) { IntArray(palette.size).also { n -> puzzleState.grid.forEach { n[it]++ } } }
    // Cells already holding their target, counted per colour. A full scan of the grid rebuilds
    // this on every revision.
    val correctCounts = remember(puzzleState, revision) {
        IntArray(palette.size).also { n -> puzzleState.grid.forEachIndexed { i, c -> if (puzzleState.userColors[i] == c) n[c]++ } }
    }
    val haptic = LocalHapticFeedback.current

    // Back always goes through the caller's save-and-back path.
    BackHandler(onBack = onSaveAndBack)
    // Revision 0 is skipped, so opening a puzzle that is already complete does not call
    // onComplete. After that, each revision change calls it whenever the puzzle is then complete.
    LaunchedEffect(revision) {
        if (revision > 0 && puzzleState.isComplete) onComplete()
    }

    // The wrapper lets the gesture block, which is keyed only on gridSize, always use the current
    // selection and settings.
    val onCellTap = rememberUpdatedState { row: Int, col: Int ->
        val color = selectedColor
        val index = row * gridSize + col
        val target = puzzleState.grid[index]
        // With preventOverwrite on, a cell that already holds its target ignores every tap.
        val correctNow = puzzleState.userColors[index] == target
        if (color != null && !(settings.preventOverwrite && correctNow)) {
            // A wrong colour vibrates when vibration is on, even when preventErrors then blocks
            // the fill. revision moves only when fillCell reports a change, so repeated taps on an
            // unchanged cell cause no recount.
            if (color != target && settings.vibration) haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            if ((color == target || !settings.preventErrors) && puzzleState.fillCell(row, col, color)) revision++
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                navigationIcon = { PuzzleBackButton(onSaveAndBack) },
                title = { PuzzleTitleColumn(puzzleState, progressBarPercent(revision.let { puzzleState.progress })) },
                actions = { TopBarActions(families.keys.toList(), showFamilyPicker, selectedFamily, showShoppingList, showSettings) },
            )
        },
        bottomBar = {
            Column(Modifier.navigationBarsPadding().padding(vertical = 8.dp)) {
                // A colour counts as left while its correct cells are fewer than its target. For
                // example, 12 target and 11 correct still counts; 12 and 12 does not.
                val colorsLeft = palette.indices.count { correctCounts[it] < targetCounts[it] }
                val cellsLeft = puzzleState.grid.size - correctCounts.sum()
                Text(
                    stringResource(R.string.colors_remaining, colorsLeft) + " · " + stringResource(R.string.remaining_cells, cellsLeft),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = MaterialTheme.typography.labelSmall,
                )
                // With no family selected, every colour shows. Otherwise only the selected
                // family's colours show, still in display order.
                val shown = puzzleState.paletteOrder.filter { c ->
                    selectedFamily.value.let { it == null || families[it]?.contains(c) == true }
                }
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Tapping the selected swatch again deselects it, which turns off painting,
                    // dimming and the navigator.
                    items(shown) { c ->
                        PaletteSwatch(
                            color = Color(palette[c]),
                            number = numbers[c],
                            code = codes?.getOrNull(c),
                            done = correctCounts[c] >= targetCounts[c],
                            selected = c == selectedColor,
                            onClick = { selectedColor = if (c == selectedColor) null else c },
                        )
                    }
                }
            }
        },
    ) { padding ->
        val board = BOARD_COLORS.getOrElse(settings.boardColor) { BOARD_COLORS[0] }.second
        // One Paint serves every number; its colour and text size are set again in each draw pass.
        val numberPaint = remember { Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER } }
        // Larger grids allow more zoom: a 60-cell grid gets 10×, and any grid up to 24 cells gets
        // 4×.
        val maxScale = maxOf(4f, gridSize / 6f)
        val gridLabel = stringResource(R.string.puzzle)
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .semantics { contentDescription = gridLabel }
                .clipToBounds()
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .pointerInput(gridSize) {
                    awaitEachGesture {
                        // requireUnconsumed = false lets the gesture start even if another handler
                        // already consumed the down.
                        val down = awaitFirstDown(requireUnconsumed = false)
                        val mode = Ref.ObjectRef<GestureMode?>()
                        // The last pointer position is packed as two floats in one Long inside a
                        // Ref, so the helpers can update it and toOffset can read it back.
                        val lastKnownPos = Ref.LongRef().apply { element = packFloats(down.position.x, down.position.y) }
                        // withTimeoutOrNull returns null only when PAINT_SETTLE_MS passes before
                        // the early phase returns, so timedOut means the finger rested that long.
                        val timedOut = withTimeoutOrNull(PAINT_SETTLE_MS) { awaitPuzzleGridEarlyExit(down, mode, lastKnownPos) } == null
                        // Cells outside the grid are dropped here; cells inside go through the
                        // current tap callback.
                        val tap = { cell: Pair<Int, Int> ->
                            if (cell.first in 0..<gridSize && cell.second in 0..<gridSize) onCellTap.value(cell.first, cell.second)
                        }
                        // The cell is taken at the last known position, after the early phase.
                        val cell = screenToCell(lastKnownPos.toOffset(), size.width, size.height, gridSize, scale.floatValue, offset.value)
                        // A set mode means pan and zoom. The early phase ending in time with no
                        // mode means a single tap. Only a timed-out rest paints.
                        when {
                            // The pan limit passed in is half the canvas's shorter side, and
                            // panAndZoom scales it by zoom.
                            mode.element != null -> panAndZoom(scale, offset, maxScale, min(size.width, size.height) / 2f)
                            !timedOut -> tap(cell)
                            else -> {
                                mode.element = GestureMode.PAINTING
                                val lifted = Ref.BooleanRef()
                                val moved = Ref.BooleanRef()
                                val lastCell = Ref.ObjectRef<Pair<Int, Int>?>()
                                // The marker appears at once, before the finger moves.
                                paintIndicatorPos.value = lastKnownPos.toOffset()
                                trackPuzzleGridPress(
                                    down, cell, gridSize, lifted, moved, scale, offset, paintIndicatorPos,
                                    lastKnownPos, lastCell, onCellTap.value,
                                )
                                // A lift with no movement paints the starting cell once.
                                if (lifted.element && !moved.element) tap(cell)
                                // After the first cell change, every further cell under the finger is painted.
                                while (moved.element) {
                                    // Only the first finger is followed, and other fingers' events
                                    // are ignored. The loop ends when that finger lifts or its
                                    // change is missing.
                                    val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id }
                                    if (change == null || !change.pressed) break
                                    change.consume()
                                    paintIndicatorPos.value = change.position
                                    val next = screenToCell(change.position, size.width, size.height, gridSize, scale.floatValue, offset.value)
                                    // A cell is painted only on entering it, so lingering inside
                                    // one cell does not repeat the fill. Positions outside the
                                    // grid still update lastCell but paint nothing.
                                    if (next != lastCell.element) {
                                        tap(next)
                                        lastCell.element = next
                                    }
                                }
                                // The marker is cleared once the painting loop ends.
                                paintIndicatorPos.value = null
                            }
                        }
                    }
                },
        ) {
            revision.let { } // redraw after each paint
            // This is the same layout as screenToCell, so the cell hit by a touch and the cell
            // drawn under it agree.
            val cellPx = min(size.width, size.height) / gridSize * scale.floatValue
            val left = (size.width - gridSize * cellPx) / 2f + offset.value.x
            val top = (size.height - gridSize * cellPx) / 2f + offset.value.y
            drawRect(board, Offset(left, top), Size(gridSize * cellPx, gridSize * cellPx))
            val selected = selectedColor
            val dim = settings.dimStrength
            // Numbers use dark grey on a light board and light grey on a dark one.
            val textColor = if (board.luminance() > 0.5f) android.graphics.Color.DKGRAY else android.graphics.Color.LTGRAY
            numberPaint.textSize = cellPx * 0.5f
            // The navigator rings the selected colour's cells only while 1 to navigatorThreshold
            // of them remain. A threshold of 0 turns it off, and 0 remaining means the colour is
            // finished.
            val remainingOfSelected = if (selected == null) 0 else targetCounts[selected] - correctCounts[selected]
            val navigate = selected != null && remainingOfSelected in 1..settings.navigatorThreshold
            for (row in 0 until gridSize) {
                val y = top + row * cellPx
                // Rows and columns lying wholly outside the canvas are skipped, so a zoomed large
                // grid draws only what is visible.
                if (y > size.height || y + cellPx < 0) continue
                for (col in 0 until gridSize) {
                    val x = left + col * cellPx
                    if (x > size.width || x + cellPx < 0) continue
                    val i = row * gridSize + col
                    val target = puzzleState.grid[i]
                    val user = puzzleState.userColors[i]
                    val topLeft = Offset(x, y)
                    val cellSize = Size(cellPx, cellPx)
                    // A correct cell shows its full colour, with no number, dim or ring.
                    if (user == target) {
                        drawRect(Color(palette[target]), topLeft, cellSize)
                        continue
                    }
                    // A wrong colour is shown faded, with the number still to be matched.
                    if (user != PuzzleState.EMPTY) drawRect(Color(palette[user]).copy(alpha = 0.45f), topLeft, cellSize)
                    // Dim strength in 0..1 becomes black at half that alpha over cells of other
                    // colours; for example, 0.6 gives 0.3.
                    if (selected != null && target != selected && dim > 0f) {
                        drawRect(Color.Black.copy(alpha = dim * 0.5f), topLeft, cellSize)
                    }
                    // Numbers are skipped for cells under 10 px. The text is half a cell high,
                    // with its baseline at 0.68 of the cell.
                    if (settings.showNumbers && cellPx >= 10f) {
                        numberPaint.color = textColor
                        drawIntoCanvas {
                            it.nativeCanvas.drawText(numbers[target].toString(), x + cellPx / 2, y + cellPx * 0.68f, numberPaint)
                        }
                    }
                    if (navigate && target == selected) {
                        // The ring's radius is at least 12 dp, so it stays visible around tiny
                        // cells.
                        drawCircle(Color.Red, radius = maxOf(cellPx, 12.dp.toPx()), center = topLeft + Offset(cellPx / 2, cellPx / 2), style = Stroke(2.dp.toPx()))
                    }
                }
            }
            // Lines are skipped for cells under 4 px. gridSize + 1 lines in each direction include
            // the outer frame.
            if (settings.showGrid && cellPx >= 4f) {
                val line = if (board.luminance() > 0.5f) Color(0x33000000) else Color(0x33FFFFFF)
                for (k in 0..gridSize) {
                    drawLine(line, Offset(left + k * cellPx, top), Offset(left + k * cellPx, top + gridSize * cellPx))
                    drawLine(line, Offset(left, top + k * cellPx), Offset(left + gridSize * cellPx, top + k * cellPx))
                }
            }
            val indicator = paintIndicatorPos.value
            if (indicator != null && selected != null) {
                // A white-rimmed bubble of the selected colour is drawn 48 dp above the touch
                // point, and only while a colour is selected.
                val center = indicator - Offset(0f, 48.dp.toPx())
                drawCircle(Color.White, radius = 18.dp.toPx(), center = center)
                drawCircle(Color(palette[selected]), radius = 15.dp.toPx(), center = center)
            }
        }
    }

    // The first row clears the filter and shows the full palette size. One row per family name
    // follows.
    if (showFamilyPicker.value) {
        val close = { showFamilyPicker.value = false }
        val names = families.keys.toList()
        val onFamilySelected = { family: String ->
            selectedFamily.value = family
            close()
        }
        AlertDialog(
            onDismissRequest = close,
            confirmButton = { TextButton(onClick = close) { Text(stringResource(R.string.close)) } },
            text = {
                LazyColumn {
                    item {
                        FamilyPickerItem(
                            name = stringResource(R.string.all_families),
                            count = palette.size,
                            sampleColors = emptyList(),
                            isSelected = selectedFamily.value == null,
                            isEmpty = false,
                            onClick = {
                                selectedFamily.value = null
                                close()
                            },
                        )
                    }
                    // The family rows share this one content object and get no explicit key.
                    val familyItem = FamilyPickerItemContent(names, selectedFamily.value ?: "", families, onFamilySelected, palette)
                    items(count = names.size, contentType = ItemContentType({ "family" }, names)) { familyItem(this, it) }
                }
            },
        )
    }

    // The list shows each colour in display order with its bead code, or #number when there is no
    // code, and its target count. The last row shows the colour count and the total cell count.
    if (showShoppingList.value) {
        val close = { showShoppingList.value = false }
        AlertDialog(
            onDismissRequest = close,
            title = { Text(stringResource(R.string.shopping_list)) },
            confirmButton = { TextButton(onClick = close) { Text(stringResource(R.string.close)) } },
            text = {
                LazyColumn(Modifier.heightIn(max = 360.dp)) {
                    items(puzzleState.paletteOrder) { c ->
                        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                            Box(Modifier.size(20.dp).clip(CircleShape).background(Color(palette[c])))
                            Text(codes?.getOrNull(c) ?: "#${numbers[c]}", Modifier.weight(1f).padding(start = 12.dp))
                            Text(stringResource(R.string.bead_count, targetCounts[c]))
                        }
                    }
                    item {
                        Text(
                            stringResource(R.string.bead_count_total, palette.size, puzzleState.grid.size),
                            Modifier.padding(top = 8.dp),
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            },
        )
    }

    if (showSettings.value) {
        val close = { showSettings.value = false }
        // Every change replaces the whole settings value and stores it in AppSettings at once.
        val change = { new: PuzzleSettings ->
            settings = new
            AppSettings.puzzleSettings = new
        }
        AlertDialog(
            onDismissRequest = close,
            title = { Text(stringResource(R.string.settings_title)) },
            confirmButton = { TextButton(onClick = close) { Text(stringResource(R.string.close)) } },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    SettingSwitch(R.string.show_grid, R.string.show_grid_desc, settings.showGrid) { change(settings.copy(showGrid = it)) }
                    SettingSwitch(R.string.show_numbers, R.string.show_numbers_desc, settings.showNumbers) { change(settings.copy(showNumbers = it)) }
                    SettingSwitch(R.string.vibration, R.string.vibration_desc, settings.vibration) { change(settings.copy(vibration = it)) }
                    SettingSwitch(R.string.prevent_errors, R.string.prevent_errors_desc, settings.preventErrors) { change(settings.copy(preventErrors = it)) }
                    SettingSwitch(R.string.prevent_overwrite, R.string.prevent_overwrite_desc, settings.preventOverwrite) {
                        change(settings.copy(preventOverwrite = it))
                    }
                    SettingTitle(R.string.dim_strength, R.string.dim_strength_desc)
                    // The slider's default 0..1 range feeds dimStrength directly.
                    Slider(value = settings.dimStrength, onValueChange = { change(settings.copy(dimStrength = it)) })
                    SettingTitle(R.string.navigator_label, R.string.navigator_desc)
                    val threshold = settings.navigatorThreshold
                    Text(
                        if (threshold == 0) stringResource(R.string.navigator_off) else stringResource(R.string.color_navigator_threshold, threshold),
                        style = MaterialTheme.typography.labelSmall,
                    )
                    // The range 0..20 with 19 steps gives whole-number stops, so toInt() loses
                    // nothing. A value of 0 shows as off.
                    Slider(
                        value = threshold.toFloat(),
                        onValueChange = { change(settings.copy(navigatorThreshold = it.toInt())) },
                        valueRange = 0f..20f,
                        steps = 19,
                    )
                    SettingTitle(R.string.board_color, R.string.board_color_desc)
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        // A chip's index is the stored boardColor. When drawing, an out-of-range
                        // value falls back to the first entry, white.
                        BOARD_COLORS.forEachIndexed { i, (label, _) ->
                            FilterChip(
                                selected = settings.boardColor == i,
                                onClick = { change(settings.copy(boardColor = i)) },
                                label = { Text(stringResource(label), fontSize = 11.sp) },
                            )
                        }
                    }
                    Text(
                        stringResource(R.string.tap_outside_to_close),
                        Modifier.padding(top = 8.dp),
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            },
        )
    }
}

/**
 * This is the reverse of packFloats: the first float is x and the second y.
 */
private fun Ref.LongRef.toOffset() = Offset(unpackFloat1(element), unpackFloat2(element))

/** Pans with one finger and zooms with two until every finger lifts; keeps the grid in reach. */
private suspend fun AwaitPointerEventScope.panAndZoom(
    scale: MutableFloatState,
    offset: MutableState<Offset>,
    maxScale: Float,
    halfGridPx: Float,
) {
    // The loop runs until no pointer is pressed. Each event applies zoom and then pan, and
    // consumes every change so no other handler reacts.
    while (true) {
        val event = awaitPointerEvent()
        if (event.changes.none { it.pressed }) break
        // Zoom multiplies and is clamped to 1..maxScale, so the board never shrinks below its
        // fitted size.
        scale.floatValue = (scale.floatValue * event.calculateZoom()).coerceIn(1f, maxScale)
        // The limit grows with zoom. For example, a 600 px short side (halfGridPx 300) at scale 2
        // allows offsets from −600 to 600 on each axis.
        val limit = halfGridPx * scale.floatValue
        val moved = offset.value + event.calculatePan()
        offset.value = Offset(moved.x.coerceIn(-limit, limit), moved.y.coerceIn(-limit, limit))
        event.changes.forEach { it.consume() }
    }
}

@Composable
private fun PaletteSwatch(color: Color, number: Int, code: String?, done: Boolean, selected: Boolean, onClick: () -> Unit) {
    // The whole column is the touch target. A finished colour shows a tick instead of its number,
    // and the completed label instead of its code.
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.clickable(onClick = onClick)) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(color)
                .border(if (selected) 3.dp else 1.dp, if (selected) MaterialTheme.colorScheme.primary else Color.LightGray, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = if (done) "✓" else number.toString(),
                color = if (color.luminance() > 0.5f) Color.Black else Color.White,
                fontWeight = FontWeight.Bold,
            )
        }
        Text(
            text = if (done) stringResource(R.string.color_completed) else code ?: "",
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
private fun SettingTitle(title: Int, desc: Int) {
    Column(Modifier.padding(top = 8.dp)) {
        Text(stringResource(title), fontWeight = FontWeight.SemiBold)
        Text(stringResource(desc), style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * The title block takes the spare width, and the switch sits at the row's end.
 */
@Composable
private fun SettingSwitch(title: Int, desc: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) { SettingTitle(title, desc) }
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
