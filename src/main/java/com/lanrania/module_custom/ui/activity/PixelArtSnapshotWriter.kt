package com.lanrania.module_custom.ui.activity

import com.lormetor.library.engine.PixelArtState
import kotlinx.coroutines.CoroutineScope

internal class PixelArtSnapshotWriter(private val activity: PixelArtActivity, private val id: Long, private val state: PixelArtState) {
    /**
     * The scope is unused; the result is the repository update's return value.
     */
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        return activity.pixelArtRepository.update(id, state)
    }
}

/** Writes [state] over the stored art [id] from this (IO) scope; true when the row was updated. */
internal suspend fun CoroutineScope.writeSnapshot(activity: PixelArtActivity, id: Long, state: PixelArtState): Boolean =
    PixelArtSnapshotWriter(activity, id, state)(this)
