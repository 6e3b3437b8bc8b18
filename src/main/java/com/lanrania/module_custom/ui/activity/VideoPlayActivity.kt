/*
 * Plays videos from a list inside one activity. start serializes a list of VideoPlayEntity to JSON
 * and puts it in the intent along with a selected index. initExtra parses that list back, flattens
 * every entity's children into one list for a vertical RecyclerView, and plays the selected child.
 * Tapping a row plays that child and may show a half-screen interaction ad. A single player view
 * and the orientationUtils field are shared by playback, lifecycle callbacks, back handling and
 * configuration changes, which switch the player between a 200dp portrait strip and full-window
 * landscape.
 */
package com.lanrania.module_custom.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.adapter.ViewBindAdapter
import com.lanrania.lib_base.adapter.bindAdapter
import com.lanrania.lib_base.ext.randomRange
import com.lanrania.lib_base.utils.DensityUtil
import com.lanrania.lib_base.utils.StatusBarUtils
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_ad_switch_manager.utils.AdFunClickUtils
import com.lanrania.module_custom.databinding.ActivityVideoPlayLayoutBinding
import com.lanrania.module_custom.databinding.ItemVideoContentLayoutBinding
import com.lanrania.module_custom.entity.VideoPlayChildren
import com.lanrania.module_custom.entity.VideoPlayEntity
import com.rz.lib_user.UserInfoManger
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

class VideoPlayActivity : BaseActivity<ActivityVideoPlayLayoutBinding>() {

    private lateinit var videoContentAdapter: ViewBindAdapter<VideoPlayChildren, ItemVideoContentLayoutBinding>

    private var orientationUtils: OrientationUtils? = null

    /**
     * Index into the flattened children list, not into videoList: with entities holding 3 and 2
     * children, index 4 is the second child of the second entity.
     */
    private var selectVideoPos = 0

    private var videoList: List<VideoPlayEntity> = emptyList()

    companion object {

        private const val EXTRA_KEY_VIDEO_LIST = "video_list_json"

        private const val EXTRA_KEY_SELECT_POS = "select_pos"

        // pos is read back as an index into the flattened children of all entities.
        fun start(activity: FragmentActivity, videoList: List<VideoPlayEntity>, pos: Int) {

            val intent = Intent(activity, VideoPlayActivity::class.java).apply {

                putExtra(EXTRA_KEY_VIDEO_LIST, GsonUtils.toJson(videoList))

                putExtra(EXTRA_KEY_SELECT_POS, pos)
            }

            activity.startActivity(intent)
        }
    }

    override fun createViewBinding(): ActivityVideoPlayLayoutBinding {

        return ActivityVideoPlayLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {

        StatusBarUtils.setStatusBarWhite(this, "#000000")

        // The adapter must be created before initExtra runs, because initExtra submits to the
        // lateinit adapter and would throw if it were still unset.
        initVideoContentAdapter(binding)

        initExtra()
    }

    override fun initData() {

    }

    private fun initExtra() {

        // A missing or empty extra falls through to the run branch and closes the activity.
        // Finishing on an empty parsed list returns from initExtra itself, because let is inline.
        intent.getStringExtra(EXTRA_KEY_VIDEO_LIST)?.takeIf { it.isNotEmpty() }?.let {

            videoList = GsonUtils.fromJson<List<VideoPlayEntity>>(it, object : TypeToken<List<VideoPlayEntity>>() {}.type)

            selectVideoPos = intent.getIntExtra(EXTRA_KEY_SELECT_POS, 0)

            if (videoList.isEmpty()) {
                finish()
                return
            }

            // Children are appended in entity order, so list positions match the index that start
            // stored.
            val resultList = arrayListOf<VideoPlayChildren>().apply {
                videoList.forEach { entity -> addAll(entity.children) }
            }
            videoContentAdapter.submitList(resultList)
            // An index at or past the end still shows the list, but nothing plays.
            if (selectVideoPos < resultList.size) {
                handlerVideoPlay(resultList[selectVideoPos])
            }

        } ?: run {
            finish()
        }
    }

    private fun initVideoContentAdapter(binding: ActivityVideoPlayLayoutBinding) {

        binding.rvContent.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Adds 15dp of space below every row, including the last one.
                outRect.set(0, 0, 0, DensityUtil.dp2px(this@VideoPlayActivity, 15f))
            }
        })

        videoContentAdapter = binding.rvContent.bindAdapter<VideoPlayChildren, ItemVideoContentLayoutBinding> {

            layoutManger = LinearLayoutManager(this@VideoPlayActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

            onBindView { binding, item, position ->

                binding.tvTitle.text = item.title

                Glide.with(this@VideoPlayActivity).load(item.cover).into(binding.ivContent)

                // The view count is a new random number on each bind, so a row can show a
                // different figure after it is rebound while scrolling.
                binding.tvViews.text = "${Int.randomRange(5000, 9000)}人已观看"
            }

            onItemClick { binding, item, position ->

                handlerVideoPlay(item)

                // The ad is requested only when this check passes, and the user's VIP state is
                // passed along to the ad helper.
                if (AdFunClickUtils.checkShowAd(4)) {
                    AdShowHelper.loadHalfInteractionAd(
                        this@VideoPlayActivity,
                        UserInfoManger.checkVip(),
                        "video_play_half_interaction"
                    )
                }
            }
        }
    }

    private fun handlerVideoPlay(data: VideoPlayChildren) {

        binding.videoPlayer.titleTextView.visibility = View.VISIBLE

        binding.videoPlayer.backButton.visibility = View.VISIBLE

        // A new OrientationUtils is created for each played item and bound to the same player
        // view; the previous one's listener is released first.
        orientationUtils?.releaseListener()
        orientationUtils = OrientationUtils(this, binding.videoPlayer)

        binding.videoPlayer.fullscreenButton.setOnClickListener {

            orientationUtils?.resolveByClick()
        }

        binding.videoPlayer.setIsTouchWiget(true)

        binding.videoPlayer.backButton.setOnClickListener {

            onBackPressed()
        }

        // Turns off the player's built-in orientation handling. The fullscreen button drives
        // rotation through this activity's orientationUtils instead.
        binding.videoPlayer.setNeedOrientationUtils(false)

        binding.videoPlayer.setUp(data.oss_url, true, data.title)

        binding.videoPlayer.startPlayLogic()

        binding.tvTitle.text = data.title
    }

    override fun onPause() {
        super.onPause()
        // Pauses and resumes playback in step with the activity lifecycle.
        binding.videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoPlayer.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player first, then the listener of the current orientationUtils.
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
    }

    @Deprecated("")
    override fun onBackPressed() {

        // In landscape fullscreen, back first returns to portrait
        if (orientationUtils?.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            // The click calls resolveByClick, which rotates back to portrait. Returning here keeps
            // the activity open.
            binding.videoPlayer.fullscreenButton.performClick()
            return
        }

        // Clears the player's callbacks before releasing playback and leaving the activity.
        binding.videoPlayer.setVideoAllCallBack(null)
        GSYVideoManager.releaseAllVideos()
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // In landscape, the player fills the whole window.
            binding.videoPlayer.layoutParams.apply {
                this.width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = ViewGroup.LayoutParams.MATCH_PARENT
                binding.videoPlayer.layoutParams = this
            }

            // API 30 and above hide the status bar with the insets controller. The return skips
            // the older FLAG_FULLSCREEN path and the portrait check, which cannot match here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window?.insetsController?.hide(WindowInsets.Type.statusBars())
                return
            }

            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            binding.videoPlayer.layoutParams.apply {
                this.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Portrait restores the fixed 200dp player height.
                this.height = DensityUtil.dp2px(this@VideoPlayActivity, 200f)
                binding.videoPlayer.layoutParams = this
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Shows the status bar again. Older APIs clear the fullscreen flag that was set
                // for landscape.
                window?.insetsController?.show(WindowInsets.Type.statusBars())
                return
            }

            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
