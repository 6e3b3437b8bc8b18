/*
 * Draws one palette entry as a small rounded color swatch, with its bead code as a label beneath
 * when one exists. The class holds a quantization result. Its invoke operator is an extension on
 * LazyItemScope, so the instance can be called with an index from inside a lazy list item.
 */
package com.lormetor.library.ui.screens

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lormetor.library.engine.ColorQuantizer

class BeadCodeItem(
    private val result: ColorQuantizer.QuantizationResult,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be a valid palette position, because the palette is read directly with no
        // range check.
        val argb = result.palette[index]
        // Only the red, green and blue channels are taken from the packed ARGB value, so the
        // swatch is always drawn fully opaque.
        val color = Color(AndroidColor.red(argb), AndroidColor.green(argb), AndroidColor.blue(argb))
        // beadCodes may be null or shorter than the palette. In either case getOrNull gives null,
        // and the label below is skipped.
        val code = result.beadCodes?.getOrNull(index)
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(color),
            )
            if (code != null) {
                Text(
                    text = code,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 9.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
