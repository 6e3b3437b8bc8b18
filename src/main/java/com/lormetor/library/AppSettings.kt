/*
 * Holds the app's settings in one private SharedPreferences file. init must run first to open the
 * file, and every access to puzzleSettings then reads or writes eight keys. Each read builds a
 * fresh PuzzleSettings from the stored values, using the data class defaults for any key never
 * written. Each write stores all eight fields in one edit.
 */
package com.lormetor.library

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings store, kept in SharedPreferences. Screens call [init] before reading it.
 */
object AppSettings {
    /**
     * Reading or writing puzzleSettings before init throws UninitializedPropertyAccessException,
     * because this property is still unset.
     */
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        // Using the application context keeps the singleton from holding on to the activity or
        // other context passed in.
        prefs = context.applicationContext.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    }

    /** The puzzle screen's settings; defaults until the user changes one. */
    var puzzleSettings: PuzzleSettings
        get() = PuzzleSettings().let { d ->
            PuzzleSettings(
                showGrid = prefs.getBoolean("puzzle_show_grid", d.showGrid),
                showNumbers = prefs.getBoolean("puzzle_show_numbers", d.showNumbers),
                vibration = prefs.getBoolean("puzzle_vibration", d.vibration),
                preventErrors = prefs.getBoolean("puzzle_prevent_errors", d.preventErrors),
                preventOverwrite = prefs.getBoolean("puzzle_prevent_overwrite", d.preventOverwrite),
                dimStrength = prefs.getFloat("puzzle_dim_strength", d.dimStrength),
                navigatorThreshold = prefs.getInt("puzzle_navigator_threshold", d.navigatorThreshold),
                boardColor = prefs.getInt("puzzle_board_color", d.boardColor),
            )
        }
        set(value) {
            // All keys go in one editor, so a read made after this write sees the whole new set.
            // apply returns before the disk write finishes.
            prefs.edit()
                .putBoolean("puzzle_show_grid", value.showGrid)
                .putBoolean("puzzle_show_numbers", value.showNumbers)
                .putBoolean("puzzle_vibration", value.vibration)
                .putBoolean("puzzle_prevent_errors", value.preventErrors)
                .putBoolean("puzzle_prevent_overwrite", value.preventOverwrite)
                .putFloat("puzzle_dim_strength", value.dimStrength)
                .putInt("puzzle_navigator_threshold", value.navigatorThreshold)
                .putInt("puzzle_board_color", value.boardColor)
                .apply()
        }
}
