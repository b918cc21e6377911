/*
 * Applies the same gate as the recording helper, here for AudioFragment and the external storage
 * read and write permissions. The voice reminder page opens at once if both are held; otherwise
 * they are requested with code 0. On the result for code 0, the page opens only when every result
 * is granted, and any denial shows the short toast.
 */
package com.peldelia.iotplugin.ui.setting.audio

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val storagePermissions = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

fun AudioFragment.skipVoiceRemindFragmentWithPermissionCheck() {
    val requiredActivity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(requiredActivity, *storagePermissions)) {
        openVoiceRemindPage()
    } else {
        // request code 0: storage permissions
        requestPermissions(storagePermissions, 0)
    }
}

fun AudioFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        0 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openVoiceRemindPage()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
                showShortToast()
            } else {
                showShortToast()
            }
        }
    }
}
