/*
 * Loads the art for artId on the IO dispatcher through the two-argument overload, then writes the
 * result into the Compose state on the caller's context.
 */
package com.lormetor.library

import androidx.compose.runtime.MutableState
import com.lormetor.library.data.PixelArtRepository
import com.lormetor.library.engine.PixelArtState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadPixelArtState(
    artId: Long?,
    pixelArtRepository: PixelArtRepository,
    state: MutableState<PixelArtState?>
) {
    state.value = withContext(Dispatchers.IO) {
        loadPixelArtState(artId, pixelArtRepository)
    }
}
