package com.lormetor.library

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings store, kept in SharedPreferences. Screens call [init] before reading it.
 */
object AppSettings {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    }
}
