/*
 * Returns the stored state for an id, or null when the repository gives none.
 */
package com.lanrania.module_custom.ui.activity

import com.lormetor.library.engine.PixelArtState

internal suspend fun PixelArtActivity.loadPixelArtState(idToLoad: Long): PixelArtState? =
    pixelArtRepository.loadState(idToLoad)
