// Stand-in for the MagicIndicator tab-indicator library (not served by any registry here):
// only what the app calls, a row of tab titles kept in step with a ViewPager.
package net.lucode.hackware.magicindicator

import androidx.viewpager.widget.ViewPager

object ViewPagerHelper {

    /** The indicator follows the pager's page, whether it changes by swipe or by code. */
    @JvmStatic
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }
        })
        magicIndicator.onPageSelected(viewPager.currentItem)
    }
}
