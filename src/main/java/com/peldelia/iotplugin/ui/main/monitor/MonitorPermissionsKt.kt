/*
 * Puts recording and talking behind runtime permission checks on MonitorFragment. Each start
 * function calls its fragment callback right away when the permissions are already held, and
 * otherwise requests them with code 3 for storage or 4 for audio. onRequestPermissionsResult maps
 * those codes back, calling the same callback on a grant.
 */
package com.peldelia.iotplugin.ui.main.monitor

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

private val AUDIO_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO)

/**
 * With storage held this calls onVisible; otherwise the outcome arrives later through
 * onRequestPermissionsResult with code 3.
 */
fun MonitorFragment.startRecordWithPermissionCheck() {
    when {
        PermissionUtils.hasSelfPermissions(requireActivity(), *STORAGE_PERMISSIONS) -> {
            onVisible()
        }
        else -> {
            requestPermissions(STORAGE_PERMISSIONS, 3)
        }
    }
}

/**
 * With audio held this calls onInvisible; otherwise the outcome arrives with code 4.
 */
fun MonitorFragment.startTalkingWithPermissionCheck() {
    when {
        PermissionUtils.hasSelfPermissions(requireActivity(), *AUDIO_PERMISSIONS) -> {
            onInvisible()
        }
        else -> {
            requestPermissions(AUDIO_PERMISSIONS, 4)
        }
    }
}

/**
 * Dispatches the permission result of the record (3) and talk (4) requests
 */
fun MonitorFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Request codes other than 3 and 4 are ignored.
    when (requestCode) {
        3 -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> {
                    onVisible()
                }
                else -> {
                    // A denial calls showLoadError only when no rationale would be shown; a denial
                    // that still allows a rationale does nothing.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(
                            this,
                            *STORAGE_PERMISSIONS
                        )
                    ) {
                        showLoadError()
                    }
                }
            }
        }
        4 -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> {
                    onInvisible()
                }
                else -> {
                    // Same rule for audio, with showLoadFailure.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(
                            this,
                            *AUDIO_PERMISSIONS
                        )
                    ) {
                        showLoadFailure()
                    }
                }
            }
        }
    }
}
