package com.lanrania.lib_base.utils

import android.content.Context

object DensityUtil {

    /** Pixels for [dp] density-independent pixels on this screen, rounded. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
