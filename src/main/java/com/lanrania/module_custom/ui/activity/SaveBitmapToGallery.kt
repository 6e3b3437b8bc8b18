/*
 * Saves one bitmap to the gallery as a PNG and returns the shared helper's success flag.
 */
package com.lanrania.module_custom.ui.activity

import android.graphics.Bitmap
import com.lanrania.lib_base.utils.IFileUtils
import com.lanrania.lib_base.utils.ImageType

internal class SaveBitmapToGallery(
    private val bitmap: Bitmap,
) {
    suspend operator fun invoke(): Boolean {
        return IFileUtils.getInstance().saveBitmapToGallery(
            bitmap,
            ImageType.PNG,
        )
    }
}
