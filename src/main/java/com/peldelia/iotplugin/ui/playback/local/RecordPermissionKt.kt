/*
 * Runs the recording path only once both external storage permissions are held, and otherwise asks
 * for them with request code 2. The result handler reacts only to code 2. If every permission was
 * granted it continues to onRecordPermissionGranted. On denial it shows the no-permission toast
 * only when the system would no longer show a rationale, as after a permanent denial.
 */
package com.peldelia.iotplugin.ui.playback.local

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

fun LocalPlaybackFragment.startRecordWithPermissionCheck() {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *PERMISSIONS)) {
        onRecordPermissionGranted()
    } else {
        requestPermissions(PERMISSIONS, 2)
    }
}

fun LocalPlaybackFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        2 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onRecordPermissionGranted()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
                    showNoPermissionToast()
                }
            }
        }
        else -> {
            // Ignore all other requests.
        }
    }
}
