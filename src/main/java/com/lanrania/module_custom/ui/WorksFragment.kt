/*
 * Lists the user's puzzle and pixel-art works in a two-column grid, with three tabs that filter
 * them by kind. Tab clicks go to WorksViewModel, which holds the filter, the loading flag and the
 * filtered item list as flows with a current value. Three collectors started in initData copy
 * those flows into the tab styling, empty-state text, progress bar and list. Clicking an item
 * opens the matching activity with the item's id as an extra, and a delete click asks for
 * confirmation before the view model deletes by id.
 */
package com.lanrania.module_custom.ui

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.lanrania.lib_base.fragment.MVVMBaseFragment
import com.lanrania.lib_base.viewmodel.BaseViewModel
import com.lanrania.module_custom.R
import com.lanrania.module_custom.adapter.GridSpacingItemDecoration
import com.lanrania.module_custom.adapter.WorksAdapter
import com.lanrania.module_custom.databinding.FragmentWorksLayoutBinding
import com.lanrania.module_custom.ui.activity.PixelArtActivity
import com.lanrania.module_custom.ui.activity.PuzzleActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WorksFragment : MVVMBaseFragment<BaseViewModel, FragmentWorksLayoutBinding>() {

    /**
     * This is separate from the base view model; initData and onResume both use it, so it has to
     * be assigned in initView before either of them runs.
     */
    private lateinit var worksViewModel: WorksViewModel
    private lateinit var adapter: WorksAdapter

    override fun createViewModel(): BaseViewModel =
        ViewModelProvider(this)[BaseViewModel::class.java]

    override fun createViewBinding(): FragmentWorksLayoutBinding =
        FragmentWorksLayoutBinding.inflate(layoutInflater)

    override fun initView(containerView: View) {
        // ViewModelProvider scopes it to this fragment, so the filter and loaded items survive a
        // configuration change.
        worksViewModel = ViewModelProvider(this)[WorksViewModel::class.java]

        adapter = WorksAdapter(
            onItemClick = { item ->
                when (item) {
                    is WorksItem.Puzzle -> {
                        val intent = Intent(requireContext(), PuzzleActivity::class.java)
                        // The extra key must match the key PuzzleActivity reads; the same applies
                        // to the art key below.
                        intent.putExtra("extra_puzzle_id", item.puzzle.id)
                        startActivity(intent)
                    }
                    is WorksItem.Art -> {
                        val intent = Intent(requireContext(), PixelArtActivity::class.java)
                        intent.putExtra("extra_art_id", item.art.id)
                        startActivity(intent)
                    }
                }
            },
            onDeleteClick = { item ->
                showDeleteConfirm(item)
            }
        )

        binding.rvWorks.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvWorks.adapter = adapter
        // Spacing is given in dp and converted to pixels, then truncated; at density 2.75, 10 dp
        // becomes 27 px and 12 dp becomes 33 px.
        val dp = resources.displayMetrics.density
        binding.rvWorks.addItemDecoration(
            GridSpacingItemDecoration(2,
                (10 * dp).toInt(),
                (12 * dp).toInt(),
                (10 * dp).toInt()))

        // Tabs only change the filter; the filter and displayItems collectors then restyle the
        // tabs and replace the list.
        binding.tvTabAll.setOnClickListener { worksViewModel.setFilter(WorksFilter.ALL) }
        binding.tvTabPuzzle.setOnClickListener { worksViewModel.setFilter(WorksFilter.PUZZLE) }
        binding.tvTabArt.setOnClickListener { worksViewModel.setFilter(WorksFilter.PIXEL_ART) }
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            worksViewModel.loading.collectLatest { loading ->
                binding.pbLoading.visibility = if (loading) View.VISIBLE else View.GONE
                // An empty list that stays empty emits nothing, so the end of loading shows it.
                if (!loading && worksViewModel.displayItems.value.isEmpty()) binding.llEmpty.visibility = View.VISIBLE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            worksViewModel.displayItems.collectLatest { items ->
                adapter.submitList(items)
                // The empty state waits until loading has finished, so an empty list during a
                // reload does not show it, while the grid is hidden whenever there are no items.
                val isEmpty = items.isEmpty() && !worksViewModel.loading.value
                binding.llEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
                binding.rvWorks.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A filter change restyles the tabs and swaps the empty-state message; the items
            // themselves arrive through displayItems.
            worksViewModel.filter.collectLatest { filter ->
                updateTabUI(filter)
                updateEmptyText(filter)
            }
        }
        worksViewModel.loadData()
    }

    override fun onResume() {
        super.onResume()
        // Resuming after an activity opened by an item click reloads the works, so changes made
        // there appear in the grid.
        worksViewModel.loadData()
    }

    private fun updateTabUI(filter: WorksFilter) {
        val selected = R.drawable.bg_tab_selected
        val unselected = R.drawable.bg_tab_unselected
        val textSelected = Color.WHITE
        val textUnselected = Color.parseColor("#49454F")

        // Every tab is set in both states, so the tab selected before is reset to the unselected
        // look.
        binding.tvTabAll.setBackgroundResource(if (filter == WorksFilter.ALL) selected else unselected)
        binding.tvTabAll.setTextColor(if (filter == WorksFilter.ALL) textSelected else textUnselected)

        binding.tvTabPuzzle.setBackgroundResource(if (filter == WorksFilter.PUZZLE) selected else unselected)
        binding.tvTabPuzzle.setTextColor(if (filter == WorksFilter.PUZZLE) textSelected else textUnselected)

        binding.tvTabArt.setBackgroundResource(if (filter == WorksFilter.PIXEL_ART) selected else unselected)
        binding.tvTabArt.setTextColor(if (filter == WorksFilter.PIXEL_ART) textSelected else textUnselected)
    }

    private fun updateEmptyText(filter: WorksFilter) {
        // The when covers every WorksFilter value, so adding a filter requires a message here and
        // a tab in updateTabUI.
        binding.tvEmptyText.text = when (filter) {
            WorksFilter.ALL -> "还没有任何作品\n去创作第一件吧"
            WorksFilter.PUZZLE -> "还没有拼豆作品\n去探索或拍照开始吧"
            WorksFilter.PIXEL_ART -> "还没有拼豆画布\n去创作一幅吧"
        }
    }

    private fun showDeleteConfirm(item: WorksItem) {
        val title = when (item) {
            is WorksItem.Puzzle -> "删除拼豆?"
            is WorksItem.Art -> "删除拼豆画布?"
        }
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage("此操作无法撤销。")
            .setPositiveButton("删除") { _, _ ->
                when (item) {
                    is WorksItem.Puzzle -> worksViewModel.deletePuzzle(item.puzzle.id)
                    is WorksItem.Art -> worksViewModel.deleteArt(item.art.id)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
