/*
 * Shows a short toast with the export success or failure text, picked by the flag and resolved
 * through the activity's strings.
 */
package com.lanrania.module_custom.ui.activity

import com.blankj.utilcode.util.ToastUtils

internal class ShowExportResult(
    private val success: Boolean,
    private val activity: PixelArtActivity,
) {
    suspend operator fun invoke() {
        if (success) {
            ToastUtils.showShort(activity.getString(com.lormetor.library.R.string.export_image_success))
        } else {
            ToastUtils.showShort(activity.getString(com.lormetor.library.R.string.export_image_failed))
        }
    }
}
