/*
 * Reads and writes rows of the saved_pixel_art table through the given SQLiteOpenHelper and
 * notifies observers of changes. Each insert, update and delete bumps a counter in a
 * MutableStateFlow. observeAll maps every counter value to a fresh getAll query on the IO
 * dispatcher. Queries sort by updated_at then id, both descending. The methods run the SQL on the
 * calling thread.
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

/** Rows of the saved_pixel_art table, newest first. */
class SavedPixelArtDao internal constructor(private val helper: SQLiteOpenHelper) {
    /**
     * This counter only ever increases, so every change is a new value. StateFlow may merge quick
     * writes, but each emission re-reads the whole table.
     */
    private val changes = MutableStateFlow(0)

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 on failure. The change counter is bumped
     * either way.
     */
    fun insert(art: SavedPixelArt): Long =
        helper.writableDatabase.insert(TABLE, null, art.toValues()).also { changed() }

    /**
     * Returns the number of rows changed, so 0 means no row has art.id.
     */
    fun update(art: SavedPixelArt): Int =
        helper.writableDatabase.update(TABLE, art.toValues(), "id = ?", arrayOf(art.id.toString()))
            .also { changed() }

    /**
     * Goes through the same sorted query. An unknown id gives null.
     */
    fun getById(id: Long): SavedPixelArt? = query("id = ?", arrayOf(id.toString())).firstOrNull()

    fun getAll(): List<SavedPixelArt> = query(null, null)

    /** Emits the whole list now and again after every write. */
    fun observeAll(): Flow<List<SavedPixelArt>> = changes.map { getAll() }.flowOn(Dispatchers.IO)

    fun deleteById(id: Long): Int =
        helper.writableDatabase.delete(TABLE, "id = ?", arrayOf(id.toString())).also { changed() }

    /**
     * Observers re-query for every bump, including writes that changed no row.
     */
    private fun changed() = changes.update { it + 1 }

    /**
     * Sorting by id after updated_at breaks ties between rows saved in the same millisecond,
     * newest id first.
     */
    private fun query(selection: String?, args: Array<String>?): List<SavedPixelArt> =
        helper.readableDatabase.query(TABLE, null, selection, args, null, null, "updated_at DESC, id DESC")
            .readAll { it.toSavedPixelArt() }

    /**
     * The id is left out, so an insert gets an autoincrement id and an update never rewrites the
     * key.
     */
    private fun SavedPixelArt.toValues() = ContentValues().apply {
        put("width", width)
        put("height", height)
        put("cell_colors", cellColors)
        put("updated_at", updatedAt)
    }

    private fun Cursor.toSavedPixelArt() = SavedPixelArt(
        id = getLong(getColumnIndexOrThrow("id")),
        width = getInt(getColumnIndexOrThrow("width")),
        height = getInt(getColumnIndexOrThrow("height")),
        cellColors = getBlob(getColumnIndexOrThrow("cell_colors")),
        updatedAt = getLong(getColumnIndexOrThrow("updated_at"))
    )

    private companion object {
        const val TABLE = "saved_pixel_art"
    }
}
