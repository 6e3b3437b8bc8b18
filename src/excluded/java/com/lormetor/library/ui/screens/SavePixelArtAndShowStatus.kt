package com.lormetor.library.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import com.lormetor.library.R
import com.lormetor.library.data.SavedPixelArt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Persists a generated pixel-art design and publishes a localized success /
 * failure message via [saveStatus].
 *
 * The blocking file write runs on the IO dispatcher; the status string is read
 * back on the caller's thread once it completes.
 */
internal suspend fun savePixelArtAndShowStatus(
    context: Context,
    art: SavedPixelArt,
    saveStatus: MutableState<String>,
) {
    val saved = withContext(Dispatchers.IO) { savePixelArtJson(context, art) }
    // A false result shows the failure message; an exception from the write skips this line and
    // leaves the previous status in place.
    saveStatus.value = context.getString(if (saved) R.string.saved else R.string.failed)
}
