/*
 * Implements PlacementEventDao with direct SQLiteDatabase calls on the placement_event table:
 * single and batched inserts, plus reads, deletes and counts filtered by puzzle_id. Reads order by
 * timestamp, and ties on timestamp fall back to id. The suspend functions never switch dispatcher
 * themselves, so their blocking database calls run on whatever dispatcher the caller uses.
 */
package com.lormetor.library.data

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteOpenHelper

/** [PlacementEventDao] on the placement_event table; events come back in the order they were made. */
internal class SqlPlacementEventDao(private val helper: SQLiteOpenHelper) : PlacementEventDao {

    override suspend fun insert(event: PlacementEvent) {
        helper.writableDatabase.insert(TABLE, null, event.toValues())
    }

    /**
     * Wraps the whole list in one transaction; setTransactionSuccessful is reached only if the
     * loop finishes without throwing, so an exception makes endTransaction in finally roll back
     * every insert from this call. An empty list commits an empty transaction.
     */
    override suspend fun insertAll(events: List<PlacementEvent>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            events.forEach { db.insert(TABLE, null, it.toValues()) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override suspend fun getAllForPuzzle(puzzleId: Long): List<PlacementEvent> =
        helper.readableDatabase.query(
            TABLE, null, "puzzle_id = ?", arrayOf(puzzleId.toString()), null, null, "timestamp, id"
        ).readAll {
            PlacementEvent(
                id = it.getLong(it.getColumnIndexOrThrow("id")),
                puzzleId = it.getLong(it.getColumnIndexOrThrow("puzzle_id")),
                timestamp = it.getLong(it.getColumnIndexOrThrow("timestamp")),
                row = it.getInt(it.getColumnIndexOrThrow("row_index")),
                col = it.getInt(it.getColumnIndexOrThrow("col_index")),
                colorIndex = it.getInt(it.getColumnIndexOrThrow("color_index")),
                eventType = PlacementEventType.valueOf(it.getString(it.getColumnIndexOrThrow("event_type")))
            )
        }

    override suspend fun deleteForPuzzle(puzzleId: Long) {
        helper.writableDatabase.delete(TABLE, "puzzle_id = ?", arrayOf(puzzleId.toString()))
    }

    /**
     * queryNumEntries counts the rows matching the puzzle_id filter and returns a Long, which is
     * narrowed to Int here.
     */
    override suspend fun countForPuzzle(puzzleId: Long): Int =
        DatabaseUtils.queryNumEntries(helper.readableDatabase, TABLE, "puzzle_id = ?", arrayOf(puzzleId.toString()))
            .toInt()

    /**
     * id is left out so the database assigns it; row and col map to the row_index and col_index
     * columns that getAllForPuzzle reads back.
     */
    private fun PlacementEvent.toValues() = ContentValues().apply {
        put("puzzle_id", puzzleId)
        put("timestamp", timestamp)
        put("row_index", row)
        put("col_index", col)
        put("color_index", colorIndex)
        put("event_type", eventType.name)
    }

    private companion object {
        const val TABLE = "placement_event"
    }
}
