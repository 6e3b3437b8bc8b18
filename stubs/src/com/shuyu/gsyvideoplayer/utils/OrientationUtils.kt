// Stand-in for GSYVideoPlayer's OrientationUtils (the library is not served by any registry here):
// the fullscreen button switches the activity between portrait and landscape.
package com.shuyu.gsyvideoplayer.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class OrientationUtils(activity: Activity, private val videoPlayer: StandardGSYVideoPlayer) {

    private var activity: Activity? = activity

    var screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        private set

    fun resolveByClick() {
        val activity = activity ?: return
        screenType = if (screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        activity.requestedOrientation = screenType
        videoPlayer.setFullscreen(screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }

    /** After release the button no longer rotates the activity, which is not held any more. */
    fun releaseListener() {
        activity = null
    }
}
