/*
 * Shows the selected family name from shared nullable state, or a fixed fallback string while it
 * is null.
 */
package com.lormetor.library.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue

/** Label of the color family button; highlighted while a family is selected. */
@Composable
internal fun RowScope.FamilyLabel(selectedFamilyState: MutableState<String?>) {
    // Reading through the delegate makes this label recompose whenever another composable sets or
    // clears the family.
    val selectedFamily by selectedFamilyState
    Text(
        text = selectedFamily ?: "\u5168\u90e8\u8272\u7cfb",
        color = if (selectedFamily != null) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.onSurfaceVariant
        },
        style = MaterialTheme.typography.labelMedium
    )
}
