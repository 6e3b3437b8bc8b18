/*
 * Feeds a fixed list of fragments to a ViewPager. Position n returns fragments[n], and the page
 * count is the list size.
 */
package com.lanrania.module_host.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages that are the given fragments, in list order. */
class DefaultViewPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    behavior: Int
) : FragmentPagerAdapter(fm, behavior) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
