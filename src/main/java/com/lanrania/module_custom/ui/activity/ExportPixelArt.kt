/*
 * Builds an export bitmap from the current pixel-art state and saves it to the gallery on the IO
 * dispatcher, then shows the result toast on the main dispatcher.
 */
package com.lanrania.module_custom.ui.activity

import androidx.compose.runtime.MutableState
import com.lormetor.library.engine.PixelArtState
import com.lormetor.library.ui.screens.buildPixelArtExportBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ExportPixelArt(
    private val pixelArtState: MutableState<PixelArtState?>,
    private val activity: PixelArtActivity,
) {
    suspend operator fun invoke() {
        val currentState = pixelArtState.value!!
        val bitmap = buildPixelArtExportBitmap(currentState)
        // A missing bitmap is reported as a failed export
        val success = if (bitmap == null) {
            false
        } else {
            try {
                withContext(Dispatchers.IO) {
                    SaveBitmapToGallery(bitmap).invoke()
                }
            } finally {
                // Recycling in finally frees the bitmap even when saving throws. The exception
                // then propagates, and no toast is shown.
                bitmap.recycle()
            }
        }

        withContext(Dispatchers.Main) {
            ShowExportResult(success, activity).invoke()
        }
    }
}
