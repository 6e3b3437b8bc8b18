// Stand-in for the ad SDK's per-function ad switch: with no remote ad configuration every
// function has its ad switched on.
package com.lanrania.module_ad_switch_manager.utils

object AdFunClickUtils {

    /** Whether function [funType] shows an ad after it is used. */
    fun checkShowAd(funType: Int): Boolean = true
}
