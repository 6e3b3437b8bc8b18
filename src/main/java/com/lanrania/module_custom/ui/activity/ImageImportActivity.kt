/*
 * Turns an image handed over by intent into a bead puzzle and hosts it. The image is decoded off
 * the main thread, and a config screen lets the user pick a grid size and detail level. The image
 * is then pixelated, quantized to bead colors, saved through the repository and loaded back before
 * the puzzle screen appears. Three remembered Compose states pick the screen: the puzzle once both
 * state and id are set, the config once a bitmap exists, and a spinner otherwise. Both ways out of
 * the puzzle write through the repository before finishing.
 */
package com.lanrania.module_custom.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import com.lormetor.library.engine.ColorQuantizer
import com.lormetor.library.engine.Pixelator
import com.lormetor.library.engine.PuzzleState
import com.lormetor.library.ui.screens.ConfigScreen
import com.lormetor.library.ui.screens.PuzzleScreen
import com.lormetor.library.ui.theme.LormeTorTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageImportActivity : ComponentActivity() {
    companion object {
        /**
         * Intent extra keys; when both are present, the asset path is used and the file path is
         * ignored.
         */
        const val EXTRA_IMAGE_PATH = "extra_image_path"
        const val EXTRA_ASSET_PATH = "extra_asset_path"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH)
        val assetPath = intent.getStringExtra(EXTRA_ASSET_PATH)

        // Runs before setContent, so it happens before any composable here is built.
        AppSettings.init(this)
        val db = AppDatabase.getInstance(this)
        // Built once per onCreate and captured by the screen callbacks below, which all share this
        // repository.
        val repository = PuzzleRepository(db.savedPuzzleDao(), db.placementEventDao())

        setContent {
            LormeTorTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    val scope = rememberCoroutineScope()
                    // These states are held with remember, so they last only as long as this
                    // composition.
                    var originalBitmap by remember { mutableStateOf<Bitmap?>(null) }
                    var puzzleState by remember { mutableStateOf<PuzzleState?>(null) }
                    var puzzleId by remember { mutableStateOf<Long?>(null) }

                    // Keyed on both paths, so decoding runs once for the extras this activity was
                    // started with.
                    LaunchedEffect(imagePath, assetPath) {
                        // An asset path takes precedence over a file path
                        originalBitmap = withContext(Dispatchers.IO) {
                            if (assetPath != null) {
                                try {
                                    // Only the asset branch catches exceptions, for example a
                                    // missing asset; a stream that cannot be decoded gives null
                                    // instead.
                                    assets.open(assetPath).use { BitmapFactory.decodeStream(it) }
                                } catch (_: Exception) {
                                    null
                                }
                            } else if (imagePath != null) {
                                // BitmapFactory.decodeFile returns null for a missing or
                                // undecodable file, which ends up in the check below.
                                BitmapFactory.decodeFile(imagePath)
                            } else {
                                null
                            }
                        }
                        // Without a bitmap there is nothing to configure, so the activity closes
                        // instead of leaving the spinner up.
                        if (originalBitmap == null) {
                            finish()
                        }
                    }

                    // Both values must be set; puzzleState alone does not switch away from the
                    // config screen.
                    if (puzzleState != null && puzzleId != null) {
                        PuzzleScreen(
                            puzzleState = puzzleState!!,
                            onComplete = {
                                scope.launch {
                                    // finish() waits for the write, which leaving would cancel.
                                    withContext(Dispatchers.IO) { repository.markCompleted(puzzleState!!) }
                                    finish()
                                }
                            },
                            onSaveAndBack = {
                                scope.launch {
                                    // Saves the user's current colors before closing, waiting for
                                    // the write in the same way as onComplete.
                                    withContext(Dispatchers.IO) { repository.snapshotUserColors(puzzleState!!) }
                                    finish()
                                }
                            }
                        )
                    } else if (originalBitmap != null) {
                        ConfigScreen(
                            originalBitmap = originalBitmap!!,
                            onGeneratePuzzle = { gridSize, detailLevel ->
                                scope.launch {
                                    // Pixelation and quantization are CPU work, so they run on the
                                    // Default dispatcher rather than the main thread.
                                    val state = withContext(Dispatchers.Default) {
                                        val pixelated = Pixelator.pixelate(originalBitmap!!, gridSize)
                                        val pixels = Pixelator.extractPixels(pixelated)
                                        // Returns the cell color indices, palette, palette order
                                        // and bead codes that are copied into PuzzleState below.
                                        val result = ColorQuantizer.quantizeToBeadColors(pixels, gridSize, detailLevel)
                                        PuzzleState(
                                            grid = result.colorIndices,
                                            paletteColors = result.palette,
                                            paletteOrder = result.paletteOrder,
                                            gridSize = gridSize,
                                            paletteCodes = result.beadCodes
                                        )
                                    }
                                    val id = withContext(Dispatchers.IO) {
                                        repository.createPuzzle(state)
                                    }
                                    // The puzzle shown is the one read back by the id createPuzzle
                                    // returned, not the in-memory state built above.
                                    val loaded = withContext(Dispatchers.IO) {
                                        repository.loadPuzzle(id)
                                    }
                                    // Both are assigned on the main thread in the same step, so
                                    // the puzzle screen replaces the config screen once both are
                                    // non-null.
                                    puzzleState = loaded
                                    puzzleId = id
                                }
                            },
                            onCancel = { finish() }
                        )
                    } else {
                        // Shown while the bitmap is still decoding, and briefly after a failed
                        // decode until finish takes effect.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }
        }
    }
}
