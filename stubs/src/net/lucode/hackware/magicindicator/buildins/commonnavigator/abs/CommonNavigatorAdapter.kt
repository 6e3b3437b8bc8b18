// Stand-in for the MagicIndicator tab-indicator library (not served by any registry here):
// only what the app calls, a row of tab titles kept in step with a ViewPager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context

/** Supplies the tabs of a CommonNavigator: how many, and a title view for each. */
abstract class CommonNavigatorAdapter {

    abstract fun getCount(): Int

    /** The returned object must be a View. */
    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView
}
