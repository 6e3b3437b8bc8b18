/*
 * Renders a back-arrow button as a composable function object. A click calls onBack directly when
 * isDirty holds false. When isDirty holds true, the click only sets showBackConfirmDialog, and the
 * caller decides what to do next.
 */
package com.lormetor.library.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PixelArtBackAction(
    private val onBack: () -> Unit,
    private val isDirty: MutableState<Boolean>,
    private val showBackConfirmDialog: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = {
                if (isDirty.value) {
                    // With unsaved changes, onBack is not called here, so leaving depends on
                    // whoever reacts to the dialog flag.
                    showBackConfirmDialog.value = true
                } else {
                    onBack()
                }
            },
        ) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
            )
        }
    }
}
