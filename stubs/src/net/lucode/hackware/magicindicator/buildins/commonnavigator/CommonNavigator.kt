// Stand-in for the MagicIndicator tab-indicator library (not served by any registry here):
// only what the app calls, a row of tab titles kept in step with a ViewPager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A row of the adapter's title views. In adjust mode the titles share the width equally;
 * otherwise each takes its own width and the row scrolls.
 */
class CommonNavigator(context: Context) : HorizontalScrollView(context), IPagerNavigator {

    private val titleContainer = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    private var selectedIndex = 0

    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            rebuild()
        }

    var isAdjustMode: Boolean = false
        set(value) {
            field = value
            isFillViewport = value
            rebuild()
        }

    init {
        isHorizontalScrollBarEnabled = false
        addView(titleContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    private fun rebuild() {
        titleContainer.removeAllViews()
        val adapter = adapter ?: return
        for (i in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, i) as View
            val params = if (isAdjustMode) {
                LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            } else {
                LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            }
            titleContainer.addView(title, params)
        }
        titleContainer.layoutParams = LayoutParams(
            if (isAdjustMode) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        onPageSelected(selectedIndex)
    }

    override fun onPageSelected(position: Int) {
        selectedIndex = position
        val count = titleContainer.childCount
        for (i in 0 until count) {
            val title = titleContainer.getChildAt(i) as IPagerTitleView
            if (i == position) title.onSelected(i, count) else title.onDeselected(i, count)
        }
        titleContainer.getChildAt(position)?.let { smoothScrollTo(it.left, 0) }
    }
}
