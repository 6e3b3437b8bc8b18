package com.lanrania.lib_base.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * App files: pictures saved to the phone's gallery and the files kept for each pixel art.
 * [init] must run before use.
 */
class IFileUtils private constructor() {

    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Writes [bitmap] as a new picture of the gallery (MediaStore, under Pictures). Returns false
     * when the entry can't be made or written; a half-written entry is removed.
     */
    fun saveBitmapToGallery(bitmap: Bitmap, type: ImageType): Boolean {
        val context = appContext ?: return false
        val resolver = context.contentResolver
        val name = "pixel_art_${System.currentTimeMillis()}.${type.extension}"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, type.mimeType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                put(MediaStore.Images.Media.IS_PENDING, 1)
            } else {
                @Suppress("DEPRECATION")
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                dir.mkdirs()
                @Suppress("DEPRECATION")
                put(MediaStore.Images.Media.DATA, File(dir, name).absolutePath)
            }
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        val written = runCatching {
            resolver.openOutputStream(uri)?.use { bitmap.compress(type.format, 100, it) } ?: false
        }.getOrDefault(false)
        if (!written) {
            resolver.delete(uri, null, null)
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
        }
        return true
    }

    /** Deletes the files kept for pixel art [artId] (files/save_art/<id>); true when none remain. */
    fun deleteSaveArtData(artId: Long): Boolean {
        val dir = File(appContext?.filesDir ?: return false, "save_art/$artId")
        return !dir.exists() || dir.deleteRecursively()
    }

    companion object {
        private val instance = IFileUtils()

        @JvmStatic
        fun getInstance(): IFileUtils = instance
    }
}
