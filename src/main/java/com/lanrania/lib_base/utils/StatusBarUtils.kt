package com.lanrania.lib_base.utils

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

object StatusBarUtils {

    /** Paints the status bar [color] (e.g. "#000000") and draws its icons and text in white. */
    @JvmStatic
    fun setStatusBarWhite(activity: Activity, color: String) {
        val window = activity.window
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.parseColor(color)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
    }
}
