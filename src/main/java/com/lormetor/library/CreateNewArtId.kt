/*
 * Saves a new gridSize-by-gridSize PixelArtState and returns the id the repository assigns.
 */
package com.lormetor.library

import com.lormetor.library.data.PixelArtRepository
import com.lormetor.library.engine.PixelArtState

internal suspend fun createNewArtId(gridSize: Int, pixelArtRepository: PixelArtRepository): Long = pixelArtRepository.save(PixelArtState(gridSize, gridSize))
