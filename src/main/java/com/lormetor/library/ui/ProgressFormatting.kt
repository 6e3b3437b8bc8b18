/*
 * Turns a progress fraction into percent text and a bar value: it clamps to 0..1, treats NaN or
 * infinity as 0, and truncates down.
 */
package com.lormetor.library.ui

fun formatProgressPercent(progress: Float): String {
    val safeProgress = progress.takeIf { it.isFinite() }?.coerceIn(0f, 1f) ?: 0f
    return when {
        safeProgress <= 0f -> "0%"
        // For example, 0.004 shows "<1%", and 0.999 shows "99%" because toInt truncates.
        safeProgress < 0.01f -> "<1%"
        else -> "${(safeProgress * 100).toInt()}%"
    }
}

fun progressBarPercent(progress: Float): Int {
    val safeProgress = progress.takeIf { it.isFinite() }?.coerceIn(0f, 1f) ?: 0f
    return when {
        safeProgress <= 0f -> 0
        safeProgress < 0.01f -> 1
        else -> (safeProgress * 100).toInt()
    }
}
