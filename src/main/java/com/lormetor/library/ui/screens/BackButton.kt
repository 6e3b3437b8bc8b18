/*
 * Draws an icon button showing the default back arrow, with its content description taken from a
 * string resource, and hands taps straight to the caller's onBack callback.
 */
package com.lormetor.library.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lormetor.library.R

@Composable
internal fun BackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Icon(
            Icons.Default.ArrowBack,
            contentDescription = stringResource(R.string.back),
        )
    }
}
