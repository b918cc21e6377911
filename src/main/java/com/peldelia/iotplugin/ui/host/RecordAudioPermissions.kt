/*
 * Audio-recording permission flow for TransitionActivity, written as extension functions. The
 * request function either calls the granted handler at once or asks the system using request code
 * 8. The activity's onRequestPermissionsResult override forwards to the two-argument extension,
 * which routes code 8 to the granted or denied handler. Any other request code is ignored.
 */
package com.peldelia.iotplugin.ui.host

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val RECORD_AUDIO_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO)

fun TransitionActivity.requestAudioRecordPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *RECORD_AUDIO_PERMISSIONS)) {
        onRecordAudioPermissionGranted()
    } else {
        ActivityCompat.requestPermissions(this, RECORD_AUDIO_PERMISSIONS, REQUEST_RECORD_AUDIO)
    }
}

fun TransitionActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_RECORD_AUDIO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onRecordAudioPermissionGranted()
            } else {
                // 无论是否勾选“不再询问”，都显示拒绝弹窗
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *RECORD_AUDIO_PERMISSIONS)) {
                    onRecordAudioDenied()
                } else {
                    onRecordAudioDenied()
                }
            }
        }
    }
}

private const val REQUEST_RECORD_AUDIO = 8
