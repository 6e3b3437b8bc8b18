package com.lanrania.module_custom.ad

import androidx.fragment.app.FragmentActivity
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_ad_switch_manager.utils.AdFunClickUtils
import com.rz.lib_user.UserInfoManger

/**
 * The gate in front of paid functions: a VIP user goes straight to the function; anyone else
 * first sees an ad, and the function runs once the ad closes.
 */
object AdSimpleUtils {

    /** Gate of paid function [payFunType]: VIP runs [block] at once, others after an ad. */
    fun checkShowPay(activity: FragmentActivity, payFunType: Int, block: () -> Unit) {
        if (UserInfoManger.checkVip()) {
            block()
            return
        }
        AdShowHelper.loadHalfInteractionAd(activity, false, "pay_fun_$payFunType", block)
    }

    /**
     * Gate of [payFunType] where the ad is the half-screen interstitial of function [adFunType],
     * shown when that function has its ad switched on.
     */
    fun checkShowPayAndHalfInteractionAd(
        activity: FragmentActivity,
        payFunType: Int,
        adFunType: Int,
        block: () -> Unit
    ) {
        if (UserInfoManger.checkVip() || !AdFunClickUtils.checkShowAd(adFunType)) {
            block()
            return
        }
        AdShowHelper.loadHalfInteractionAd(activity, false, "pay_fun_${payFunType}_half_interaction", block)
    }
}
