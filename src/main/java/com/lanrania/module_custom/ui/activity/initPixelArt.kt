/*
 * Picks an id to open and either loads or creates a canvas on the IO dispatcher. On any failure it
 * logs, closes the activity and leaves all three delegates and active fields untouched.
 */
package com.lanrania.module_custom.ui.activity

import android.util.Log
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.lormetor.library.engine.PixelArtState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 初始化画布：优先从已保存记录恢复，否则新建空白画布并落库。
 * 结果写入 artId 与 pixelArtState 状态，并同步到 Activity 的 active 字段。
 */
internal suspend fun PixelArtActivity.initPixelArt(
    restoredArtId: Long?,
    existingArtId: Long,
    artIdDelegate: MutableLongState,
    pixelArtStateDelegate: MutableState<PixelArtState?>,
    width: Int,
    height: Int,
    hasUserSavedDelegate: MutableState<Boolean>
) {
    // A restored id wins even when it is zero or below. existingArtId counts only when above 0, so
    // null and 0 give null and a new canvas is made.
    val artId = restoredArtId ?: existingArtId.takeIf { it > 0L }
    if (artId == null) {
        val (newId, newState) = withContext(Dispatchers.IO) { createNewPixelArt(width, height) }
        // A new id of 0 or below means the save failed.
        if (newId <= 0L) {
            Log.e("PixelArtActivity", "Failed to save new PixelArtState")
            finish()
            return
        }
        artIdDelegate.longValue = newId
        pixelArtStateDelegate.value = newState
    } else {
        val loaded = withContext(Dispatchers.IO) { loadPixelArtState(artId) }
        // A null load means no stored art for this id, so the screen closes instead of showing an
        // empty canvas.
        if (loaded == null) {
            Log.e("PixelArtActivity", "Failed to load artId=$artId")
            finish()
            return
        }
        artIdDelegate.longValue = artId
        pixelArtStateDelegate.value = loaded
    }
    // Reached only on success. The saved flag is copied as it stands, not reset.
    activeArtId = artIdDelegate.longValue
    activePixelArtState = pixelArtStateDelegate.value
    activeHasUserSaved = hasUserSavedDelegate.value
}
