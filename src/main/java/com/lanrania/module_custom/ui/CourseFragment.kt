/*
 * Shows three course lists (video, article and tutorial) read from bundled JSON assets, with tab
 * switching and a full-screen search overlay. Each category has one data list that feeds two
 * adapters: one for the main RecyclerView and one for the search results, so filtering never
 * changes the main list. Lists load lazily on a background dispatcher: video loads in initData,
 * and the others load on their first tab switch or when search opens. Each finished load refreshes
 * both its main adapter and the search results. Item taps wrap their navigation in a callback
 * passed to AdSimpleUtils.checkShowPayAndHalfInteractionAd, and that navigation resolves the
 * tapped position to an item and starts a detail activity.
 */
package com.lanrania.module_custom.ui

import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanrania.lib_base.fragment.MVVMBaseFragment
import com.lanrania.lib_base.utils.DensityUtil
import com.lanrania.lib_base.viewmodel.BaseViewModel
import com.lanrania.module_custom.ad.AdSimpleUtils
import com.lanrania.module_custom.adapter.ArticleCourseGridAdapter
import com.lanrania.module_custom.adapter.TutorialCourseGridAdapter
import com.lanrania.module_custom.adapter.VideoCourseGridAdapter
import com.lanrania.module_custom.databinding.FragmentCourseLayoutBinding
import com.lanrania.module_custom.entity.ArticleEntity
import com.lanrania.module_custom.entity.ArticleEntityItem
import com.lanrania.module_custom.entity.TutorialChapter
import com.lanrania.module_custom.entity.VideoPlayEntity
import com.lanrania.module_custom.ui.activity.ArticleDetailsActivity
import com.lanrania.module_custom.ui.activity.TutorialDetailsActivity
import com.lanrania.module_custom.ui.activity.VideoPlayActivity
import com.lanrania.module_custom.util.TutorialParser
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CourseFragment : MVVMBaseFragment<BaseViewModel, FragmentCourseLayoutBinding>() {

    /**
     * Category picks which list, layout manager and adapter both the main RecyclerView and the
     * search overlay use.
     */
    private enum class Category { VIDEO, IMAGE_TEXT, TUTORIAL }

    /**
     * Starts as VIDEO to match initAdapters, which shows the video adapter first. switchCategory
     * returns early when asked for the current value, so tapping the active tab again reloads
     * nothing.
     */
    private var currentCategory = Category.VIDEO

    private var videoAdapter: VideoCourseGridAdapter? = null
    private var articleAdapter: ArticleCourseGridAdapter? = null
    private var tutorialAdapter: TutorialCourseGridAdapter? = null

    /**
     * The search overlay has its own adapters, fed filtered copies of the same data lists, so a
     * search never alters what the main list shows.
     */
    private var searchVideoAdapter: VideoCourseGridAdapter? = null
    private var searchArticleAdapter: ArticleCourseGridAdapter? = null
    private var searchTutorialAdapter: TutorialCourseGridAdapter? = null

    /**
     * The load functions replace these lists whole and never mutate them. Each stays empty until
     * its asset has loaded, and openSearch uses that emptiness to decide what to load.
     */
    private var videoDataList: List<VideoPlayEntity> = ArrayList()
    private var articleDataList: List<ArticleEntityItem> = ArrayList()
    private var tutorialDataList: List<TutorialChapter> = ArrayList()

    override fun createViewModel(): BaseViewModel =
        ViewModelProvider(this).get(BaseViewModel::class.java)

    override fun createViewBinding(): FragmentCourseLayoutBinding =
        FragmentCourseLayoutBinding.inflate(layoutInflater)

    /**
     * initAdapters must run before anything touches the adapters, because it also installs the
     * video adapter and grid on the main list.
     */
    override fun initView(containerView: View) {
        initAdapters()
        initSearchAdapters()
        binding.btnVideo.setOnClickListener { switchCategory(Category.VIDEO) }
        binding.btnImageText.setOnClickListener { switchCategory(Category.IMAGE_TEXT) }
        binding.btnTutorial.setOnClickListener { switchCategory(Category.TUTORIAL) }

        binding.searchBar.setOnClickListener { openSearch() }
        binding.tvCancelSearch.setOnClickListener { closeSearch() }
        binding.ivClearSearch.setOnClickListener { binding.etSearch.setText("") }

        setupSearchInput()
    }

    /**
     * Only the video list is read up front, matching the initial VIDEO tab. The others wait for a
     * tab switch or for openSearch.
     */
    override fun initData() {
        loadVideoData()
    }

    /**
     * Search adapters report positions within the filtered list, so each handler rebuilds that
     * filter from the current trimmed text and maps the position back. Example: with videos [A, B,
     * C] and a keyword matching B and C, tapping position 1 gives C. C has index 2 in
     * videoDataList, so handleVideoClick(2) opens the player at C with the full list.
     */
    private fun initSearchAdapters() {
        searchVideoAdapter = VideoCourseGridAdapter().apply {
            setOnItemClickListener { _, position ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(requireActivity(),1,1){
                    val keyword = binding.etSearch.text.toString().trim()
                    val filtered = videoDataList.filter { it.title.contains(keyword, ignoreCase = true) }
                    if (position in filtered.indices) {
                        val origIndex = videoDataList.indexOf(filtered[position])
                        handleVideoClick(origIndex)
                    }
                }
            }
        }
        searchArticleAdapter = ArticleCourseGridAdapter().apply {
            setOnItemClickListener { _, position ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(requireActivity(),1,1){
                    val keyword = binding.etSearch.text.toString().trim()
                    val filtered = articleDataList.filter { it.title.contains(keyword, ignoreCase = true) }
                    if (position in filtered.indices) {
                        val origIndex = articleDataList.indexOf(filtered[position])
                        handleArticleClick(origIndex)
                    }
                }
            }
        }
        searchTutorialAdapter = TutorialCourseGridAdapter().apply {
            setOnItemClickListener { _, position ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(requireActivity(),1,1){
                    val keyword = binding.etSearch.text.toString().trim()
                    // This must use the same title-or-summary rule as performSearch, or positions
                    // here would point at different chapters than the ones shown.
                    val filtered = tutorialDataList.filter { it.title.contains(keyword, ignoreCase = true) || it.summary.contains(keyword, ignoreCase = true) }
                    if (position in filtered.indices) {
                        // Tutorials need no index mapping, because TutorialDetailsActivity takes
                        // the chapter's title and HTML directly.
                        val chapter = filtered[position]
                        activity?.let { TutorialDetailsActivity.start(it, chapter.title, chapter.htmlContent) }
                    }
                }
            }
        }
    }

    /**
     * afterTextChanged refilters on every edit, so the keyboard's search key does no searching
     * itself.
     */
    private fun setupSearchInput() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimming makes a keyword of only spaces count as empty, which hides the clear
                // icon and shows the full list.
                val keyword = s?.toString()?.trim() ?: ""
                binding.ivClearSearch.visibility = if (keyword.isEmpty()) View.GONE else View.VISIBLE
                performSearch(keyword)
            }
        })
        // Returning true consumes the search action after hiding the keyboard; any other action
        // falls through to default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
                true
            } else false
        }
    }

    /**
     * The top padding adds the status bar height so the input bar sits below it while the overlay
     * covers the screen. Example: at density 3.0, paddingH is 48 px and paddingV is 30 px, so with
     * a 72 px status bar the top padding is 102 px.
     */
    private fun openSearch() {
        binding.searchOverlay.visibility = View.VISIBLE
        val statusBarHeight = getStatusBarHeight()
        val paddingH = (16 * resources.displayMetrics.density).toInt()
        val paddingV = (10 * resources.displayMetrics.density).toInt()
        binding.searchInputBar.setPadding(paddingH, statusBarHeight + paddingV, paddingH, paddingV)
        // 确保搜索前各分类数据已加载
        if (videoDataList.isEmpty()) loadVideoData()
        if (articleDataList.isEmpty()) loadArticleData()
        if (tutorialDataList.isEmpty()) loadTutorialData()
        // The loads above are asynchronous, so this may bind empty lists. Each load calls
        // performSearch when it finishes, which fills in the results.
        applySearchLayout()
        binding.etSearch.requestFocus()
        showKeyboard()
    }

    /**
     * Root window insets are null while the view is detached, and the Elvis then falls back to the
     * platform status_bar_height resource. Any exception takes the same fallback.
     */
    private fun getStatusBarHeight(): Int {
        return try {
            ViewCompat.getRootWindowInsets(binding.root)
                ?.getInsets(WindowInsetsCompat.Type.statusBars())
                ?.top ?: getStatusBarHeightFallback()
        } catch (e: Exception) {
            getStatusBarHeightFallback()
        }
    }

    private fun getStatusBarHeightFallback(): Int {
        // getIdentifier returns 0 when the resource is absent, which yields a height of 0 instead
        // of an exception.
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) resources.getDimensionPixelSize(resId) else 0
    }

    /**
     * Clearing the text fires the watcher, so performSearch("") resets the search adapter to the
     * full list and the clear icon hides before the overlay goes away.
     */
    private fun closeSearch() {
        hideKeyboard()
        binding.etSearch.setText("")
        binding.searchOverlay.visibility = View.GONE
    }

    /**
     * Only the current category's search adapter is updated. Matching is a case-insensitive
     * substring test, so "bead" matches a title "Bead Basics". An empty keyword passes the list
     * through unfiltered.
     */
    private fun performSearch(keyword: String) {
        when (currentCategory) {
            Category.VIDEO -> {
                val filtered = if (keyword.isEmpty()) videoDataList
                else videoDataList.filter { it.title.contains(keyword, ignoreCase = true) }
                searchVideoAdapter?.setData(filtered)
            }
            Category.IMAGE_TEXT -> {
                val filtered = if (keyword.isEmpty()) articleDataList
                else articleDataList.filter { it.title.contains(keyword, ignoreCase = true) }
                searchArticleAdapter?.setData(filtered)
            }
            Category.TUTORIAL -> {
                val filtered = if (keyword.isEmpty()) tutorialDataList
                else tutorialDataList.filter { it.title.contains(keyword, ignoreCase = true) || it.summary.contains(keyword, ignoreCase = true) }
                searchTutorialAdapter?.setData(filtered)
            }
        }
    }

    /**
     * Swaps the search RecyclerView's layout and adapter for the current category: two-column
     * grids for video and articles, a single column for tutorials. Each starts with the unfiltered
     * list.
     */
    private fun applySearchLayout() {
        when (currentCategory) {
            Category.VIDEO -> {
                binding.rvSearchResult.layoutManager = GridLayoutManager(requireContext(), 2)
                binding.rvSearchResult.adapter = searchVideoAdapter
                searchVideoAdapter?.setData(videoDataList)
            }
            Category.IMAGE_TEXT -> {
                binding.rvSearchResult.layoutManager = GridLayoutManager(requireContext(), 2)
                binding.rvSearchResult.adapter = searchArticleAdapter
                searchArticleAdapter?.setData(articleDataList)
            }
            Category.TUTORIAL -> {
                binding.rvSearchResult.layoutManager = LinearLayoutManager(requireContext())
                binding.rvSearchResult.adapter = searchTutorialAdapter
                searchTutorialAdapter?.setData(tutorialDataList)
            }
        }
    }

    private fun showKeyboard() {
        // getSystemService may return null, and both keyboard helpers then do nothing.
        val imm = requireContext().getSystemService(InputMethodManager::class.java)
        imm?.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
    }

    /**
     * Main-list handlers pass the adapter position straight through, because the main adapters are
     * only ever given the full lists in their original order.
     */
    private fun initAdapters() {
        videoAdapter = VideoCourseGridAdapter().apply {
            setOnItemClickListener { _, position ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(requireActivity(),1,1){
                    handleVideoClick(position)
                }
            }
        }

        articleAdapter = ArticleCourseGridAdapter().apply {
            setOnItemClickListener { _, position ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(requireActivity(),1,1){
                    handleArticleClick(position)
                }
            }
        }
        tutorialAdapter = TutorialCourseGridAdapter().apply {
            setOnItemClickListener { _, position ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(requireActivity(),1,1){
                    handleTutorialClick(position)
                }
            }
        }

        // Sets up the two-column grid and the video adapter to match the initial VIDEO category.
        applyGridLayout(2)
        binding.rvCourseList.adapter = videoAdapter
    }

    private fun switchCategory(category: Category) {
        if (currentCategory == category) return
        currentCategory = category
        updateTabUI(category)
        when (category) {
            Category.VIDEO -> {
                applyGridLayout(2)
                binding.rvCourseList.adapter = videoAdapter
                // This checks the adapter's data rather than videoDataList, so a category whose
                // asset failed to load tries again on each switch to it.
                if (videoAdapter?.data.isNullOrEmpty()) loadVideoData()
            }
            Category.IMAGE_TEXT -> {
                applyGridLayout(2)
                binding.rvCourseList.adapter = articleAdapter
                if (articleAdapter?.data.isNullOrEmpty()) loadArticleData()
            }
            Category.TUTORIAL -> {
                applyLinearLayout()
                binding.rvCourseList.adapter = tutorialAdapter
                if (tutorialAdapter?.data.isNullOrEmpty()) loadTutorialData()
            }
        }
    }

    /**
     * Clearing first keeps decorations from stacking across tab switches. Every item gets the same
     * spacing on its left and right, so adjacent cells end up twice that value apart and the outer
     * edges once.
     */
    private fun applyGridLayout(spanCount: Int) {
        binding.rvCourseList.layoutManager = GridLayoutManager(requireContext(), spanCount)
        clearItemDecorations()
        binding.rvCourseList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val spacing = DensityUtil.dp2px(requireContext(), 4f)
                outRect.set(spacing, 0, spacing, 0)
            }
        })
    }

    /**
     * Tutorials use no decoration, so switching to them only removes the grid spacing.
     */
    private fun applyLinearLayout() {
        binding.rvCourseList.layoutManager = LinearLayoutManager(requireContext())
        clearItemDecorations()
    }

    /**
     * Always removes index 0 until none remain, since each removal shifts the rest down.
     */
    private fun clearItemDecorations() {
        while (binding.rvCourseList.itemDecorationCount > 0) {
            binding.rvCourseList.removeItemDecorationAt(0)
        }
    }

    /**
     * Colour and bold weight mark exactly one tab as active and the other two as inactive.
     */
    private fun updateTabUI(category: Category) {
        val accentColor = 0xFFAF5FFF.toInt()
        val inactiveColor = 0xFF999999.toInt()
        val boldTf = Typeface.DEFAULT_BOLD
        val normalTf = Typeface.DEFAULT

        binding.btnVideo.apply {
            setTextColor(if (category == Category.VIDEO) accentColor else inactiveColor)
            typeface = if (category == Category.VIDEO) boldTf else normalTf
        }
        binding.btnImageText.apply {
            setTextColor(if (category == Category.IMAGE_TEXT) accentColor else inactiveColor)
            typeface = if (category == Category.IMAGE_TEXT) boldTf else normalTf
        }
        binding.btnTutorial.apply {
            setTextColor(if (category == Category.TUTORIAL) accentColor else inactiveColor)
            typeface = if (category == Category.TUTORIAL) boldTf else normalTf
        }

        // INVISIBLE, unlike GONE, keeps each hidden indicator's space in the layout.
        binding.indicatorVideo.visibility = if (category == Category.VIDEO) View.VISIBLE else View.INVISIBLE
        binding.indicatorImageText.visibility = if (category == Category.IMAGE_TEXT) View.VISIBLE else View.INVISIBLE
        binding.indicatorTutorial.visibility = if (category == Category.TUTORIAL) View.VISIBLE else View.INVISIBLE
    }

    private fun loadVideoData() {
        // The coroutine runs in viewLifecycleOwner's scope, so it is cancelled when the fragment's
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                try {
                    // The whole asset is read as text, and Gson maps the JSON array onto
                    // VideoPlayEntity objects. A missing context or any read or parse error gives
                    // null, and the launch then returns, leaving the previous list in place.
                    context?.assets?.open("拼豆画_video.json")?.let { input ->
                        BufferedReader(InputStreamReader(input)).use { it.readText() }.let { json ->
                            Gson().fromJson(json, Array<VideoPlayEntity>::class.java).toMutableList()
                        }
                    }
                } catch (e: Exception) { e.printStackTrace(); null }
            } ?: return@launch

            // withContext resumes on the lifecycle scope's main dispatcher, so the adapter and
            // views below are touched on the UI thread.
            videoDataList = list
            videoAdapter?.setData(videoDataList)
            // An open search shows the loaded list too.
            performSearch(binding.etSearch.text.toString())
        }
    }

    private fun loadArticleData() {
        viewLifecycleOwner.lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                try {
                    // Same pipeline as loadVideoData, except the parsed ArticleEntity is copied
                    // into a mutable list.
                    context?.assets?.open("拼豆画_wx.json")?.let { input ->
                        BufferedReader(InputStreamReader(input)).use { it.readText() }.let { json ->
                            Gson().fromJson(json, ArticleEntity::class.java).toMutableList()
                        }
                    }
                } catch (e: Exception) { e.printStackTrace(); null }
            } ?: return@launch

            articleDataList = list
            articleAdapter?.setData(articleDataList)
            // An open search shows the loaded list too.
            performSearch(binding.etSearch.text.toString())
        }
    }

    private fun loadTutorialData() {
        viewLifecycleOwner.lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                try {
                    // The tutorial asset sits in a subfolder, and TutorialParser.parse turns it
                    // into chapters instead of Gson.
                    context?.assets?.open("拼豆教程/拼豆教程知识库.json")?.let { input ->
                        BufferedReader(InputStreamReader(input)).use { it.readText() }.let { json ->
                            TutorialParser.parse(json).toMutableList()
                        }
                    }
                } catch (e: Exception) { e.printStackTrace(); null }
            } ?: return@launch

            tutorialDataList = list
            tutorialAdapter?.setData(tutorialDataList)
            // An open search shows the loaded list too.
            performSearch(binding.etSearch.text.toString())
        }
    }

    /**
     * The bounds check makes positions outside the current list do nothing, and activity?.let
     * skips navigation if the fragment is detached. VideoPlayActivity receives the whole list plus
     * the index.
     */
    private fun handleVideoClick(position: Int) {
        if (position in videoDataList.indices) {
            activity?.let { VideoPlayActivity.start(it, videoDataList, position) }
        }
    }

    private fun handleArticleClick(position: Int) {
        if (position in articleDataList.indices) {
            // The article is serialised again with Gson, so the detail screen receives it as a
            // JSON string.
            activity?.let { ArticleDetailsActivity.start(it, Gson().toJson(articleDataList[position])) }
        }
    }

    private fun handleTutorialClick(position: Int) {
        if (position in tutorialDataList.indices) {
            // Only the chapter's title and htmlContent are passed on, the same as from the search
            // handler.
            val chapter = tutorialDataList[position]
            activity?.let { TutorialDetailsActivity.start(it, chapter.title, chapter.htmlContent) }
        }
    }
}
