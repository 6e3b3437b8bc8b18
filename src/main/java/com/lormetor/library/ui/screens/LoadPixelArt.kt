/*
 * Loads the saved pixel art list from the repository through getAll.
 */
package com.lormetor.library.ui.screens

import com.lormetor.library.data.PixelArtRepository
import com.lormetor.library.data.SavedPixelArt

internal suspend fun loadPixelArt(repository: PixelArtRepository): List<SavedPixelArt> = repository.getAll()
