/*
 * Lets the user correct a cut-out bitmap by hand. Strokes either paint pixels back from the source
 * image or clear them to transparency, and one finger pans while two fingers zoom in move mode.
 * MattingMaskEditorScreen owns all state: a mutable working bitmap, a revision counter, the view
 * transform and bounded undo/redo stacks of bitmap snapshots. It passes that state down to
 * MaskEditingCanvas. Touches are mapped through paintAt into bitmap coordinates and then handed to
 * applyBrush, which edits the working bitmap in place. Confirming returns that same working bitmap
 * instance, not a copy.
 */
package com.lormetor.library.ui.screens

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlin.math.min

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MattingMaskEditorScreen(
    sourceBitmap: Bitmap,
    resultBitmap: Bitmap,
    onConfirm: (Bitmap) -> Unit,
    onBack: () -> Unit
) {
    // Working copy that all edits write into, so resultBitmap itself is never drawn on. Because
    // remember is keyed on resultBitmap, a new result replaces the copy.
    var editedBitmap by remember(resultBitmap) {
        mutableStateOf(resultBitmap.copy(Bitmap.Config.ARGB_8888, true))
    }
    // The brush changes pixels inside the same Bitmap object, so a state change alone would not
    // trigger recomposition. Each edit bumps this counter, and the new argument value makes
    // Compose recompose MaskEditingCanvas.
    var revision by remember { mutableIntStateOf(0) }
    var mode by remember { mutableStateOf(MaskBrushMode.MOVE) }
    // Brush radius in screen pixels; paintAt converts it into bitmap pixels.
    var brushSize by remember { mutableFloatStateOf(42f) }
    var canvasZoom by remember { mutableFloatStateOf(1f) }
    var canvasPan by remember { mutableStateOf(Offset.Zero) }
    // Each undo entry is a full copy of the working bitmap, taken just before a stroke.
    val undoStack = remember { mutableStateListOf<Bitmap>() }
    val redoStack = remember { mutableStateListOf<Bitmap>() }
    // Lets the dispose callback see the working bitmap at disposal time, not the one from the
    // first composition.
    val currentEditedBitmap = rememberUpdatedState(editedBitmap)

    DisposableEffect(resultBitmap) {
        onDispose {
            // Recycles the history snapshots but skips resultBitmap and the current working
            // bitmap, which onConfirm may already have handed out.
            undoStack.filterNot { it === resultBitmap || it === currentEditedBitmap.value }
                .forEach { it.recycle() }
            redoStack.filterNot { it === resultBitmap || it === currentEditedBitmap.value }
                .forEach { it.recycle() }
            // A new result starts a fresh history, so no recycled snapshot is undone or redone.
            undoStack.clear()
            redoStack.clear()
        }
    }

    // Swaps in a bitmap from the history and recycles the replaced one unless it is still referenced.
    fun replaceBitmap(next: Bitmap) {
        // The undo and redo handlers push a fresh copy before calling this. As a result, the
        // replaced bitmap is usually not in either stack and gets recycled here.
        val previous = editedBitmap
        editedBitmap = next
        if (previous !== resultBitmap && previous !in undoStack && previous !in redoStack) {
            previous.recycle()
        }
        // Forces the canvas to redraw with the swapped bitmap.
        revision += 1
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("手动修正抠图范围") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Text("取消")
                    }
                }
            )
        },
        bottomBar = {
            Surface(shadowElevation = 8.dp) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .navigationBarsPadding(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Hands over the live working bitmap. Later edits or disposal on this screen
                    // act on that same object.
                    Button(
                        onClick = { onConfirm(editedBitmap) },
                        modifier = Modifier.weight(1.18f)
                    ) {
                        Text("套用范围")
                    }
                }
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            MaskEditingCanvas(
                bitmap = editedBitmap,
                revision = revision,
                brushSize = brushSize,
                mode = mode,
                canvasZoom = canvasZoom,
                canvasPan = canvasPan,
                onViewTransform = { zoomFactor, panDelta ->
                    canvasZoom = (canvasZoom * zoomFactor).coerceIn(1f, 5f)
                    canvasPan = Offset(
                        (canvasPan.x + panDelta.x).coerceIn(-1800f, 1800f),
                        (canvasPan.y + panDelta.y).coerceIn(-1800f, 1800f)
                    )
                },
                onStrokeStart = {
                    undoStack.add(editedBitmap.copy(Bitmap.Config.ARGB_8888, true))
                    while (undoStack.size > 6) {
                        // Keeps at most six snapshots. On the seventh stroke the oldest one is
                        // dropped and recycled.
                        undoStack.removeAt(0).recycle()
                    }
                    redoStack.forEach { it.recycle() }
                    redoStack.clear()
                },
                onPaint = { x, y, radius ->
                    applyBrush(
                        target = editedBitmap,
                        source = sourceBitmap,
                        x = x,
                        y = y,
                        radius = radius,
                        restore = mode == MaskBrushMode.RESTORE
                    )
                    revision += 1
                }
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                FilterChip(
                    selected = mode == MaskBrushMode.MOVE,
                    onClick = { mode = MaskBrushMode.MOVE },
                    label = { Text("移动") },
                    modifier = Modifier.weight(1f)
                )
                FilterChip(
                    selected = mode == MaskBrushMode.RESTORE,
                    onClick = { mode = MaskBrushMode.RESTORE },
                    label = { Text("补回") },
                    modifier = Modifier.weight(1f)
                )
                FilterChip(
                    selected = mode == MaskBrushMode.ERASE,
                    onClick = { mode = MaskBrushMode.ERASE },
                    label = { Text("擦掉") },
                    modifier = Modifier.weight(1f)
                )
            }
            // The reset button exists only in move mode, so zoom and pan can change only while
            // moving.
            if (mode == MaskBrushMode.MOVE) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "单指移动，双指缩放",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    TextButton(
                        onClick = {
                            canvasZoom = 1f
                            canvasPan = Offset.Zero
                        }
                    ) {
                        Text("重置")
                    }
                }
            } else {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "笔刷大小",
                        style = MaterialTheme.typography.labelLarge
                    )
                    Slider(
                        value = brushSize,
                        onValueChange = { brushSize = it },
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 10.dp),
                        valueRange = 12f..110f
                    )
                    Text(
                        text = brushSize.toInt().toString(),
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                OutlinedButton(
                    onClick = {
                        if (undoStack.isNotEmpty()) {
                            // The current state goes to redo as a copy; the popped undo snapshot
                            // then becomes the working bitmap itself.
                            redoStack.add(editedBitmap.copy(Bitmap.Config.ARGB_8888, true))
                            replaceBitmap(undoStack.removeAt(undoStack.lastIndex))
                        }
                    },
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 48.dp),
                    enabled = undoStack.isNotEmpty()
                ) {
                    Text("撤销")
                }
                OutlinedButton(
                    onClick = {
                        if (redoStack.isNotEmpty()) {
                            // Mirror of undo: the current state is copied onto the undo stack
                            // before the redo snapshot is swapped in. This path does not apply the
                            // six-entry cap.
                            undoStack.add(editedBitmap.copy(Bitmap.Config.ARGB_8888, true))
                            replaceBitmap(redoStack.removeAt(redoStack.lastIndex))
                        }
                    },
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 48.dp),
                    enabled = redoStack.isNotEmpty()
                ) {
                    Text("重做")
                }
            }
            Text(
                text = "放大检查头发、耳朵、手指和物体细边；轻点也可完成小范围修正，灰白棋盘表示不会放豆。",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

@Composable
private fun ColumnScope.MaskEditingCanvas(
    bitmap: Bitmap,
    revision: Int,
    brushSize: Float,
    mode: MaskBrushMode,
    canvasZoom: Float,
    canvasPan: Offset,
    onViewTransform: (Float, Offset) -> Unit,
    onStrokeStart: () -> Unit,
    onPaint: (Float, Float, Float) -> Unit
) {
    // detectTransformGestures keeps running across recompositions. Reading the callback through
    // this state means each gesture calls the latest lambda.
    val transformCallback by rememberUpdatedState(onViewTransform)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .pointerInput(bitmap, brushSize, mode) {
                // The block restarts whenever bitmap, brushSize or mode changes. canvasPan and
                // canvasZoom are not keys, but they only change in move mode, and leaving move
                // mode restarts this block with current values.
                if (mode == MaskBrushMode.MOVE) {
                    detectTransformGestures { _, pan, zoom, _ ->
                        transformCallback(zoom, pan)
                    }
                } else {
                    // Each gesture is one stroke, tracked by the first pointer to go down.
                    awaitEachGesture {
                        val firstDown = awaitFirstDown()
                        var accepted = true
                        var strokeStarted = false
                        fun touch(position: Offset) {
                            if (!accepted) return
                            // The first touch of a gesture triggers the undo snapshot, even if it
                            // lands outside the drawn image.
                            if (!strokeStarted) {
                                onStrokeStart()
                                strokeStarted = true
                            }
                            paintAt(
                                scope = this@pointerInput,
                                viewPan = canvasPan,
                                viewZoom = canvasZoom,
                                bitmap = bitmap,
                                onPaint = onPaint,
                                brushSize = brushSize,
                                position = position
                            )
                        }
                        touch(firstDown.position)
                        firstDown.consume()
                        do {
                            val event = awaitPointerEvent()
                            event.changes.forEach { change ->
                                if (change.id == firstDown.id) {
                                    // A second finger, or the first finger lifting, stops painting
                                    // for the rest of the gesture. Dabs already applied stay in
                                    // place.
                                    if (change.pressed && event.changes.size == 1) {
                                        touch(change.position)
                                        change.consume()
                                    } else {
                                        accepted = false
                                    }
                                }
                            }
                        } while (accepted && event.changes.any { it.id == firstDown.id && it.pressed })
                    }
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // Checkerboard backdrop marking transparent areas
        Canvas(modifier = Modifier.matchParentSize()) {
            // Cells are 18 dp squares. A cell takes the lighter color when row plus column is
            // even, which gives the alternating pattern.
            val cell = 18.dp.toPx()
            var y = 0f
            var row = 0
            while (y < size.height) {
                var x = 0f
                var col = 0
                while (x < size.width) {
                    drawRect(
                        color = if ((row + col) % 2 == 0) {
                            Color(0xFFF4F4F8)
                        } else {
                            Color(0xFFE4E4EA)
                        },
                        topLeft = Offset(x, y),
                        size = Size(cell, cell)
                    )
                    x += cell
                    col += 1
                }
                y += cell
                row += 1
            }
        }
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = "抠图蒙版编辑",
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // graphicsLayer scales about the layer center and then translates. paintAt
                    // undoes these steps in reverse order.
                    scaleX = canvasZoom
                    scaleY = canvasZoom
                    translationX = canvasPan.x
                    translationY = canvasPan.y
                },
            contentScale = ContentScale.Fit
        )
    }
}

// Undoes the view pan/zoom and the fit scaling to map a touch position to bitmap pixels.
internal fun paintAt(
    scope: PointerInputScope,
    viewPan: Offset,
    viewZoom: Float,
    bitmap: Bitmap,
    onPaint: (Float, Float, Float) -> Unit,
    brushSize: Float,
    position: Offset
) {
    // Inverts the view transform: the screen position equals center + (p - center) * zoom + pan,
    // so p = center + (position - center - pan) / zoom. Example: in a 1000x800 box with zoom 2 and
    // pan (100, 0), a touch at (600, 400) maps to (500, 400).
    val centeredPosition = Offset(
        scope.size.width / 2f + (position.x - scope.size.width / 2f - viewPan.x) / viewZoom,
        scope.size.height / 2f + (position.y - scope.size.height / 2f - viewPan.y) / viewZoom
    )
    // Matches ContentScale.Fit: the whole bitmap fits the box at the smaller ratio. Example: a
    // 2000x1000 bitmap in a 1000x800 box gives min(0.5, 0.8) = 0.5, so it is drawn 1000x500 at
    // left 0, top 150.
    val scale = min(
        scope.size.width.toFloat() / bitmap.width.toFloat(),
        scope.size.height.toFloat() / bitmap.height.toFloat()
    )
    val drawWidth = bitmap.width * scale
    val drawHeight = bitmap.height * scale
    val left = (scope.size.width - drawWidth) / 2f
    val top = (scope.size.height - drawHeight) / 2f
    // Touches that land in the letterbox margins outside the drawn image are ignored.
    if (
        centeredPosition.x in left..(left + drawWidth) &&
        centeredPosition.y in top..(top + drawHeight)
    ) {
        // Continuing the example, (500, 400) becomes bitmap pixel (1000, 500). A brush size of 42
        // divided by 0.5 × 2 gives a radius of 42 bitmap pixels, so the circle looks the same size
        // on screen at any zoom.
        onPaint(
            (centeredPosition.x - left) / scale,
            (centeredPosition.y - top) / scale,
            brushSize / (scale * viewZoom)
        )
    }
}

private fun applyBrush(
    target: Bitmap,
    source: Bitmap,
    x: Float,
    y: Float,
    radius: Float,
    restore: Boolean
) {
    // A new Canvas and Paint are made for each dab, and they draw straight into the target's
    // pixels.
    val canvas = Canvas(target)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    if (restore) {
        // Restoring clips to the brush circle and draws the whole source, stretched to the
        // target's size. Only the pixels inside the circle come back. If the sizes differ, the
        // source is scaled to line up with the target.
        val clipPath = Path().apply {
            addCircle(x, y, radius, Path.Direction.CW)
        }
        canvas.save()
        canvas.clipPath(clipPath)
        canvas.drawBitmap(
            source,
            null,
            RectF(0f, 0f, target.width.toFloat(), target.height.toFloat()),
            paint
        )
        canvas.restore()
    } else {
        // CLEAR sets every pixel under the circle to fully transparent. The anti-alias flag
        // softens its edge.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawCircle(x, y, radius, paint)
        paint.xfermode = null
    }
}
