/*
 * Stores SavedPuzzle rows in the saved_puzzle table through an SQLiteOpenHelper and reads them
 * back ordered by updated_at, then id, both descending. Each insert, update and delete bumps a
 * counter in a MutableStateFlow, and observeAll maps every counter value to a fresh getAll on the
 * IO dispatcher. Only writes made through this DAO's own methods bump the counter. toValues and
 * toSavedPuzzle map fields to columns in both directions: status is kept as the enum name and the
 * two colour arrays as blobs.
 */
package com.lormetor.library.data

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/** Rows of the saved_puzzle table, newest first. */
class SavedPuzzleDao internal constructor(private val helper: SQLiteOpenHelper) {
    /**
     * Change counter whose value only has to differ from the last one, so StateFlow, which skips
     * equal values, passes each bump on; bumps in quick succession may reach a collector as a
     * single emission.
     */
    private val changes = MutableStateFlow(0)

    /**
     * Returns the new row id, which the database assigns because toValues never writes id;
     * changed() runs whatever insert returns, including -1 on failure.
     */
    fun insert(puzzle: SavedPuzzle): Long =
        helper.writableDatabase.insert(TABLE, null, puzzle.toValues()).also { changed() }

    /**
     * Matches on puzzle.id and returns the number of rows changed, 0 when no row has that id;
     * observers are notified either way.
     */
    fun update(puzzle: SavedPuzzle): Int =
        helper.writableDatabase.update(TABLE, puzzle.toValues(), "id = ?", arrayOf(puzzle.id.toString()))
            .also { changed() }

    fun getById(id: Long): SavedPuzzle? = query("id = ?", arrayOf(id.toString())).firstOrNull()

    fun getAll(): List<SavedPuzzle> = query(null, null)

    /** Emits the whole list now and again after every write. */
    fun observeAll(): Flow<List<SavedPuzzle>> = changes.map { getAll() }.flowOn(Dispatchers.IO)

    fun deleteById(id: Long): Int =
        helper.writableDatabase.delete(TABLE, "id = ?", arrayOf(id.toString())).also { changed() }

    private fun changed() = changes.update { it + 1 }

    /**
     * Null columns select every column, and the ordering puts the most recently updated puzzle
     * first, with the larger id winning ties on updated_at; readAll maps each cursor row through
     * the lambda.
     */
    private fun query(selection: String?, args: Array<String>?): List<SavedPuzzle> =
        helper.readableDatabase.query(TABLE, null, selection, args, null, null, "updated_at DESC, id DESC")
            .readAll { it.toSavedPuzzle() }

    private fun SavedPuzzle.toValues() = ContentValues().apply {
        put("grid_size", gridSize)
        put("palette_json", paletteJson)
        put("palette_order", paletteOrder)
        put("palette_codes", paletteCodes)
        put("target_colors", targetColors)
        put("user_colors", userColors)
        put("prefill_count", prefillCount)
        put("status", status.name)
        put("updated_at", updatedAt)
    }

    /**
     * Reverses toValues; getColumnIndexOrThrow throws if a column is absent, and valueOf throws
     * IllegalArgumentException if the stored status name matches no PuzzleStatus constant.
     */
    private fun Cursor.toSavedPuzzle() = SavedPuzzle(
        id = getLong(getColumnIndexOrThrow("id")),
        gridSize = getInt(getColumnIndexOrThrow("grid_size")),
        paletteJson = getString(getColumnIndexOrThrow("palette_json")),
        paletteOrder = getString(getColumnIndexOrThrow("palette_order")),
        paletteCodes = getString(getColumnIndexOrThrow("palette_codes")),
        targetColors = getBlob(getColumnIndexOrThrow("target_colors")),
        userColors = getBlob(getColumnIndexOrThrow("user_colors")),
        prefillCount = getInt(getColumnIndexOrThrow("prefill_count")),
        status = PuzzleStatus.valueOf(getString(getColumnIndexOrThrow("status"))),
        updatedAt = getLong(getColumnIndexOrThrow("updated_at"))
    )

    private companion object {
        const val TABLE = "saved_puzzle"
    }
}
