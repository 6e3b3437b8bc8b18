/*
 * Shows a two-level browser of bead templates: a ViewPager2 holds one TemplateGroupFragment per
 * top-level group, and each fragment gets its group name and that group's subdirectory names.
 * tabGroups and the two subdirectory lists are paired by index, so position n uses tabGroups[n]
 * and the n-th subdirectory list. TabLayoutMediator labels the tabs from the same tabGroups. Once
 * everything is attached, a posted call switches the pager to the second group.
 */
package com.lanrania.module_custom.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.module_custom.databinding.ActivityTemplateLayoutBinding
import com.lanrania.module_custom.ui.TemplateGroupFragment

class TemplateActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate right after inflation; setupViewPager reads it, so it must run after
     * that assignment.
     */
    private lateinit var binding: ActivityTemplateLayoutBinding

    // 一级 Tab：两个目录
    private val tabGroups = listOf("扁平化拼豆素材", "拼豆素材")

    // 扁平化拼豆素材 下的子目录
    private val flatSubDirs = listOf(
        "卡通动物", "卡通交通工具", "卡通人物", "卡通日常用品",
        "卡通食物", "卡通植物", "装饰元素"
    )

    // 拼豆素材 下的子目录
    private val beadSubDirs = listOf(
        "01_卡通角色", "02_创意图案", "03_字母数字", "04_食物造型",
        "05_动物主题", "06_交通工具", "07_运动主题", "08_节日主题",
        "09_海洋生物", "10_游戏元素", "11_日常用品", "12_自然风景"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTemplateLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this, false).statusBarDarkFont(true).init()

        // 返回按钮
        binding.ivBack.setOnClickListener { finish() }

        // 初始化 ViewPager2 + TabLayout
        setupViewPager()
    }

    private fun setupViewPager() {
        // The order must match tabGroups (0 = flat, 1 = bead); adding a group means adding both a
        // name and a list at the same index.
        val subDirsList = listOf(flatSubDirs, beadSubDirs)
        binding.viewPager.adapter =
            GroupPagerAdapter(this, tabGroups, subDirsList)

        // 只预加载相邻一页（减少初始化压力）
        binding.viewPager.offscreenPageLimit = 1

        // Attached after the adapter is set, because TabLayoutMediator.attach() requires the
        // ViewPager2 to already have an adapter.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = tabGroups[position]
            }
        ).attach()

        // 默认显示第二个 Tab（拼豆素材）
        binding.tabLayout.post {
            // Posted so it runs after the first layout pass; false skips the scroll animation, and
            // index 1 must stay below getItemCount (currently 2).
            binding.viewPager.setCurrentItem(1, false)
        }
    }

    // 一级 Tab 的 PagerAdapter
    private class GroupPagerAdapter(
        activity: FragmentActivity,
        private val groups: List<String>,
        private val subDirsByGroup: List<List<String>>
    ) : FragmentStateAdapter(activity) {

        /**
         * The count comes from groups, so subDirsByGroup needs at least as many entries, or
         * createFragment fails with an index error.
         */
        override fun getItemCount(): Int = groups.size

        override fun createFragment(position: Int): Fragment {
            return TemplateGroupFragment.newInstance(
                groups[position],
                subDirsByGroup[position]
            )
        }
    }
}
