/*
 * Sets the preview loading flag back to false.
 */
package com.lormetor.library.ui.screens

import androidx.compose.runtime.MutableState

internal fun resetPreviewLoading(isPreviewLoading: MutableState<Boolean>) {
    isPreviewLoading.value = false
}
