// Stand-in for the install-attribution upload (an outside service): no network, nothing is sent.
package com.lanrania.lib_base.upload

import android.app.Activity
import android.app.Application

object GuiYinUploadUtils {

    /** Reports that the app was opened; the stand-in reports nowhere. */
    fun openAction(activity: Activity, application: Application) {
    }
}
