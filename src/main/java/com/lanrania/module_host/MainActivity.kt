/*
 * Hosts the main screen: four fragments in a ViewPager, switched through a MagicIndicator tab bar,
 * with ads loaded on every resume. initView styles the status bar and builds the navigation.
 * initData starts the upload action and tells AdControlManager that the home activity exists. Back
 * presses are routed through AppExit. onDestroy releases the battery-change listener held by
 * UserDeviceUtils.
 */
package com.lanrania.module_host

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.upload.GuiYinUploadUtils
import com.lanrania.lib_base.utils.AppExit
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_ad_switch_manager.control.AdControlManager
import com.lanrania.module_ad_switch_manager.control.utils.UserDeviceUtils
import com.lanrania.module_custom.ui.CourseFragment
import com.lanrania.module_custom.ui.HomeFragment
import com.lanrania.module_custom.ui.WorksFragment
import com.lanrania.module_host.adapter.DefaultViewPagerAdapter
import com.lanrania.module_host.adapter.MainTabAdapter
import com.lanrania.module_host.databinding.ActivityMainBinding
import com.lanrania.module_host.entity.TabInfoEntity
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.MineFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 主页
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    override fun createViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        ImmersionBar.with(this, false).statusBarDarkFont(true).init()
        initNavAdapter(binding)
    }

    override fun initData() {
        GuiYinUploadUtils.openAction(this, application)
        AdControlManager.setHomeActivityExist(true)
    }

    /**
     * The list order is the page order; the navigator's tabs come from TabInfoEntity.getData(), so
     * the two lists must line up position by position.
     */
    private fun initNavAdapter(binding: ActivityMainBinding) {
        val fragmentList: MutableList<Fragment> = mutableListOf()
        fragmentList.add(HomeFragment())        // 首页
        fragmentList.add(CourseFragment())      // 教程
        fragmentList.add(WorksFragment())       // 我的作品
        fragmentList.add(MineFragment())        // 我的（来自 lib_user 模块）
        val adapter = MainTabAdapter(this, binding.viewPager, TabInfoEntity.getData())
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = adapter
        commonNavigator.isAdjustMode = true
        binding.magicIndicator.navigator = commonNavigator
        // With this behavior, only the visible page reaches RESUMED; the other pages stay at
        // STARTED.
        val mPageAdapter = DefaultViewPagerAdapter(supportFragmentManager, fragmentList, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        binding.viewPager.adapter = mPageAdapter
        // The limit equals the page count (4), so every page stays alive and switching tabs never
        // recreates a fragment.
        binding.viewPager.offscreenPageLimit = fragmentList.size
        // Keeps the indicator's selection and scroll offset in step with the pager's swipes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
        binding.viewPager.setCurrentItem(0, false)
    }

    override fun onBackPressed() {
        // AppExit decides how a back press is handled; the lambda only shows the press-again hint
        // as a short toast.
        AppExit.onBackPressed(this, {
            ToastUtils.showShort(getString(com.mingzhi.lib_base.R.string.base_app_exit_one_more_press))
        })
    }

    /**
     * Both ads are requested on every resume, and VIP status is re-read each time, so a change in
     * VIP status applies from the next resume.
     */
    override fun onResume() {
        AdShowHelper.loadHalfInteractionAd(this, UserInfoManger.checkVip(), "home_half_interaction")
        AdShowHelper.loadBannerAd(
            this,
            "home_banner_page",
            UserInfoManger.checkVip(),
            binding.adFrameLayout
        )
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and releases the battery listener owned by UserDeviceUtils.
        UserDeviceUtils.unRegisterBatteryChangeListener()
    }

    companion object {
        /**
         * Takes an Activity, so the launch needs no FLAG_ACTIVITY_NEW_TASK.
         */
        fun start(context: Activity) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
