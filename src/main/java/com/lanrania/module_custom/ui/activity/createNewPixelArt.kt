/*
 * Creates a blank state of the given size, saves it, and pairs the id the repository returns with
 * that state.
 */
package com.lanrania.module_custom.ui.activity

import com.lormetor.library.engine.PixelArtState

internal suspend fun PixelArtActivity.createNewPixelArt(width: Int, height: Int): Pair<Long, PixelArtState> {
    val state = PixelArtState(width, height)
    return pixelArtRepository.save(state) to state
}
