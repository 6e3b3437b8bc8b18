package com.lormetor.library.engine

import com.lormetor.library.data.PlacementEvent
import com.lormetor.library.data.PlacementEventType

/**
 * A colour-by-number puzzle of gridSize x gridSize cells, row-major.
 *
 * [grid] holds the target palette index of each cell and [userColors] the index the user painted,
 * [EMPTY] where nothing is painted. [paletteColors] are ARGB ints, [paletteOrder] lists palette
 * indices in display order and [paletteCodes] the bead code of each palette colour. [id] is set
 * once the puzzle is stored. Cells filled from the start count in [prefillCount].
 */
class PuzzleState(
    val grid: IntArray,
    val paletteColors: List<Int>,
    val paletteOrder: List<Int>,
    val gridSize: Int,
    val paletteCodes: List<String>? = null,
    val userColors: IntArray = IntArray(grid.size) { EMPTY },
    var id: Long = 0L,
    var prefillCount: Int = 0,
) {
    /** Fills and erases not yet stored, oldest first. */
    private val pendingEvents = mutableListOf<PlacementEvent>()

    /** True when the puzzle opened with cells already filled in. */
    val isPrefilled: Boolean get() = prefillCount > 0

    /** Cells whose painted colour matches the target. */
    val correctCount: Int get() = grid.indices.count { userColors[it] == grid[it] }

    /** Share of the cells left to the user (prefilled ones aside) that are painted right, 0..1. */
    val progress: Float
        get() {
            val paintable = grid.size - prefillCount
            if (paintable <= 0) return 1f
            return (correctCount - prefillCount).coerceAtLeast(0).toFloat() / paintable
        }

    val isComplete: Boolean get() = correctCount == grid.size

    /** Paints the cell with a palette index; false when it already had that colour. */
    fun fillCell(row: Int, col: Int, colorIndex: Int): Boolean {
        val index = row * gridSize + col
        if (userColors[index] == colorIndex) return false
        userColors[index] = colorIndex
        record(row, col, colorIndex, PlacementEventType.PLACE)
        return true
    }

    /** Clears the cell; false when it was empty. */
    fun eraseCell(row: Int, col: Int): Boolean {
        val index = row * gridSize + col
        val previous = userColors[index]
        if (previous == EMPTY) return false
        userColors[index] = EMPTY
        record(row, col, previous, PlacementEventType.ERASE)
        return true
    }

    private fun record(row: Int, col: Int, colorIndex: Int, type: PlacementEventType) {
        synchronized(pendingEvents) {
            pendingEvents += PlacementEvent(puzzleId = id, row = row, col = col, colorIndex = colorIndex, eventType = type)
        }
    }

    /** Hands the unsaved events to the store and forgets them. */
    internal fun takePendingEvents(): List<PlacementEvent> = synchronized(pendingEvents) {
        pendingEvents.toList().also { pendingEvents.clear() }
    }

    companion object {
        const val EMPTY = -1
    }
}
