/*
 * Wraps a saved puzzle or a saved pixel art as one item type for a mixed list.
 */
package com.lanrania.module_custom.ui

import com.lormetor.library.data.SavedPixelArt
import com.lormetor.library.data.SavedPuzzle

/** 作品混合列表项：一条拼色（[SavedPuzzle]）或一图（[SavedPixelArt]）。 */
sealed class WorksItem {
    /**
     * Read from whichever record this item wraps; mixed lists sort by this value.
     */
    val updatedAt: Long
        get() = when (this) {
            is Puzzle -> puzzle.updatedAt
            is Art -> art.updatedAt
        }

    data class Puzzle(val puzzle: SavedPuzzle) : WorksItem()

    data class Art(val art: SavedPixelArt) : WorksItem()
}
