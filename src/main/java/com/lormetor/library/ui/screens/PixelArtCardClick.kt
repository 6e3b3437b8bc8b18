/*
 * Click handler that stores the item's art in the dialog state to open it; a non-Art item makes
 * the cast throw.
 */
package com.lormetor.library.ui.screens

import androidx.compose.runtime.MutableState
import com.lormetor.library.data.SavedPixelArt

internal class PixelArtCardClick(
    private val item: HistoryItem,
    private val showPixelArtDialog: MutableState<SavedPixelArt?>,
) : () -> Unit {
    override fun invoke() {
        showPixelArtDialog.value = (item as HistoryItem.Art).art
    }
}
