/*
 * Builds the editor's Compose tree. PixelArtContent remembers one PixelArtActivityContent and
 * calls it. Its invoke keeps the art id and saved flag in saveable state, and the live
 * PixelArtState in plain remembered state. A single LaunchedEffect asks the activity to load or
 * create the art, and nothing is shown until both an id and a state exist. After that, each
 * recomposition reports them to the activity. PixelArtScreen's close, discard, save, export and
 * matting actions are wired to activity coroutines, with close and discard first turning off the
 * stop-time save.
 */
package com.lanrania.module_custom.ui.activity

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.lormetor.library.engine.PixelArtState
import com.lormetor.library.ui.screens.PixelArtScreen
import com.lormetor.library.ui.theme.LormeTorTheme
import com.lanrania.module_custom.ad.AdSimpleUtils
import com.blankj.utilcode.util.ToastUtils
import com.lormetor.library.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the activity's launch inputs and callbacks for the composable in invoke; existingArtId is
 * the intent id, positive only when reopening art.
 */
internal class PixelArtActivityContent(
    private val restoredArtId: Long?,
    private val savedInstanceState: Bundle?,
    private val isResume: Boolean,
    private val existingArtId: Long,
    private val activity: PixelArtActivity,
    private val width: Int,
    private val height: Int,
    private val onPersistRequested: suspend (Long, PixelArtState) -> Boolean,
    private val isActivityFinishing: () -> Boolean,
    private val onStateChanged: (Long, Boolean, PixelArtState?) -> Unit,
    private val onDiscardSaved: suspend (Long, Boolean) -> Unit,
) {
    @Composable
    operator fun invoke() {
        LormeTorTheme {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.background
            ) {
                // Starts from the restored id or 0. artIdState is passed to initPixelArt, so the
                // id it sets lands here and survives recreation.
                val artIdState = rememberSaveable { mutableLongStateOf(restoredArtId ?: 0L) }
                var artId by artIdState
                // Plain remember: after recreation this is null again until the LaunchedEffect
                // fills it.
                val pixelArtStateHolder = remember { mutableStateOf<PixelArtState?>(null) }
                var pixelArtState by pixelArtStateHolder
                val hasUserSavedState = rememberSaveable {
                    // Reads the key the activity writes in onSaveInstanceState. Without it,
                    // reopened art counts as already saved and a new canvas does not.
                    mutableStateOf(savedInstanceState?.getBoolean("state_has_user_saved") ?: isResume)
                }
                var hasUserSaved by hasUserSavedState

                // Saves the current state; closes in any case, as the stop-time save is off by now.
                suspend fun saveAndClose(activity: PixelArtActivity, artId: Long) {
                    val state = pixelArtState
                    // A save that throws counts as failed through getOrDefault(false), leaving
                    // hasUserSaved unchanged.
                    if (state != null && runCatching { onPersistRequested(artId, snapshot(state)) }.getOrDefault(false)) {
                        hasUserSaved = true
                    }
                    activity.finish()
                }

                LaunchedEffect(Unit) {
                    // A restored id reloads that art, an id from Works opens it, otherwise the new
                    // canvas is stored first so it has an id.
                    activity.initPixelArt(
                        restoredArtId, existingArtId, artIdState, pixelArtStateHolder, width, height, hasUserSavedState
                    )
                }

                // Nothing is drawn until an id and a state both exist, so the callbacks below
                // never see id 0.
                if (artId > 0 && pixelArtState != null) {
                    // Runs on every recomposition of this branch, keeping the activity's fields
                    // current for onStop and onSaveInstanceState.
                    onStateChanged(artId, hasUserSaved, pixelArtState)

                    PixelArtScreen(
                        state = pixelArtState!!,
                        artId = artId,
                        onClose = {
                            if (isActivityFinishing()) return@PixelArtScreen
                            activity.allowLifecycleSave = false
                            if (isResume || hasUserSaved) {
                                // Reopened or already saved art closes without another write here.
                                activity.finish()
                            } else {
                                // The isActivityFinishing guard above stops a repeated close from
                                // launching a second save.
                                activity.lifecycleScope.launch {
                                    saveAndClose(activity, artId)
                                }
                            }
                        },
                        onDiscard = {
                            activity.allowLifecycleSave = false
                            // Art the user never saved goes with its files; saved art keeps its
                            // last save.
                            activity.lifecycleScope.launch {
                                // Passing true leaves allowLifecycleSave false after the delete,
                                // so onStop cannot write the discarded art back.
                                if (!isResume && !hasUserSaved) onDiscardSaved(artId, true)
                                activity.finish()
                            }
                        },
                        onSaveDraft = { saveResult ->
                            activity.lifecycleScope.launch {
                                // lifecycleScope runs on the main dispatcher, so the toast after
                                // this suspend call shows on the main thread.
                                val saved = activity.persistAndMarkSaved(pixelArtStateHolder, artIdState, hasUserSavedState)
                                ToastUtils.showShort(if (saved) R.string.saved else R.string.failed)
                            }
                        },
                        onSaveWallpaper = { renderResult ->
                            activity.lifecycleScope.launch { PixelArtPersistSnapshot(activity, pixelArtStateHolder, artIdState, hasUserSavedState)() }
                        },
                        onExportFile = { file ->
                            activity.lifecycleScope.launch { PixelArtPersistSnapshot(activity, pixelArtStateHolder, artIdState, hasUserSavedState)() }
                        },
                        onShowAd = {
                            AdSimpleUtils.checkShowPay(activity, 2) {
                                // The export runs on Dispatchers.Default, off the main thread, and
                                // only from the callback that checkShowPay invokes.
                                activity.lifecycleScope.launch(Dispatchers.Default) {
                                    ExportPixelArt(pixelArtStateHolder, activity)()
                                }
                            }
                        },
                        onShareToCommunity = { gallery ->
                            activity.lifecycleScope.launch { PixelArtPersistSnapshot(activity, pixelArtStateHolder, artIdState, hasUserSavedState)() }
                        },
                        onPrepareMattingSource = { sourceUri, mattingType, replaceReference ->
                            activity.createMattedReference(sourceUri, mattingType, replaceReference)
                        }
                    )
                }
            }
        }
    }
}

/** The editor of [PixelArtActivity]; the callbacks reach the activity's own state. */
@Composable
internal fun PixelArtActivity.PixelArtContent(
    restoredArtId: Long?,
    savedInstanceState: Bundle?,
    isResume: Boolean,
    initialArtId: Long,
    cols: Int,
    rows: Int,
    onPersistRequested: suspend (Long, PixelArtState) -> Boolean,
    isActivityFinishing: () -> Boolean,
    onStateChanged: (Long, Boolean, PixelArtState?) -> Unit,
    onDiscardSaved: suspend (Long, Boolean) -> Unit,
) {
    // Keyless remember builds the content object once, so arguments from the first composition
    // stay in use even if later calls pass others; the trailing () invokes it.
    remember {
        PixelArtActivityContent(
            restoredArtId, savedInstanceState, isResume, initialArtId, this, cols, rows,
            onPersistRequested, isActivityFinishing, onStateChanged, onDiscardSaved
        )
    }()
}
