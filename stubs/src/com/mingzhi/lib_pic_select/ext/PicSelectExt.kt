// Stand-in for the picture-selector library (not served here): it hands on to the system picture
// picker and copies each picked picture into the app's cache, whose file path is its realPath.
package com.mingzhi.lib_pic_select.ext

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.mingzhi.lib_pic_select.entity.SelectedPicture
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

private val requestSeq = AtomicInteger()

/**
 * Lets the user pick from [minSelect] to [maxSelect] pictures. [block] gets the picked pictures,
 * or an empty list when the picker was cancelled or fewer than [minSelect] were picked.
 */
fun FragmentActivity.selectPic(
    minSelect: Int,
    maxSelect: Int,
    block: (result: ArrayList<SelectedPicture?>) -> Unit
) {
    val key = "pic_select_${requestSeq.incrementAndGet()}"
    val onPicked: (List<Uri>) -> Unit = { uris ->
        val picked = uris.take(maxSelect.coerceAtLeast(1))
        val result = ArrayList<SelectedPicture?>()
        if (picked.size >= minSelect) {
            picked.forEachIndexed { i, uri -> result.add(SelectedPicture(uri.toString(), copyToCache(this, uri, i))) }
        }
        block(result)
    }
    if (maxSelect > 1) {
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activityResultRegistry.register(key, ActivityResultContracts.GetMultipleContents()) { uris ->
            launcher?.unregister()
            onPicked(uris)
        }
        launcher.launch("image/*")
    } else {
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activityResultRegistry.register(key, ActivityResultContracts.GetContent()) { uri ->
            launcher?.unregister()
            onPicked(listOfNotNull(uri))
        }
        launcher.launch("image/*")
    }
}

/** Copies the picture at [uri] to cache/pic_select and returns the copy's path, or null. */
private fun copyToCache(context: Context, uri: Uri, index: Int): String? = runCatching {
    val type = context.contentResolver.getType(uri)
    val ext = type?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: "jpg"
    val dir = File(context.cacheDir, "pic_select").apply { mkdirs() }
    val file = File(dir, "pic_${System.currentTimeMillis()}_$index.$ext")
    val input = context.contentResolver.openInputStream(uri) ?: return null
    input.use { src -> file.outputStream().use { src.copyTo(it) } }
    file.absolutePath
}.getOrNull()
