/*
 * Shows one swipeable page of templates per sub-directory name, with a tab row kept in step with
 * the pages. newInstance stores a group and an ordered list of names as arguments. onViewCreated
 * reads them back, builds a page adapter that creates one TemplateTabFragment per name, and
 * attaches a mediator that labels each tab. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.lanrania.module_custom.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.lanrania.module_custom.databinding.FragmentTemplateGroupLayoutBinding

/**
 * 分类 Tab 内的子模板区域。
 * 展示「模板」类的子 Tab，每个子 Tab 对应一个 [TemplateTabFragment]，
 * 左右滑动后同步更新 TabLayout 选中项。
 */
class TemplateGroupFragment : Fragment() {

    private var _binding: FragmentTemplateGroupLayoutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears the backing field.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTemplateGroupLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If either argument is missing, the pager gets no adapter and the area stays empty.
        val group = arguments?.getString(ARG_GROUP) ?: return
        // The list order sets both page order and tab order. A name such as "01_Flowers" shows as
        // "Flowers", because only a leading digits-and-underscore prefix is stripped.
        val subDirs = arguments?.getStringArrayList(ARG_SUB_DIRS) ?: return

        binding.subViewPager.apply {
            // Tying the adapter to this fragment means the pages live in its child fragment
            // manager and follow its lifecycle.
            adapter = object : FragmentStateAdapter(this@TemplateGroupFragment) {
                override fun getItemCount() = subDirs.size
                override fun createFragment(position: Int) =
                    TemplateTabFragment.newInstance(group, subDirs[position])
            }
            // 预加载左右各 1 页
            offscreenPageLimit = 1
        }

        // 联动 TabLayout，tab 文字去掉目录名的数字前缀
        TabLayoutMediator(binding.subTabLayout, binding.subViewPager) { tab, position ->
            tab.text = subDirs[position].replace(Regex("^\\d+_"), "")
        }.attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so the reference is
        // dropped here.
        _binding = null
    }

    companion object {
        private const val ARG_GROUP = "arg_group"
        private const val ARG_SUB_DIRS = "arg_sub_dirs"

        fun newInstance(group: String, subDirs: List<String>): TemplateGroupFragment {
            return TemplateGroupFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_GROUP, group)
                    // Copied into an ArrayList because that is the type the Bundle stores.
                    putStringArrayList(ARG_SUB_DIRS, ArrayList(subDirs))
                }
            }
        }
    }
}
