// Stand-in for the MagicIndicator tab-indicator library (not served by any registry here):
// only what the app calls, a row of tab titles kept in step with a ViewPager.
package net.lucode.hackware.magicindicator.abs

/** What a [net.lucode.hackware.magicindicator.MagicIndicator] shows: it follows the selected page. */
interface IPagerNavigator {
    fun onPageSelected(position: Int)
}
