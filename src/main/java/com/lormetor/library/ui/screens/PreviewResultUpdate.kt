/*
 * Publishes a finished preview into Compose state. The bitmap and the result are set before the
 * loading flag is cleared, so observers see new results as loading ends.
 */
package com.lormetor.library.ui.screens

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.lormetor.library.engine.ColorQuantizer

internal fun applyPreviewResult(
    scaled: Bitmap,
    result: ColorQuantizer.QuantizationResult,
    previewBitmap: MutableState<Bitmap?>,
    quantizationResult: MutableState<ColorQuantizer.QuantizationResult?>,
    isPreviewLoading: MutableState<Boolean>,
) {
    previewBitmap.value = scaled
    quantizationResult.value = result
    isPreviewLoading.value = false
}
