/*
 * Runs the delete on the IO dispatcher and waits for it, then closes the activity back on the
 * caller's context.
 */
package com.lanrania.module_custom.ui.activity

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PixelArtActivity.deleteArtAndFinish(artIdDelegate: MutableLongState) {
    withContext(Dispatchers.IO) {
        deleteArt(artIdDelegate)
    }
    finish()
}
