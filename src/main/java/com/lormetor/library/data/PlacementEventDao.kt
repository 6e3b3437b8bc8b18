/*
 * Stores, reads back, counts and deletes a puzzle's placement events through suspending calls,
 * always scoped by puzzle id.
 */
package com.lormetor.library.data

interface PlacementEventDao {
    suspend fun insert(event: PlacementEvent)

    suspend fun insertAll(events: List<PlacementEvent>)

    suspend fun getAllForPuzzle(puzzleId: Long): List<PlacementEvent>

    suspend fun deleteForPuzzle(puzzleId: Long)

    suspend fun countForPuzzle(puzzleId: Long): Int
}
