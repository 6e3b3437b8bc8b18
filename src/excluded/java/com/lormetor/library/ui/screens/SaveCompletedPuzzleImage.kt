/*
 * Exports a completed puzzle as an image: it builds a full-color bitmap on the Default dispatcher,
 * saves it to the gallery on IO, and puts the localized saved or failed text in saveStatus.
 */
package com.lormetor.library.ui.screens

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import com.lormetor.library.R
import com.lormetor.library.data.SavedPuzzle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveCompletedPuzzleImage(
    context: Context,
    puzzle: SavedPuzzle,
    saveStatus: MutableState<String?>,
) {
    val bitmap: Bitmap? = withContext(Dispatchers.Default) { buildFullColorBitmap(puzzle) }
    // Without a bitmap there is nothing to save, so failure is reported at once.
    if (bitmap == null) {
        saveStatus.value = context.getString(R.string.failed)
        return
    }
    val ok = withContext(Dispatchers.IO) { saveImageToGallery(context, bitmap) }
    saveStatus.value = context.getString(if (ok) R.string.saved else R.string.failed)
}
