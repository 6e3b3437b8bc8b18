/*
 * Writes a snapshot under the current id and sets both saved flags only after the write is
 * confirmed.
 */
package com.lanrania.module_custom.ui.activity

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.lormetor.library.engine.PixelArtState

/**
 * 保存画布快照并更新 hasUserSaved 状态，同时同步到 Activity 的 activeHasUserSaved 字段。
 * 返回保存是否成功。
 */
internal suspend fun PixelArtActivity.persistAndMarkSaved(
    pixelArtStateDelegate: MutableState<PixelArtState?>,
    artIdDelegate: MutableLongState,
    hasUserSavedDelegate: MutableState<Boolean>
): Boolean {
    // A null state throws here, before runCatching, rather than returning false.
    val state = pixelArtStateDelegate.value!!
    val stateSnapshot = snapshot(state)
    return runCatching {
        val success = persistSnapshot(artIdDelegate.longValue, stateSnapshot)
        // A false result throws and runCatching catches it, so the flags stay unchanged and false
        // is returned.
        check(success)
        hasUserSavedDelegate.value = true
        activeHasUserSaved = true
    }.isSuccess
}
