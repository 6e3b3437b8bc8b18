// Stand-in for GSYVideoPlayer's GSYVideoManager (the library is not served by any registry here):
// it remembers the one player that is playing and releases it.
package com.shuyu.gsyvideoplayer

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.lang.ref.WeakReference

object GSYVideoManager {

    private var current: WeakReference<StandardGSYVideoPlayer>? = null

    /** Called by a player that starts: only one plays at a time, so the previous one stops. */
    internal fun onStart(player: StandardGSYVideoPlayer) {
        current?.get()?.takeIf { it !== player }?.release()
        current = WeakReference(player)
    }

    @JvmStatic
    fun releaseAllVideos() {
        current?.get()?.release()
        current = null
    }
}
