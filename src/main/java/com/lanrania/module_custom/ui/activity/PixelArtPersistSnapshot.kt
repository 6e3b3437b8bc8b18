/*
 * Persists a snapshot of the current pixel-art state under the current art id and returns whether
 * it worked.
 */
package com.lanrania.module_custom.ui.activity

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.lormetor.library.engine.PixelArtState

internal class PixelArtPersistSnapshot(
    private val activity: PixelArtActivity,
    private val pixelArtState: MutableState<PixelArtState?>,
    private val artId: MutableLongState,
    private val hasUserSaved: MutableState<Boolean>,
) {
    suspend operator fun invoke(): Boolean {
        val currentState = pixelArtState.value!!
        val snapshot = snapshot(currentState)
        // Any exception, or check failing on a false result, gives false. The saved flags are set
        // only on success.
        return runCatching {
            val success = activity.persistSnapshot(artId.longValue, snapshot)
            check(success)
            hasUserSaved.value = true
            activity.activeHasUserSaved = true
        }.isSuccess
    }
}
