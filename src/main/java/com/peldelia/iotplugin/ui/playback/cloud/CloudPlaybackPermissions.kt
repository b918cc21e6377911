/*
 * Gates the fragment's recording on storage permission. The first function starts recording at
 * once when read and write storage are both granted, and otherwise requests them under
 * REQUEST_STORAGE. The fragment must forward its permission result to the second function, which
 * starts recording once the permissions are granted.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import android.Manifest
import permissions.dispatcher.PermissionUtils

/**
 * 需要的权限的持有变量
 */
private val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

private const val REQUEST_STORAGE = 1

/**
 * 请求权限
 */
fun CloudPlaybackFragment.startRecordWithPermissionCheck() {
    val context = requireActivity()
    if (PermissionUtils.hasSelfPermissions(context, *STORAGE_PERMISSIONS)) {
        startRecord()
    } else {
        requestPermissions(STORAGE_PERMISSIONS, REQUEST_STORAGE)
    }
}

/**
 * 判断权限是否授权成功，成功则开始录制，被拒绝且不再提示时显示提示语
 */
fun CloudPlaybackFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Results for any other request code are ignored.
    when (requestCode) {
        REQUEST_STORAGE -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> {
                    startRecord()
                }
                // Reached only when the permissions were not all granted. No rationale to show is
                // taken to mean the user chose not to be asked again, so an error toast is shown.
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS) ->
                    showErrorToast()
            }
        }
    }
}
