/*
 * Renders one row of a lazy family picker: the row index selects a family name, whose palette
 * indices supply a count and up to five sample colours, and clicking the row reports that family.
 */
package com.lormetor.library.ui.screens

import android.graphics.Color
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color as ComposeColor

internal class FamilyPickerItemContent(
    private val items: List<String>,
    private val selectedFamily: String,
    private val familyGroups: Map<String, List<Int>>,
    private val onFamilySelected: (String) -> Unit,
    private val palette: List<Int>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val family = items[index]
        val selected = selectedFamily == family
        // A family missing from familyGroups shows a count of zero and no samples instead of
        // failing.
        val indices = familyGroups[family] ?: emptyList<Int>()
        FamilyPickerItem(
            name = family,
            count = indices.size,
            sampleColors =
                indices
                    .take(5)
                    .map { colorIdx ->
                        val c = palette.getOrNull(colorIdx) ?: Color.BLACK
                        // Palette indices out of range fall back to black, and any alpha in the
                        // palette value is dropped.
                        ComposeColor(Color.red(c), Color.green(c), Color.blue(c))
                    },
            isSelected = selected,
            isEmpty = false,
            onClick = remember(onFamilySelected, family) { { onFamilySelected(family) } },
        )
    }
}
