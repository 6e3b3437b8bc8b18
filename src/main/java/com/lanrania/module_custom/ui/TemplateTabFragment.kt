/*
 * Lists the image assets of one group and sub-directory in a two-column staggered grid.
 * newInstance stores both names as arguments. onViewCreated sets up the list and then calls
 * loadItems, which builds the asset folder path, keeps png and jpg names in sorted order, and
 * passes one BeadMaterialItem per file to the adapter. The adapter is created once per fragment
 * instance, while the binding is recreated with each view.
 */
package com.lanrania.module_custom.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lanrania.module_custom.adapter.BeadMaterialAdapter
import com.lanrania.module_custom.databinding.FragmentTemplateTabLayoutBinding
import com.lanrania.module_custom.entity.BeadMaterialItem

/**
 * 展示单个分类 Tab 下的拼豆素材，使用两列瀑布流 RecyclerView。
 * 素材来自 assets 目录下的 png / jpg 图片。
 */
class TemplateTabFragment : Fragment() {

    private var _binding: FragmentTemplateTabLayoutBinding? = null
    private val binding get() = _binding!!

    /**
     * Built on first use in onViewCreated, when the fragment is attached, so requireActivity
     * succeeds; the same adapter is reused when the view is recreated.
     */
    private val adapter: BeadMaterialAdapter by lazy { BeadMaterialAdapter(requireActivity()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTemplateTabLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvTemplate.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvTemplate.adapter = adapter
        loadItems()
    }

    private fun loadItems() {
        // If an argument is missing, the method returns before setData and the list stays empty.
        val group = arguments?.getString(ARG_TAB_GROUP) ?: return
        val subDir = arguments?.getString(ARG_SUB_DIR) ?: return
        val assetPath = "拼豆素材/$group/$subDir"
        // Each item's third value is a new random number from 100 to 999, so it changes on every
        // load.
        val items = try {
            // The check ignores case, so "a.PNG" is kept and "a.webp" is dropped. Sorting is by
            // plain string order, so "10.png" comes before "2.png".
            requireContext().assets.list(assetPath)
                ?.filter { it.endsWith(".png", ignoreCase = true) || it.endsWith(".jpg", ignoreCase = true) }
                ?.sorted()
                ?.map { fileName ->
                    BeadMaterialItem(
                        "$assetPath/$fileName",
                        subDir,
                        (100..999).random(),
                    )
                } ?: emptyList()
        } catch (_: Exception) {
            // Any failure while listing assets shows an empty list instead of crashing.
            emptyList()
        }
        // Runs on every view creation, so coming back from the back stack reloads the items.
        adapter.setData(items)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_TAB_GROUP = "arg_tab_group"
        private const val ARG_SUB_DIR = "arg_sub_dir"

        fun newInstance(tabGroup: String, subDir: String): TemplateTabFragment {
            return TemplateTabFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TAB_GROUP, tabGroup)
                    putString(ARG_SUB_DIR, subDir)
                }
            }
        }
    }
}
