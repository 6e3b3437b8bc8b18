package com.lanrania

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Rect
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's wallpaper service, for AppRunner and the tests: Robolectric 4.18.1's own shadow of
 * WallpaperManager names a class SDK 35 lacks (WallpaperDescription), so it can't load. This one keeps
 * a copy of the bitmap last set.
 */
@Implements(WallpaperManager::class)
class ShadowWallpaperManager {
    @Implementation
    fun setBitmap(fullImage: Bitmap, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        bitmap = fullImage.copy(Bitmap.Config.ARGB_8888, false)
        return 1
    }

    companion object {
        var bitmap: Bitmap? = null  // not @JvmStatic: a static setBitmap(Bitmap) would shadow WallpaperManager.setBitmap
    }
}
