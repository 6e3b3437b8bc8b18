/*
 * Renders a save button inside a row slot as a composable function object. A click first clears
 * the shared isDirty flag and then calls onSave.
 */
package com.lormetor.library.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PixelArtSaveAction(
    private val onSave: () -> Unit,
    private val isDirty: MutableState<Boolean>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(receiver: RowScope) {
        with(receiver) {
            IconButton(
                onClick = {
                    isDirty.value = false
                    onSave()
                },
            ) {
                Icon(
                    Icons.Default.CheckCircle,
                    contentDescription = "Save",
                )
            }
        }
    }
}
