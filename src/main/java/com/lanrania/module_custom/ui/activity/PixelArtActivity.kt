/*
 * Hosts the pixel-art editor: onCreate reads an art id or a canvas size from the intent, opens the
 * repository and passes callbacks to the Compose content. The content reports the current art id,
 * saved flag and state back into the activity's fields. Those fields feed onSaveInstanceState and
 * the background save in onStop. allowLifecycleSave lets the content switch that stop-time save
 * off. Every write goes through persistSnapshot, which serializes saves with a mutex on the IO
 * dispatcher. createMattedReference turns a picked image into a background-removed PNG under
 * filesDir and returns its file Uri.
 */
package com.lanrania.module_custom.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lormetor.library.AppSettings
import com.lormetor.library.data.AppDatabase
import com.lormetor.library.data.PixelArtRepository
import com.lormetor.library.engine.MattingType
import com.lormetor.library.engine.PixelArtState
import com.lanrania.lib_base.utils.IFileUtils
import com.lanrania.module_custom.service.PicUpMattingClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PixelArtActivity : FragmentActivity() {

    companion object {
        const val EXTRA_WIDTH = "extra_width"
        const val EXTRA_HEIGHT = "extra_height"
        const val EXTRA_ART_ID = "extra_art_id"
        private const val STATE_ART_ID = "state_art_id"
        private const val STATE_HAS_USER_SAVED = "state_has_user_saved"
    }

    /**
     * Assigned in onCreate before setContent, so the composed callbacks and writeSnapshot can use
     * it.
     */
    internal lateinit var pixelArtRepository: PixelArtRepository
    /**
     * Serializes persistSnapshot, so a stop-time save and a user save never write at the same
     * time.
     */
    private val saveMutex = Mutex()
    internal var allowLifecycleSave = true
    /**
     * Mirrors of the editor's id, saved flag and state, refreshed by onStateChanged; 0 means no
     * stored art yet.
     */
    internal var activeArtId: Long = 0L
    internal var activeHasUserSaved: Boolean = false
    internal var activePixelArtState: PixelArtState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val artId = intent.getLongExtra(EXTRA_ART_ID, -1L)
        // A positive intent id means existing art is reopened, and the size extras are then
        // ignored in favour of 20.
        val isResume = artId > 0
        // Only a positive saved id counts as restored; a 0 saved before any art was stored becomes
        // null.
        val restoredArtId = savedInstanceState?.getLong(STATE_ART_ID, 0L)?.takeIf { it > 0L }
        // New canvases are clamped to 5..100 cells per side: an extra of 300 gives 100, 2 gives 5,
        // and a missing one gives 20.
        val cols = if (isResume) 20 else intent.getIntExtra(EXTRA_WIDTH, 20).coerceIn(5, 100)
        val rows = if (isResume) 20 else intent.getIntExtra(EXTRA_HEIGHT, 20).coerceIn(5, 100)

        AppSettings.init(this)
        IFileUtils.getInstance().init(applicationContext)

        val db = AppDatabase.getInstance(this@PixelArtActivity)
        pixelArtRepository = PixelArtRepository(db.savedPixelArtDao())

        setContent {
            // onDiscardSaved deletes the files and the row, swallowing a failing row delete.
            // Lifecycle saving stays on only when markStopped is false and the file delete
            // succeeded.
            PixelArtContent(
                restoredArtId = restoredArtId,
                savedInstanceState = savedInstanceState,
                isResume = isResume,
                initialArtId = artId,
                cols = cols,
                rows = rows,
                onPersistRequested = { artId, state ->
                    this@PixelArtActivity.persistSnapshot(artId, state)
                },
                isActivityFinishing = { this@PixelArtActivity.isFinishing },
                onStateChanged = { artId, hasUserSaved, state ->
                    activeArtId = artId
                    activeHasUserSaved = hasUserSaved
                    activePixelArtState = state
                },
                onDiscardSaved = { artId, markStopped ->
                    val ok = IFileUtils.getInstance().deleteSaveArtData(artId)
                    runCatching { pixelArtRepository.delete(artId) }
                    allowLifecycleSave = !markStopped && ok
                }
            )
        }
    }

    /**
     * Lets a recreated activity get back the art it was showing instead of storing a new canvas.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(STATE_ART_ID, activeArtId)
        outState.putBoolean(STATE_HAS_USER_SAVED, activeHasUserSaved)
        super.onSaveInstanceState(outState)
    }

    /**
     * 页面不可见时，异步自动保存当前画作的快照。
     */
    override fun onStop() {
        val artId = activeArtId
        val pixelArtState = activePixelArtState
        // The copy is taken synchronously before the save is launched, so edits made after
        // stopping are not mixed into what is written.
        val snapshot = pixelArtState?.let { snapshot(it) }

        // Skips the save when the content turned it off, when no art id exists yet, or when no
        // state has loaded.
        if (allowLifecycleSave && artId > 0L && snapshot != null) {
            lifecycleScope.launch {
                runCatching { persistSnapshot(artId, snapshot) }
            }
        }
        super.onStop()
    }

    internal suspend fun persistSnapshot(
        id: Long,
        state: PixelArtState
    ): Boolean {
        // The lock is taken before switching to IO, so concurrent callers wait and write one at a
        // time.
        return saveMutex.withLock {
            withContext(Dispatchers.IO) {
                writeSnapshot(this@PixelArtActivity, id, state)
            }
        }
    }

    internal suspend fun createMattedReference(
        uri: Uri,
        type: MattingType,
        cropToSubject: Boolean
    ): String {
        // A null decode, such as an unopenable uri, becomes an IllegalStateException for the
        // caller.
        val source = withContext(Dispatchers.IO) {
            decodeReferenceSource(uri)
        } ?: throw IllegalStateException("无法读取所选图片")

        val matted = try {
            PicUpMattingClient.removeBackground(
                this,
                source,
                type,
                cropToSubject
            )
        } finally {
            // The source is recycled whether matting succeeds or throws. Only the matted bitmap
            // lives on, and it is recycled after writing.
            source.recycle()
        }

        return withContext(Dispatchers.IO) {
            try {
                val dir = java.io.File(filesDir, "picup_references").apply { mkdirs() }
                // The millisecond timestamp gives each output its own name, so earlier references
                // are not overwritten.
                val output = java.io.File(dir, "reference_${System.currentTimeMillis()}.png")
                output.outputStream().use { stream ->
                    if (!matted.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                        throw IllegalStateException("抠图结果保存失败")
                    }
                }
                Uri.fromFile(output).toString()
            } finally {
                matted.recycle()
            }
        }
    }

    /**
     * Decodes twice: first only the bounds, then the pixels with a power-of-two inSampleSize that
     * brings both sides to at most 3072.
     */
    private fun decodeReferenceSource(uri: Uri): Bitmap? {
        val maxSide = 3072
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { stream ->
            BitmapFactory.decodeStream(stream, null, bounds)
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null

        var sample = 1
        while (
            bounds.outWidth / sample > maxSide ||
            bounds.outHeight / sample > maxSide
        ) {
            // Example: for 8000x6000, 8000/1 and 8000/2 exceed 3072, while 2000 and 1500 at 4 do
            // not, so sample ends at 4.
            sample *= 2
        }

        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        // The stream is reopened because the bounds pass consumed the first one.
        return contentResolver.openInputStream(uri)?.use { stream ->
            BitmapFactory.decodeStream(stream, null, options)
        }
    }
}

/**
 * Copies the cell array and the recent colors into a new state of the same size, so later edits to
 * the live state cannot change a snapshot being saved.
 */
internal fun snapshot(state: PixelArtState): PixelArtState = with(state) {
    val copy = PixelArtState(width, height)
    this.cells.copyInto(copy.cells)
    copy.selectedColor = this.selectedColor
    copy.recentColors.addAll(this.recentColors)
    copy.isEraser = this.isEraser
    copy.referenceUri = this.referenceUri
    copy.referenceOpacity = this.referenceOpacity
    copy.isTemplate = this.isTemplate
    copy
}
