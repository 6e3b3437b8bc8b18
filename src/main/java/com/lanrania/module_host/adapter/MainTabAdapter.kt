/*
 * Builds one clickable title per tab entry for a MagicIndicator navigator. Each title reads its
 * text from the tab's string resource and uses the selected or unselected colour resource. A tap
 * on a title moves the paired ViewPager to the same index, so tab order and page order must match.
 */
package com.lanrania.module_host.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.lanrania.module_host.R
import com.lanrania.module_host.entity.TabInfoEntity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/** Titles of the main tabs for the indicator; tapping a title shows that page of [viewPager]. */
class MainTabAdapter(
    private val context: Context,
    private val viewPager: ViewPager,
    private val tabs: List<TabInfoEntity>
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = tabs.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView =
        SimplePagerTitleView(context).apply {
            // The string comes from the context passed to the adapter, while the colours and the
            // view itself use the context the navigator supplies.
            text = this@MainTabAdapter.context.getString(tabs[index].titleRes)
            textSize = 15f
            selectedColor = ContextCompat.getColor(context, R.color.color_tab_selected)
            normalColor = ContextCompat.getColor(context, R.color.color_tab_unselected)
            // Setting currentItem lets the pager's normal page change move the indicator's
            // selection.
            setOnClickListener { viewPager.currentItem = index }
        }
}
