/*
 * Records one cell being placed or erased on a puzzle, timestamped at creation by default.
 */
package com.lormetor.library.data

data class PlacementEvent(
    val id: Long = 0,
    val puzzleId: Long,
    val timestamp: Long = System.currentTimeMillis(),
    val row: Int,
    val col: Int,
    val colorIndex: Int,
    val eventType: PlacementEventType
)
