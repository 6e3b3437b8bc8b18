/*
 * Wraps either a saved puzzle or a saved pixel art under one type, reading the timestamp and id
 * through to whichever record is wrapped.
 */
package com.lormetor.library.ui.screens

import com.lormetor.library.data.SavedPixelArt
import com.lormetor.library.data.SavedPuzzle

/**
 * Sealed, so each when below stays exhaustive over the two subclasses without an else branch.
 */
internal sealed class HistoryItem {
    val updatedAt: Long
        get() = when (this) {
            is Puzzle -> puzzle.updatedAt
            is Art -> art.updatedAt
        }

    val itemId: Long
        get() = when (this) {
            is Puzzle -> puzzle.id
            is Art -> art.id
        }

    data class Puzzle(val puzzle: SavedPuzzle) : HistoryItem()

    data class Art(val art: SavedPixelArt) : HistoryItem()
}
