/*
 * Pairs a quantizer detail level with title and description string resource ids and an icon.
 */
package com.lormetor.library.ui.screens

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import com.lormetor.library.engine.ColorQuantizer

internal data class DetailOption(
    val level: ColorQuantizer.DetailLevel,
    @StringRes val titleRes: Int,
    @StringRes val descRes: Int,
    val icon: ImageVector,
)
