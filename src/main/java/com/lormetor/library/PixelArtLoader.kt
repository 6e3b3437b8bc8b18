/*
 * Returns a fresh 32 by 32 pixel art state or a saved one by id.
 */
package com.lormetor.library

import com.lormetor.library.data.PixelArtRepository
import com.lormetor.library.engine.PixelArtState

suspend fun loadPixelArtState(
    artId: Long?,
    pixelArtRepository: PixelArtRepository,
): PixelArtState? {
    // A null, zero or negative id means new art.
    return if (artId == null || artId <= 0L) {
        PixelArtState(32, 32)
    } else {
        pixelArtRepository.loadState(artId)
    }
}
