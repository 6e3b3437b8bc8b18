/*
 * Hosts the pixel-art editor around one PixelArtState that is changed in place. Each in-place
 * change (reference, opacity, colours) is announced by bumping updateTrigger, which goes to the
 * content and is read by the opacity row. isDirty tracks unsaved edits for the back dialog.
 * Exports render the state to a bitmap off the main thread, pass it to one action and then recycle
 * it. The reference flow runs picker, matting-type dialog, onPrepareMattingSource, then MaskEdit.
 * While a MaskEdit exists, the mask editor replaces the whole screen until it confirms or goes
 * back.
 */
package com.lormetor.library.ui.screens

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.lormetor.library.R
import com.lormetor.library.engine.MattingType
import com.lormetor.library.engine.PixelArtState
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A matted reference under correction: the picked picture, the server's result and its file. */
private class MaskEdit(val source: Bitmap, val result: Bitmap, val resultUri: String)

/**
 * The pixel-art editor: grid and palette, save, the picture's exports (gallery behind [onShowAd],
 * wallpaper, file, share) and a reference picture with its background removed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PixelArtScreen(
    state: PixelArtState,
    artId: Long,
    onClose: () -> Unit,
    onDiscard: () -> Unit,
    onSaveDraft: (PixelArtState) -> Unit,
    onSaveWallpaper: (Boolean) -> Unit,
    onExportFile: (File) -> Unit,
    onShowAd: () -> Unit,
    onShareToCommunity: (Uri) -> Unit,
    onPrepareMattingSource: suspend (Uri, MattingType, Boolean) -> String,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    /**
     * This is a counter, not a value: each increment tells every reader that the state object
     * changed in place.
     */
    val updateTrigger = remember { mutableIntStateOf(0) }
    val isEraser = remember { mutableStateOf(state.isEraser) }
    /**
     * It starts false each time the screen is composed anew. Edits set it, and in this function
     * only the save-and-exit button clears it.
     */
    val isDirty = remember { mutableStateOf(false) }
    /**
     * These are Compose-side copies seeded once from the state. The selected colour starts null
     * when the state is in eraser mode.
     */
    val selectedColor = remember { mutableStateOf<Int?>(state.selectedColor.takeUnless { state.isEraser }) }
    val recentColors = remember { mutableStateOf(state.recentColors.toList()) }
    val showColorPicker = remember { mutableStateOf(false) }
    val showBackConfirm = remember { mutableStateOf(false) }
    var showMenu by remember { mutableStateOf(false) }
    var pendingSource by remember { mutableStateOf<Uri?>(null) }
    var matting by remember { mutableStateOf(false) }
    var maskEdit by remember { mutableStateOf<MaskEdit?>(null) }
    /**
     * The content is rebuilt only when a different state object arrives. It shares these state
     * holders, so changes made here reach it without a rebuild.
     */
    val content = remember(state) {
        PixelArtScreenContent(state, updateTrigger, isEraser, isDirty, selectedColor, recentColors, showColorPicker)
    }
    /**
     * A picked image only sets pendingSource, which opens the matting-type dialog below. A
     * cancelled pick yields null, so nothing opens.
     */
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { pendingSource = it }
    fun toast(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    // Renders the art, hands the picture to [action], and recycles it.
    fun withPicture(action: suspend (Bitmap) -> Unit) {
        // Rendering runs on Dispatchers.Default, and the action runs back on the composition's
        // scope. A null render becomes an error, so it reaches the same failure toast as a failing
        // action.
        scope.launch {
            val bitmap = withContext(Dispatchers.Default) { buildPixelArtExportBitmap(state) }
            try {
                action(bitmap ?: error("no picture"))
            } catch (e: Exception) {
                // Cancellation is rethrown, so leaving the screen ends the job without a failure
                // toast.
                if (e is CancellationException) throw e
                toast(context.getString(R.string.failed))
            } finally {
                // The bitmap is recycled as soon as the action returns. An action must therefore
                // finish all use of it, suspending if needed, before returning, and must not keep
                // it.
                bitmap?.recycle()
            }
        }
    }

    /**
     * Each art id always writes to the same path under the app's files, so a later export of that
     * art overwrites the file. The parent folders are created first. If compress returns false,
     * check throws to the caller.
     */
    suspend fun writePng(bitmap: Bitmap): File = withContext(Dispatchers.IO) {
        File(context.filesDir, "save_art/$artId/pixel_art_$artId.png").apply {
            parentFile?.mkdirs()
            outputStream().use { check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) }
        }
    }

    fun prepareReference(source: Uri, type: MattingType) {
        // Clearing pendingSource closes the type dialog. matting then shows the blocking progress
        // dialog until the finally block resets it.
        pendingSource = null
        matting = true
        scope.launch {
            try {
                // The last argument is passed as false. The returned string is treated as a URI:
                // it is parsed to decode the result, and its path is later written to.
                val resultUri = onPrepareMattingSource(source, type, false)
                // Both pictures are decoded on the IO dispatcher, the source capped near 1024 px
                // per side and the result near 2048. If either fails, the toast shows and no
                // editor opens.
                maskEdit = withContext(Dispatchers.IO) {
                    MaskEdit(
                        decodePicture(context, source, 1024) ?: error("unreadable"),
                        decodePicture(context, Uri.parse(resultUri), 2048) ?: error("unreadable"),
                        resultUri,
                    )
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // The exception's own message is shown when it has one; otherwise the generic
                // failure text is used.
                toast(e.message ?: context.getString(R.string.failed))
            } finally {
                matting = false
            }
        }
    }

    /**
     * Back asks for confirmation while there are unsaved edits, and otherwise closes at once.
     */
    BackHandler { if (isDirty.value) showBackConfirm.value = true else onClose() }

    /**
     * The value is read into a local so the null check holds inside the lambdas below, which keep
     * using this one MaskEdit.
     */
    val edit = maskEdit
    if (edit != null) {
        MattingMaskEditorScreen(
            sourceBitmap = edit.source,
            resultBitmap = edit.result,
            onConfirm = { edited ->
                scope.launch {
                    // The corrected mask replaces the server's result, which then shows under the grid.
                    withContext(Dispatchers.IO) {
                        // The result URI's path is used as a file path, and the edited PNG
                        // overwrites that file, so the same URI now names the corrected mask.
                        File(Uri.parse(edit.resultUri).path!!).outputStream().use {
                            edited.compress(Bitmap.CompressFormat.PNG, 100, it)
                        }
                    }
                    // The reference is set only after the write has finished, so anything read
                    // from that URI afterwards is the edited mask.
                    state.referenceUri = edit.resultUri
                    isDirty.value = true
                    // Bumping the trigger redraws the content and brings up the opacity row.
                    // Clearing maskEdit then returns to the editor.
                    updateTrigger.intValue++
                    maskEdit = null
                }
            },
            onBack = { maskEdit = null },
        )
        // This returns early, so neither the editor nor any of its dialogs compose while the mask
        // editor is open.
        return
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("${stringResource(R.string.pixel_art)} ${state.width}×${state.height}") },
                navigationIcon = { PixelArtBackAction(onClose, isDirty, showBackConfirm)() },
                actions = {
                    PixelArtSaveAction({ onSaveDraft(state) }, isDirty)(this)
                    IconButton(onClick = { showMenu = true }) { Icon(Icons.Default.MoreVert, contentDescription = "More") }
                    DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                        // A local composable helper, so every menu entry closes the menu before
                        // running its action.
                        val item = @Composable { text: Int, action: () -> Unit ->
                            DropdownMenuItem(text = { Text(stringResource(text)) }, onClick = { showMenu = false; action() })
                        }
                        // Saving to the gallery is left entirely to onShowAd; nothing is rendered
                        // here.
                        item(R.string.save_image) { onShowAd() }
                        item(R.string.set_wallpaper) {
                            withPicture { bitmap ->
                                withContext(Dispatchers.IO) { WallpaperManager.getInstance(context).setBitmap(bitmap) }
                                // The toast and onSaveWallpaper(true) run only after setBitmap
                                // returned. Any throw goes to the failure toast instead.
                                toast(context.getString(R.string.wallpaper_set))
                                onSaveWallpaper(true)
                            }
                        }
                        // The PNG is written first. Its absolute path is then shown and the file
                        // passed on.
                        item(R.string.export_file) {
                            withPicture { bitmap ->
                                val file = writePng(bitmap)
                                toast(context.getString(R.string.file_exported, file.absolutePath))
                                onExportFile(file)
                            }
                        }
                        // The file is exposed through the FileProvider authority built from the
                        // package name, with a read grant for the receiving app.
                        // onShareToCommunity gets the same content URI right after the chooser
                        // starts.
                        item(R.string.share_image) {
                            withPicture { bitmap ->
                                val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", writePng(bitmap))
                                val send = Intent(Intent.ACTION_SEND).setType("image/png")
                                    .putExtra(Intent.EXTRA_STREAM, uri)
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                context.startActivity(Intent.createChooser(send, context.getString(R.string.share_image)))
                                onShareToCommunity(uri)
                            }
                        }
                        // Any image type can be picked, and the result arrives in pendingSource.
                        item(R.string.reference_image) { picker.launch("image/*") }
                    }
                },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding)) {
            // Reads the trigger, so a new reference or opacity shows at once.
            if (updateTrigger.intValue >= 0 && state.referenceUri != null) {
                Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.reference_opacity))
                    // The slider's default range of 0..1 matches the opacity the grid clamps to.
                    // Each move writes the state directly and bumps the trigger, because Compose
                    // cannot see the state's own fields change.
                    Slider(
                        value = state.referenceOpacity,
                        onValueChange = {
                            state.referenceOpacity = it
                            updateTrigger.intValue++
                        },
                    )
                }
            }
            // The content gets zero padding because this Column already applies the Scaffold
            // padding.
            content(PaddingValues(0.dp))
        }
    }

    /**
     * The state records the colour first, and the recent list is then re-read from it, so the
     * local copy matches the state's ordering. The eraser is switched off and the picker closed.
     */
    if (showColorPicker.value) {
        PixelArtColorPicker(
            onPick = { argb ->
                state.selectColor(argb)
                selectedColor.value = argb
                isEraser.value = false
                recentColors.value = state.recentColors.toList()
                showColorPicker.value = false
            },
            onDismiss = { showColorPicker.value = false },
        )
    }
    /**
     * Save and exit clears isDirty, saves the draft and closes. Discard only closes the dialog and
     * calls onDiscard, leaving navigation to the caller.
     */
    if (showBackConfirm.value) {
        AlertDialog(
            onDismissRequest = { showBackConfirm.value = false },
            title = { Text(stringResource(R.string.unsaved_changes)) },
            confirmButton = {
                TextButton(onClick = {
                    showBackConfirm.value = false
                    isDirty.value = false
                    onSaveDraft(state)
                    onClose()
                }) { Text(stringResource(R.string.save_and_exit)) }
            },
            dismissButton = {
                TextButton(onClick = {
                    showBackConfirm.value = false
                    onDiscard()
                }) { Text(stringResource(R.string.discard_changes)) }
            },
        )
    }
    /**
     * The type dialog shows while a picked source waits. Cancel or dismiss drops the source.
     */
    pendingSource?.let { source ->
        AlertDialog(
            onDismissRequest = { pendingSource = null },
            title = { Text(stringResource(R.string.choose_matting_type)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Each matting type gets one button, and choosing one starts matting for the
                    // picked source at once.
                    MattingType.entries.forEach { type ->
                        TextButton(onClick = { prepareReference(source, type) }) { Text("${type.title}：${type.description}") }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { pendingSource = null }) { Text(stringResource(android.R.string.cancel)) } },
        )
    }
    /**
     * With an empty dismiss handler and no buttons, this dialog cannot be closed by the user while
     * matting runs.
     */
    if (matting) {
        AlertDialog(
            onDismissRequest = {},
            text = {
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator()
                    Text(stringResource(R.string.matting_in_progress))
                }
            },
            confirmButton = {},
        )
    }
}
