/*
 * Gates recording on the RECORD_AUDIO permission through two VoiceRecordFragment extensions: the
 * check starts recording at once when the permission is held, otherwise it requests it with code
 * 9. The fragment forwards the result here; recording starts only when every result is granted,
 * any denial shows the denied toast, and other codes are ignored.
 */
package com.peldelia.iotplugin.ui.setting.audio

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val recordPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

fun VoiceRecordFragment.startRecordWithPermissionCheck() {
    val requiredActivity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(requiredActivity, *recordPermissions)) {
        startRecord()
    } else {
        // request code 9: record audio permission
        requestPermissions(recordPermissions, 9)
    }
}

fun VoiceRecordFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        9 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startRecord()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *recordPermissions)) {
                showRecordPermissionDenied()
            } else {
                showRecordPermissionDenied()
            }
        }
    }
}
