package com.lormetor.library

/**
 * The puzzle screen's settings, stored by [AppSettings.puzzleSettings]. [dimStrength] is 0..1,
 * [navigatorThreshold] 0 (off) to 20 cells, [boardColor] an index into the screen's board colours.
 */
data class PuzzleSettings(
    val showGrid: Boolean = true,
    val showNumbers: Boolean = true,
    val vibration: Boolean = true,
    val preventErrors: Boolean = false,
    val preventOverwrite: Boolean = true,
    val dimStrength: Float = 0.5f,
    val navigatorThreshold: Int = 5,
    val boardColor: Int = 0,
)
