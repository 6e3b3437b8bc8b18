/*
 * Draws a rectangular pixel-art grid, handles the palette and the bead-colour choice, and turns
 * the art or a picked picture into bitmaps. PixelArtGrid keeps zoom, pan and the paint marker as
 * local state, passes them with the latest tap callback to detectPixelArtGestures, and draws from
 * the PixelArtState it is given. pixelArtScreenToCell runs the same fitted, centred, zoomed layout
 * backwards to find the cell under a screen point. The palette bar and colour picker report
 * choices only through callbacks. buildPixelArtExportBitmap and decodePicture are the two bitmap
 * paths, one for export and one for the reference picture.
 */
package com.lormetor.library.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lormetor.library.R
import com.lormetor.library.engine.BEAD_COLORS
import com.lormetor.library.engine.PixelArtState
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The canvas: the reference picture (at its opacity) under the cells, fitted and centred, then
 * zoomed by scale about the centre and moved by offset. Cells change through [onCellTapped].
 */
@Composable
internal fun PixelArtGrid(
    state: PixelArtState,
    updateTrigger: Int,
    modifier: Modifier,
    onCellTapped: (Int, Int) -> Unit,
) {
    val context = LocalContext.current
    // Zoom and pan persist across recompositions. The draw block reads them, so when the gesture
    // code changes either one the canvas redraws.
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    // Position of the paint marker, or null when none is shown. The gesture code sets it, and it
    // is drawn last, outside the zoom transform.
    val paintIndicatorPos = remember { mutableStateOf<Offset?>(null) }
    // pointerInput is keyed only on the grid size, so without this wrapper it would keep calling
    // the first onCellTapped. Through it, the gesture code always calls the latest one.
    val currentOnCellTap = rememberUpdatedState(onCellTapped)
    val referenceUri = state.referenceUri
    // The picture is decoded during composition, and only again when the reference URI changes.
    // Each side is capped near 1024 by decodePicture's halving. A failed decode leaves reference
    // null, so only the white board shows under the cells.
    val reference = remember(referenceUri) {
        referenceUri?.let { decodePicture(context, Uri.parse(it), 1024)?.asImageBitmap() }
    }
    val description = stringResource(R.string.pixel_art)
    Canvas(
        modifier
            .semantics { contentDescription = description }
            .clipToBounds()
            .background(Color(0xFFE0E0E0))
            .pointerInput(state.width, state.height) {
                // The block restarts whenever the grid's width or height changes, because those
                // values are handed to the detector by value. Each gesture is handled from its
                // first touch to its last lift.
                awaitEachGesture {
                    detectPixelArtGestures(state.width, state.height, paintIndicatorPos, scale, offset, currentOnCellTap)
                }
            },
    ) {
        // Captured, so each change of the trigger makes a new draw block, which redraws the cells.
        if (updateTrigger < 0) return@Canvas
        // Cells are square, and their side is the smaller of the two fits. For example, a 400×300
        // canvas with a 20×10 grid gives min(20, 30) = 20 px. The spare space becomes equal
        // margins: left = (400 − 400) / 2 = 0 and top = (300 − 200) / 2 = 50.
        val cell = min(size.width / state.width, size.height / state.height)
        val left = (size.width - cell * state.width) / 2f
        val top = (size.height - cell * state.height) / 2f
        // The translate is listed before the scale, so a point p lands at centre + (p − centre) ×
        // scale + offset. The offset is therefore in screen pixels and does not grow with zoom.
        // pixelArtScreenToCell undoes these two steps in reverse order.
        withTransform({
            translate(offset.value.x, offset.value.y)
            scale(scale.floatValue, scale.floatValue, center)
        }) {
            // A white board lies under everything, so empty cells and any transparent parts of the
            // reference show white.
            drawRect(Color.White, Offset(left, top), Size(cell * state.width, cell * state.height))
            if (reference != null) {
                // The reference is stretched to exactly the grid's area, so its own aspect ratio
                // is not kept when it differs from the grid's. Opacity is clamped to 0..1 before
                // drawing.
                drawImage(
                    reference,
                    dstOffset = IntOffset(left.roundToInt(), top.roundToInt()),
                    dstSize = IntSize((cell * state.width).roundToInt(), (cell * state.height).roundToInt()),
                    alpha = state.referenceOpacity.coerceIn(0f, 1f),
                )
            }
            // Cells are stored row by row at index row × width + col. The value 0 means empty and
            // is skipped, so the reference shows through. Any other ARGB value, with its own
            // alpha, is painted as is.
            for (row in 0 until state.height) {
                for (col in 0 until state.width) {
                    val argb = state.cells[row * state.width + col]
                    if (argb != 0) drawRect(Color(argb), Offset(left + col * cell, top + row * cell), Size(cell, cell))
                }
            }
            val line = Color(0x33000000)
            // width + 1 vertical and height + 1 horizontal lines outline every cell, outer frame
            // included. The 0x33 alpha keeps them faint over any colour.
            for (col in 0..state.width) drawLine(line, Offset(left + col * cell, top), Offset(left + col * cell, top + cell * state.height))
            for (row in 0..state.height) drawLine(line, Offset(left, top + row * cell), Offset(left + cell * state.width, top + row * cell))
        }
        // The marker is drawn outside withTransform, so it keeps a fixed 12 dp ring in screen
        // space at every zoom.
        paintIndicatorPos.value?.let { drawCircle(Color(0x99000000), 12.dp.toPx(), it, style = Stroke(2.dp.toPx())) }
    }
}

/** The (row, column) under [screenPos]; either may fall outside the grid. */
internal fun pixelArtScreenToCell(
    screenPos: Offset,
    canvasWidth: Int,
    canvasHeight: Int,
    gridCols: Int,
    gridRows: Int,
    scale: Float,
    offset: Offset,
): Pair<Int, Int> {
    // Undoes the zoom about the centre and the move, then the fitted, centred layout.
    val x = canvasWidth / 2f + (screenPos.x - canvasWidth / 2f - offset.x) / scale
    // This inverts the draw transform. For example, with a 400-px-wide canvas, scale 2 and
    // offset.x 10, a touch at x = 310 maps to 200 + (310 − 200 − 10) / 2 = 250 in unzoomed layout
    // coordinates.
    val y = canvasHeight / 2f + (screenPos.y - canvasHeight / 2f - offset.y) / scale
    val cell = min(canvasWidth.toFloat() / gridCols, canvasHeight.toFloat() / gridRows)
    val left = (canvasWidth - cell * gridCols) / 2f
    val top = (canvasHeight - cell * gridRows) / 2f
    // floor is used, not truncation, so points left of or above the grid give negative indices
    // instead of 0; for instance, −0.5 becomes −1. The pair is (row, column), and callers must
    // bounds-check both values.
    return floor((y - top) / cell).toInt() to floor((x - left) / cell).toInt()
}

/** Keeps the grid's centre inside the canvas at any zoom. */
internal fun pixelArtClampOffset(offset: Offset, scale: Float, width: Int, height: Int): Offset {
    // Each bound is half the canvas side times the zoom. For example, width 400 at scale 3 allows
    // x offsets from −600 to 600, and at scale 1 from −200 to 200.
    val maxX = width * scale / 2f
    val maxY = height * scale / 2f
    return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
}

/** The eraser, the recent colours and the button that adds a colour. */
@Composable
internal fun PixelArtPaletteBar(
    paletteColors: List<Int>,
    selectedColor: Int?,
    isEraser: Boolean,
    onColorSelected: (Int) -> Unit,
    onEraserSelected: () -> Unit,
    onAddColor: () -> Unit,
) {
    // The eraser chip sits first, then one scrolling row of palette colours that takes the
    // remaining width, then the add button.
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FilterChip(selected = isEraser, onClick = onEraserSelected, label = { Text(stringResource(R.string.eraser)) })
        // One content object is built per composition and called for every index. Key and content
        // type come from objects that receive the palette list; PixelArtPaletteNoContentType
        // returns null for every item.
        val item = PixelArtPaletteItem(paletteColors, selectedColor, isEraser, onColorSelected)
        LazyRow(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            items(
                count = paletteColors.size,
                key = PixelArtPaletteKey({ it }, paletteColors),
                contentType = PixelArtPaletteContentType(PixelArtPaletteNoContentType, paletteColors),
            ) { index -> item(this, index) }
        }
        OutlinedButton(onClick = onAddColor) { Text(stringResource(R.string.add_color)) }
    }
}

/** Picks a colour of the bead table. */
@Composable
internal fun PixelArtColorPicker(onPick: (Int) -> Unit, onDismiss: () -> Unit) {
    // Dismissing and Cancel both only call onDismiss. Picking a tile calls onPick and leaves
    // closing the dialog to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.add_color)) },
        text = {
            LazyVerticalGrid(columns = GridCells.Adaptive(44.dp), modifier = Modifier.height(360.dp)) {
                // Each bead-table entry becomes one 40 dp tile in adaptive 44 dp columns. The
                // grid's height is fixed at 360 dp, so a long table scrolls inside the dialog.
                items(BEAD_COLORS) { entry ->
                    val color = Color(entry.argb.toInt())
                    Box(
                        modifier = Modifier.padding(2.dp).size(40.dp).clip(RoundedCornerShape(6.dp))
                            .background(color).clickable { onPick(entry.argb.toInt()) },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The code label is black on light tiles and white on dark ones. Lightness
                        // is judged by r + g + b exceeding 380 out of a possible 765.
                        Text(entry.code, fontSize = 9.sp, color = if (entry.r + entry.g + entry.b > 380) Color.Black else Color.White)
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}

/** The bead code of an exact bead-table colour, or null. */
internal fun argbToBeadCode(argb: Int): String? = BEAD_COLORS.firstOrNull { it.argb.toInt() == argb }?.code

/** The art as a picture, one square per cell, empty cells transparent; null if it can't be made. */
fun buildPixelArtExportBitmap(state: PixelArtState): Bitmap? = runCatching {
    // The cell size aims for a longer side near 2048 px, clamped to 1..32. For example, a 50×30
    // grid gives 2048 / 50 = 40, clamped to 32, for a 1600×960 bitmap. Grids over 2048 cells per
    // side still get 1 px per cell. Anything thrown here, such as division by zero for a
    // zero-sized grid, ends as null through runCatching.
    val cell = (2048 / max(state.width, state.height)).coerceIn(1, 32)
    // A new ARGB_8888 bitmap starts fully transparent, so the skipped empty cells stay transparent
    // in the export.
    val bitmap = Bitmap.createBitmap(state.width * cell, state.height * cell, Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(bitmap)
    val paint = android.graphics.Paint()
    // Index i maps back to column i % width and row i / width, the same row-major order the grid
    // draws with.
    for (i in state.cells.indices) {
        if (state.cells[i] == 0) continue
        paint.color = state.cells[i]
        val x = (i % state.width) * cell.toFloat()
        val y = (i / state.width) * cell.toFloat()
        canvas.drawRect(x, y, x + cell, y + cell, paint)
    }
    bitmap
}.getOrNull()

/** Decodes a picture, halving its size until both sides fit [maxSide]; null if unreadable. */
internal fun decodePicture(context: Context, uri: Uri, maxSide: Int): Bitmap? = runCatching {
    // The first pass only reads the dimensions, so no pixels are allocated. The stream is opened
    // again for the real decode because the first one has been read.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
    var sample = 1
    // The sample size doubles until both sides fit. For example, 3000×2000 with maxSide 1024: 3000
    // / 2 = 1500 is still too wide, while 3000 / 4 = 750 and 2000 / 4 = 500 fit, so inSampleSize
    // is 4.
    while (bounds.outWidth / sample > maxSide || bounds.outHeight / sample > maxSide) sample *= 2
    val options = BitmapFactory.Options().apply { inSampleSize = sample }
    // If the resolver returns no stream, the result is null. A stream that cannot be decoded also
    // yields null from decodeStream.
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
}.getOrNull()
