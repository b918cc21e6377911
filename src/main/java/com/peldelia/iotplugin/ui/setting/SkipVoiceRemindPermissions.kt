/*
 * Opens the voice reminder only when both external storage permissions are held. If they are
 * missing, it asks for them with request code 7. onRequestPermissionsResult must be passed that
 * same code: it opens the voice reminder once the permissions are granted and otherwise shows a
 * dialog.
 */
package com.peldelia.iotplugin.ui.setting

import permissions.dispatcher.PermissionUtils

private val STORAGE_PERMISSIONS =
    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

fun SettingFragment.skipVoiceRemindFragmentWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *STORAGE_PERMISSIONS)) {
        openVoiceRemind()
    } else {
        requestPermissions(STORAGE_PERMISSIONS, 7)
    }
}

fun SettingFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray,
) {
    when (requestCode) {
        7 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openVoiceRemind()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
                showDialog()
            } else {
                showDialog()
            }
        }
        else -> {
            //nop
        }
    }
}
