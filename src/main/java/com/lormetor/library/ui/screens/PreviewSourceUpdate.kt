/*
 * Stores the prepared source bitmap in state, replacing any previous value.
 */
package com.lormetor.library.ui.screens

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal fun updatePreviewSource(
    previewSource: MutableState<Bitmap?>,
    preparedSource: Bitmap,
) {
    previewSource.value = preparedSource
}
