// Stand-in for the MagicIndicator tab-indicator library (not served by any registry here):
// only what the app calls, a row of tab titles kept in step with a ViewPager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

/** A tab title view, told when its tab becomes or stops being the selected one. */
interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)

    fun onDeselected(index: Int, totalCount: Int)
}
