/*
 * Draws one tappable row of a picker list: the name, one small round swatch for each colour
 * passed, and the count at the end. A selected row gets a highlight and a bold name, and an empty
 * one is drawn faded. The caller supplies all the data and the click action.
 */
package com.lormetor.library.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** One row of the family picker: name, colour count and a few swatches; an empty family is faded. */
@Composable
internal fun FamilyPickerItem(
    name: String,
    count: Int,
    sampleColors: List<Color>,
    isSelected: Boolean,
    isEmpty: Boolean,
    onClick: () -> Unit,
) {
    // Modifier order matters here. clip comes before background, so the highlight takes the small
    // rounded shape. padding comes last, so the whole padded row takes taps and shows the
    // highlight. background sits before alpha, so an empty row fades its text and swatches but not
    // the selection highlight.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.small)
            .background(if (isSelected) MaterialTheme.colorScheme.primaryContainer else Color.Transparent)
            .clickable(onClick = onClick)
            .alpha(if (isEmpty) 0.4f else 1f)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // weight(1f) gives the name all the width the swatches and count leave, which pushes them
        // to the row's end.
        Text(
            text = name,
            modifier = Modifier.weight(1f),
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        )
        sampleColors.forEach { Box(Modifier.size(16.dp).clip(CircleShape).background(it)) }
        Text(text = count.toString(), style = MaterialTheme.typography.labelMedium)
    }
}
