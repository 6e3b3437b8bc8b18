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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PixelArtActivityContent(
    private val restoredArtId: Long?,
    private val savedInstanceState: Bundle?,
    private val isResume: Boolean,
    private val existingArtId: Long,
    private val activity: PixelArtActivity,
    private val width: Int,
    private val height: Int
) {
    @Composable
    operator fun invoke() {
        LormeTorTheme {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.background
            ) {
                // Saveable so the id survives recreation; 0 keeps the screen below hidden.
                var artId by rememberSaveable { mutableLongStateOf(restoredArtId ?: 0L) }
                // Not saveable: after recreation it starts null and the effect reloads or rebuilds
                // it.
                var pixelArtState by remember { mutableStateOf<PixelArtState?>(null) }
                var hasUserSaved by rememberSaveable {
                    // A restored bundle lacking the key gives false; isResume applies only when
                    // there is no bundle.
                    mutableStateOf(savedInstanceState?.getBoolean("state_has_user_saved") ?: isResume)
                }

                LaunchedEffect(Unit) {
                    // Loads stored art on the IO dispatcher only when a restored id exists and the
                    // existing id is positive.
                    if (restoredArtId != null && existingArtId > 0) {
                        val art = withContext(Dispatchers.IO) {
                            activity.pixelArtRepository.getById(existingArtId)
                        }
                        // No matching row leaves the state null, so nothing is drawn.
                        if (art != null) {
                            artId = existingArtId
                            // Stored art without pixels opens as a blank canvas of its saved size.
                            pixelArtState = art.cellColors?.let {
                                PixelArtState.decode(art.width, art.height, it)
                            } ?: PixelArtState(art.width, art.height)
                        }
                    } else {
                        pixelArtState = PixelArtState(width, height)
                    }
                }

                // Needs a positive id and a loaded state before the activity fields are set and
                // the screen is shown.
                if (artId > 0 && pixelArtState != null) {
                    activity.activeArtId = artId
                    activity.activePixelArtState = pixelArtState
                    activity.activeHasUserSaved = hasUserSaved

                    PixelArtScreen(
                        state = pixelArtState!!,
                        artId = artId,
                        onClose = {
                            activity.allowLifecycleSave = false
                            if (isResume || hasUserSaved) {
                                // Resumed or already-saved art closes directly; otherwise it is
                                // saved first. Lifecycle saving is disabled before either path.
                                activity.finish()
                            } else {
                                activity.lifecycleScope.launch {
                                    saveAndClose(activity, artId)
                                }
                            }
                        },
                        onSaveDraft = { saveResult ->
                            handleAction3(activity, pixelArtState, artId, hasUserSaved) { hasUserSaved = it }
                        },
                        onSaveWallpaper = { renderResult ->
                            handleAction4(activity, pixelArtState, artId, hasUserSaved) { hasUserSaved = it }
                        },
                        onExportFile = { file ->
                            handleAction5(activity, pixelArtState, artId, hasUserSaved) { hasUserSaved = it }
                        },
                        onShowAd = {
                            AdSimpleUtils.checkShowPay(activity, 2) {
                                // Runs on the Default dispatcher, off the main thread.
                                activity.lifecycleScope.launch(Dispatchers.Default) {
                                    onAdFinished(pixelArtState, activity)
                                }
                            }
                        },
                        onShareToCommunity = { gallery ->
                            handleAction7(activity, pixelArtState, artId, hasUserSaved) { hasUserSaved = it }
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
