/*
 * Each constant pairs a Bitmap compression format with the MIME type and file extension used when
 * saving.
 */
package com.lanrania.lib_base.utils

import android.graphics.Bitmap

/** Picture formats that [IFileUtils] writes. */
enum class ImageType(val format: Bitmap.CompressFormat, val mimeType: String, val extension: String) {
    PNG(Bitmap.CompressFormat.PNG, "image/png", "png"),
    JPEG(Bitmap.CompressFormat.JPEG, "image/jpeg", "jpg")
}
