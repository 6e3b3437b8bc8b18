/*
 * Writes a saved puzzle out through savePuzzleJson on the IO dispatcher, then sets jsonSaveStatus
 * to the localized saved or failed text based on the returned flag.
 */
package com.lormetor.library.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import com.lormetor.library.R
import com.lormetor.library.data.SavedPuzzle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveCompletedPuzzleJson(
    context: Context,
    puzzle: SavedPuzzle,
    jsonSaveStatus: MutableState<String?>,
) {
    val ok = withContext(Dispatchers.IO) { savePuzzleJson(context, puzzle) }
    jsonSaveStatus.value = context.getString(if (ok) R.string.saved else R.string.failed)
}
