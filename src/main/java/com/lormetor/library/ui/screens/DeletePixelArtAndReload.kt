package com.lormetor.library.ui.screens

import androidx.compose.runtime.MutableIntState

import com.lormetor.library.data.PixelArtRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes a saved pixel-art design and then bumps [reloadTrigger] so callers
 * can re-read the updated library.
 *
 * The delete runs on the IO dispatcher.
 */
internal suspend fun deletePixelArtAndReload(
    pixelArtRepository: PixelArtRepository,
    id: Long,
    reloadTrigger: MutableIntState,
) {
    withContext(Dispatchers.IO) { pixelArtRepository.delete(id) }
    // Bumped only once the delete has returned; if it throws, the trigger is left unchanged.
    reloadTrigger.intValue++
}
