/*
 * Lays out the top bar's trailing actions, which request dialogs by setting MutableState flags
 * that the caller owns and observes; nothing here sets them back to false.
 */
package com.lormetor.library.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Top bar actions: family picker (only when families exist), shopping list and settings. */
@Composable
internal fun RowScope.TopBarActions(
    availableFamilies: List<String>,
    showFamilyPickerState: MutableState<Boolean>,
    selectedFamilyState: MutableState<String?>,
    showShoppingListState: MutableState<Boolean>,
    showSettingsState: MutableState<Boolean>
) {
    // With an empty family list the family button is left out entirely rather than shown disabled.
    if (availableFamilies.isNotEmpty()) {
        // remember keeps one click lambda across recompositions; the lambda writes true to the
        // picker flag, and whatever reads that flag shows the picker.
        TextButton(onClick = remember { { showFamilyPickerState.value = true } }) {
            FamilyLabel(selectedFamilyState)
        }
    }
    IconButton(onClick = remember { { showShoppingListState.value = true } }) {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "购物清单",
            modifier = Modifier.size(22.dp)
        )
    }
    // Follows the same pattern as the shopping list button, but raises the settings flag.
    IconButton(onClick = remember { { showSettingsState.value = true } }) {
        Icon(
            imageVector = Icons.Filled.Settings,
            contentDescription = "设置",
            modifier = Modifier.size(22.dp)
        )
    }
}
