/*
 * Deletes the art whose id the Compose long state holds at the time of the call.
 */
package com.lanrania.module_custom.ui.activity

import androidx.compose.runtime.MutableLongState

internal suspend fun PixelArtActivity.deleteArt(artIdDelegate: MutableLongState) {
    pixelArtRepository.delete(artIdDelegate.longValue)
}
