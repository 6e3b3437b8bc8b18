package com.lormetor.library

import com.lormetor.library.data.PixelArtRepository
import com.lormetor.library.engine.PixelArtState

// Updates the stored art when it has a valid id, otherwise stores it as a new entry.
internal suspend fun saveArtState(
    artId: Long?,
    pixelArtRepository: PixelArtRepository,
    artState: PixelArtState
) {
    // Zero and negative ids are treated like null, so they save a new entry instead of updating.
    if (artId != null && artId > 0) {
        pixelArtRepository.update(artId, artState)
    } else {
        pixelArtRepository.save(artState)
    }
}
