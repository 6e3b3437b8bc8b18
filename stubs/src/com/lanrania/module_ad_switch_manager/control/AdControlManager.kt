// Stand-in for the ad SDK's control centre: keeps the one flag the app sets.
package com.lanrania.module_ad_switch_manager.control

object AdControlManager {

    /** Whether the home screen is alive (splash ads are not stacked over a live home). */
    var homeActivityExist: Boolean = false
        private set

    fun setHomeActivityExist(exist: Boolean) {
        homeActivityExist = exist
    }
}
