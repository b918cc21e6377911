/*
 * Gates the camera start on the CAMERA runtime permission for ScanQRActivity.
 * requestCameraPermission starts the camera at once when the permission is held. Otherwise it
 * stores a CameraPermissionRequest and asks the system with request code 6. The activity forwards
 * the result to handleCameraPermissionResult, which grants that stored request, offers the
 * settings dialog or exits. pendingRequest is shared by both functions: it is set before asking
 * and cleared after each code-6 result.
 */
package com.peldelia.iotplugin.ui.setting.scanqr

import android.Manifest
import android.os.Bundle
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.GrantableRequest

// 等待权限授予后启动相机的请求
private var pendingRequest: GrantableRequest? = null

/**
 * 摄像头所需权限
 */
private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

/**
 * 请求摄像头权限
 * @param bundle 传递给startCamera的参数
 */
fun ScanQRActivity.requestCameraPermission(
    bundle: Bundle?
) {
    if (PermissionUtils.hasSelfPermissions(this, *cameraPermissions)) {
        // 权限已授予，直接执行
        startCamera(bundle)
    } else {
        // 权限未授予，创建请求并发起权限请求
        pendingRequest = CameraPermissionRequest(this, bundle)
        ActivityCompat.requestPermissions(
            this,
            cameraPermissions,
            6
        )
    }
}

/**
 * 处理权限请求结果
 * @param requestCode 权限请求码
 * @param grantResults 权限授予结果
 */
fun ScanQRActivity.handleCameraPermissionResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Code 6 must match the code passed to requestPermissions above; results with other codes
    // leave pendingRequest untouched.
    if (requestCode == 6) {
        when {
            // 权限已授予，执行待定操作
            PermissionUtils.verifyPermissions(*grantResults) -> {
                pendingRequest?.grant()
            }
            // 权限被拒绝，且用户选择了"不再询问"
            !PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions) -> {
                showPermissionSettingDialog()
            }
            // 权限被拒绝，但可以再次请求
            else -> {
                showCameraDeniedAndExit()
            }
        }
        pendingRequest = null
    }
}
