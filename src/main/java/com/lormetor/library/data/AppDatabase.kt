package com.lormetor.library.data

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The library's SQLite store: saved puzzles, their placement events and saved pixel art.
 * One instance per application, with one DAO of each kind, so every repository built on it sees
 * the same change notifications.
 */
class AppDatabase private constructor(private val appContext: Context) :
    SQLiteOpenHelper(appContext, DATABASE_NAME, null, DATABASE_VERSION) {

    private val savedPuzzleDao = SavedPuzzleDao(this)
    private val savedPixelArtDao = SavedPixelArtDao(this)
    private val placementEventDao = SqlPlacementEventDao(this)

    fun savedPuzzleDao(): SavedPuzzleDao = savedPuzzleDao

    fun savedPixelArtDao(): SavedPixelArtDao = savedPixelArtDao

    fun placementEventDao(): PlacementEventDao = placementEventDao

    override fun onCreate(db: SQLiteDatabase) {
        SCHEMA.forEach(db::execSQL)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Version 1 is the only schema so far.
    }

    companion object {
        private const val DATABASE_NAME = "lormetor_library.db"
        private const val DATABASE_VERSION = 1

        private val SCHEMA = listOf(
            """CREATE TABLE saved_puzzle (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                grid_size INTEGER NOT NULL,
                palette_json TEXT NOT NULL,
                palette_order TEXT NOT NULL,
                palette_codes TEXT,
                target_colors BLOB NOT NULL,
                user_colors BLOB NOT NULL,
                prefill_count INTEGER NOT NULL,
                status TEXT NOT NULL,
                updated_at INTEGER NOT NULL)""",
            """CREATE TABLE saved_pixel_art (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                width INTEGER NOT NULL,
                height INTEGER NOT NULL,
                cell_colors BLOB NOT NULL,
                updated_at INTEGER NOT NULL)""",
            """CREATE TABLE placement_event (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                puzzle_id INTEGER NOT NULL,
                timestamp INTEGER NOT NULL,
                row_index INTEGER NOT NULL,
                col_index INTEGER NOT NULL,
                color_index INTEGER NOT NULL,
                event_type TEXT NOT NULL)""",
            "CREATE INDEX placement_event_puzzle ON placement_event (puzzle_id)"
        )

        @Volatile
        private var instance: AppDatabase? = null

        /** The database of the given context's application, opened on first use. */
        fun getInstance(context: Context): AppDatabase {
            val app = context.applicationContext
            return instance?.takeIf { it.appContext === app } ?: synchronized(this) {
                instance?.takeIf { it.appContext === app } ?: AppDatabase(app).also { instance = it }
            }
        }
    }
}

/** Reads every row of the cursor with [read], then closes it. */
internal fun <T> Cursor.readAll(read: (Cursor) -> T): List<T> = use {
    buildList { while (it.moveToNext()) add(read(it)) }
}
