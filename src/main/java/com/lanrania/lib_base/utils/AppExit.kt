package com.lanrania.lib_base.utils

import android.app.Activity
import android.os.SystemClock

/** Press back twice to leave: the second press within [EXIT_INTERVAL_MS] finishes the activity. */
object AppExit {

    private const val EXIT_INTERVAL_MS = 2000L

    private var lastPressAt: Long? = null

    /** On a press that does not exit, [onFirstPress] runs (to ask for a second press). */
    @JvmStatic
    fun onBackPressed(activity: Activity, onFirstPress: () -> Unit) {
        val now = SystemClock.uptimeMillis()
        val last = lastPressAt
        if (last != null && now - last <= EXIT_INTERVAL_MS) {
            lastPressAt = null
            activity.finish()
        } else {
            lastPressAt = now
            onFirstPress()
        }
    }
}
