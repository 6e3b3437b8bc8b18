/*
 * Prepares a preview source from the bitmap on the caller's dispatcher. It then passes the
 * prepared bitmap to updatePreviewSource on the main dispatcher to store it.
 */
package com.lormetor.library.ui.screens

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.lormetor.library.engine.Pixelator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadPreviewSource(
    previewSource: MutableState<Bitmap?>,
    sourceBitmap: Bitmap,
) {
    val preparedSource = Pixelator.preparePreviewSource(sourceBitmap)
    withContext(Dispatchers.Main) {
        updatePreviewSource(previewSource, preparedSource)
    }
}
