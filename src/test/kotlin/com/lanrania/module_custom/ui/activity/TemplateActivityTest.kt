/*
 * Opens TemplateActivity, waits for its tab bar to select position 1 and takes the resumed
 * TemplateGroupFragment. It selects that fragment's second sub-tab and then checks that the page's
 * list shows every asset of one fixed asset folder, sorted by name.
 */
package com.lanrania.module_custom.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lanrania.module_custom.R
import com.lanrania.module_custom.adapter.BeadMaterialAdapter
import com.lanrania.module_custom.ui.TemplateGroupFragment
import com.lanrania.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplateActivityTest {

    @Test fun subTabsListTheAssetsOfTheirFolder() {
        val activity = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        // Position 1 must be selected before the group fragment is looked up. The single {
        // isResumed } filter then picks the visible group page.
        waitUntil { tabs.selectedTabPosition == 1 }
        val group = activity.supportFragmentManager.fragments.filterIsInstance<TemplateGroupFragment>().single { it.isResumed }
        val subTabs = group.requireView().findViewById<TabLayout>(R.id.subTabLayout)!!
        // The group shows 12 sub-tabs.
        assertEquals(12, subTabs.tabCount)
        subTabs.getTabAt(1)!!.select()
        // The pager names its pages "f" + position.
        val page = { group.childFragmentManager.findFragmentByTag("f1") }
        // Waits until page "f1" is resumed and its RecyclerView adapter has loaded at least one
        // item.
        waitUntil { page()?.isResumed == true && ((page()!!.view as RecyclerView).adapter?.itemCount ?: 0) > 0 }
        val list = page()!!.requireView() as RecyclerView
        val folder = "拼豆素材/拼豆素材/02_创意图案"
        // The expected list is the folder's own asset listing, sorted and prefixed with the folder
        // path, so the adapter must show every file in that same order.
        val expected = activity.assets.list(folder)!!.sorted().map { "$folder/$it" }
        // Pins the count as well, so an empty or changed folder cannot pass the equality below by
        // accident.
        assertEquals(23, expected.size)
        assertEquals(expected, (list.adapter as BeadMaterialAdapter).data.map { it.assetPath })
    }
}
