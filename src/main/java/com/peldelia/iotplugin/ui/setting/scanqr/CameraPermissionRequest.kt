/*
 * Carries the bundle from a permission request to its outcome: grant starts the camera with it,
 * proceed asks for the permission again, and cancel exits. The activity is held through a weak
 * reference, so each call does nothing once the activity has been collected.
 */
package com.peldelia.iotplugin.ui.setting.scanqr

import android.os.Bundle
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class CameraPermissionRequest(
    target: ScanQRActivity,
    private val bundle: Bundle?
) : GrantableRequest {
    private val weakTarget = WeakReference(target)

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.startCamera(bundle)
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestCameraPermission(bundle)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showCameraDeniedAndExit()
    }

}
