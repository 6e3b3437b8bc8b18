// Stand-in for the ad SDK's helper (no ad network here): it loads and shows no ads. An ad that
// it "shows" closes at once, so the code waiting for the ad to close runs straight away.
package com.lanrania.module_ad_switch_manager

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

object AdShowHelper {

    /** Shows the half-screen interstitial [adKey] to non-VIP users; [onClose] runs when it closes. */
    fun loadHalfInteractionAd(activity: Activity, isVip: Boolean, adKey: String, onClose: () -> Unit = {}) {
        onClose()
    }

    /** Fills [container] with banner [adKey]; with no ad network it holds nothing and stays hidden. */
    fun loadBannerAd(activity: Activity, adKey: String, isVip: Boolean, container: FrameLayout) {
        container.removeAllViews()
        container.visibility = View.GONE
    }
}
