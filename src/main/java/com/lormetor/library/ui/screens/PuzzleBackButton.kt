/*
 * Draws the puzzle screen's back arrow button; a tap only invokes the caller's onBack lambda, so
 * the caller decides what going back means.
 */
package com.lormetor.library.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun PuzzleBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        // The 26 dp arrow is tinted primary and has a content description for screen readers.
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "返回",
            tint = MaterialTheme.colorScheme.primary,
            modifier = Modifier.size(26.dp)
        )
    }
}
