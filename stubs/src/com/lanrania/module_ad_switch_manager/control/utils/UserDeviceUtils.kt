// Stand-in for the ad SDK's device watcher: the stand-in SDK registers no battery listener, so
// there is nothing to unregister.
package com.lanrania.module_ad_switch_manager.control.utils

object UserDeviceUtils {

    fun unRegisterBatteryChangeListener() {
    }
}
