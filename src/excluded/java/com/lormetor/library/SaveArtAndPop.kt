/*
 * Saves the art, then pops the back stack on the main dispatcher. The pop runs only after the save
 * returns, and a save that throws skips it.
 */
package com.lormetor.library

import androidx.navigation.NavHostController
import com.lormetor.library.data.PixelArtRepository
import com.lormetor.library.engine.PixelArtState

internal suspend fun saveArtAndPop(
    artId: Long?,
    pixelArtRepository: PixelArtRepository,
    artState: PixelArtState,
    navController: NavHostController
) {
    saveArtState(artId, pixelArtRepository, artState)
    popBackStackOnMain(navController)
}
