// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (the library is not served by any registry
// here): a title bar with a back button, Android's VideoView, and a fullscreen button.
package com.shuyu.gsyvideoplayer.video

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

class StandardGSYVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val videoView = VideoView(context)

    val titleTextView = barText("")

    val backButton = barText("返回")

    val fullscreenButton = barText("全屏")

    private var url: String? = null

    private var touchWidget = true

    private var needOrientationUtils = true

    private var ownOrientationUtils: OrientationUtils? = null

    private var resumePlaying = false

    private var videoAllCallBack: VideoAllCallBack? = null

    init {
        setBackgroundColor(Color.BLACK)
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        val topBar = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(backButton)
            addView(titleTextView)
        }
        addView(topBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        addView(fullscreenButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        // Title and back show only when the caller asks for them.
        titleTextView.visibility = View.GONE
        backButton.visibility = View.GONE
        // Without the caller's own OrientationUtils, the player rotates the activity itself.
        fullscreenButton.setOnClickListener {
            val activity = context as? Activity ?: return@setOnClickListener
            if (needOrientationUtils) {
                (ownOrientationUtils ?: OrientationUtils(activity, this).also { ownOrientationUtils = it }).resolveByClick()
            }
        }
        // A tap on the picture pauses or resumes playback.
        setOnClickListener {
            if (!touchWidget) return@setOnClickListener
            if (videoView.isPlaying) videoView.pause() else videoView.start()
        }
    }

    private fun barText(text: String) = TextView(context).apply {
        this.text = text
        setTextColor(Color.WHITE)
        setPadding(24, 16, 24, 16)
    }

    fun setIsTouchWiget(isTouchWiget: Boolean) {
        touchWidget = isTouchWiget
    }

    fun setNeedOrientationUtils(needOrientationUtils: Boolean) {
        this.needOrientationUtils = needOrientationUtils
    }

    /** cacheWithPlay is accepted for the caller's sake; VideoView streams without a cache. */
    fun setUp(url: String, cacheWithPlay: Boolean, title: String): Boolean {
        this.url = url
        titleTextView.text = title
        return true
    }

    fun startPlayLogic() {
        val url = url ?: return
        GSYVideoManager.onStart(this)
        videoView.setVideoURI(Uri.parse(url))
        videoView.start()
    }

    fun onVideoPause() {
        resumePlaying = videoView.isPlaying
        videoView.pause()
    }

    fun onVideoResume() {
        if (resumePlaying) videoView.start()
    }

    /**
     * The callback is only stored and never called here, unlike GSYVideoPlayer, which reports
     * playback events to it.
     */
    fun setVideoAllCallBack(callBack: VideoAllCallBack?) {
        videoAllCallBack = callBack
    }

    internal fun setFullscreen(fullscreen: Boolean) {
        fullscreenButton.text = if (fullscreen) "退出全屏" else "全屏"
    }

    internal fun release() {
        resumePlaying = false
        videoView.stopPlayback()
    }
}
