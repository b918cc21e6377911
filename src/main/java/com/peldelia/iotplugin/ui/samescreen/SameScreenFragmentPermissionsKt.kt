/*
 * Gates SameScreenFragment.startTalking behind RECORD_AUDIO. The check either starts at once or
 * requests with code 5, and the fragment must pass the result here.
 */
package com.peldelia.iotplugin.ui.samescreen

import android.Manifest

import permissions.dispatcher.PermissionUtils

private const val REQUEST_START_TALKING = 5

private val AUDIO_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO)

internal fun SameScreenFragment.startOrStopTalkingWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *AUDIO_PERMISSIONS)) {
        this.startTalking()
    } else {
        requestPermissions( AUDIO_PERMISSIONS, REQUEST_START_TALKING)
    }
}

internal fun SameScreenFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Other request codes are ignored.
    when (requestCode) {
        REQUEST_START_TALKING -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                this.startTalking()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *AUDIO_PERMISSIONS)) {
                this.showUnsupportedToast()
            }
        }
    }
}
