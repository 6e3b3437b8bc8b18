/*
 * Draws one palette swatch for a lazy list. The colour at the given index fills a 48dp rounded
 * square, which gets a thick primary-coloured border when selected. Tapping the swatch passes its
 * ARGB int to onSelectColor. When argbToBeadCode returns a code, that code is laid over the swatch
 * in a text colour picked from the swatch's luminance.
 */
package com.lormetor.library.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class PixelArtPaletteItem(
    private val items: List<Int>,
    private val selectedColor: Int?,
    private val isEraser: Boolean,
    private val onSelectColor: (Int) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        listScope: LazyItemScope,
        index: Int,
    ) {
        // index must lie within items, since items[index] throws otherwise.
        val argb = items[index]
        // A swatch counts as selected only if it matches selectedColor and the eraser is off, so
        // no swatch is highlighted while erasing.
        val isSelected = selectedColor == argb && !isEraser
        val beadCode = argbToBeadCode(argb)
        val color = Color(argb)
        Box(
            modifier =
                Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(color)
                    .border(
                        width = if (isSelected) 3.dp else 1.dp,
                        color = if (isSelected) MaterialTheme.colorScheme.primary else Color.Gray,
                        shape = RoundedCornerShape(8.dp),
                    ).clickable { onSelectColor(argb) },
            contentAlignment = Alignment.Center,
        ) {
            if (beadCode != null) {
                val luma = color.luminance()
                // Luminance runs from 0 to 1. White at 1.0 is above 0.4 and gets semi-transparent
                // black text, while pure blue at about 0.07 gets semi-transparent white.
                val textColor = if (luma > 0.4f) Color.Black.copy(alpha = 0.7f) else Color.White.copy(alpha = 0.85f)
                Text(
                    text = beadCode,
                    color = textColor,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
            }
        }
    }
}
