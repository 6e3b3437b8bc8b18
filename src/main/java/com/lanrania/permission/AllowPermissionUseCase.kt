/*
 * Runs a callback that needs gallery access, asking for the permission first when it has not been
 * granted. useGallery picks the permission by Android version and calls the block right away when
 * access is already granted. Otherwise it registers a one-time permission launcher, unregisters it
 * when the result arrives, and either runs the block or shows a toast.
 */
package com.lanrania.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import java.util.concurrent.atomic.AtomicInteger

/** Asks for a permission where a function needs it and runs the function once it is granted. */
object AllowPermissionUseCase {

    /**
     * Each request gets its own registry key, such as allow_permission_1 then allow_permission_2,
     * so overlapping requests do not replace each other's callback.
     */
    private val requestSeq = AtomicInteger()

    /** Reading the phone's pictures: READ_MEDIA_IMAGES from Android 13, storage before it. */
    fun useGallery(activity: FragmentActivity, block: () -> Unit) {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            block()
            return
        }
        // Declared before registering so the result callback can reach and unregister its own
        // launcher.
        var launcher: androidx.activity.result.ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "allow_permission_${requestSeq.incrementAndGet()}",
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher?.unregister()
            // A denial shows a toast and the block never runs.
            if (granted) block() else ToastUtils.showShort("需要相册权限才能选择图片")
        }
        launcher.launch(permission)
    }
}
