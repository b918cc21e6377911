package com.peldelia.iotplugin.ui.setting.scanqr

import android.os.Bundle
import java.lang.ref.WeakReference
import permissions.dispatcher.a

internal class CameraPermissionRequest(
    target: ScanQRActivity,
    private val bundle: Bundle?
) : a {
    /**
     * Held weakly so a pending request does not keep the scanner alive.
     */
    private val weakTarget = WeakReference(target)

    override fun a() {
        val target = weakTarget.get() ?: return
        target.startCamera(bundle)
    }

}
