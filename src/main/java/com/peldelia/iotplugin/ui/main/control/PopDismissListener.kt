/*
 * Stores talk hint status 1 when the popup is dismissed, so later talk taps skip the tip.
 */
package com.peldelia.iotplugin.ui.main.control

import android.widget.PopupWindow
import com.peldelia.iotplugin.data.SPManager

internal object PopDismissListener : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        SPManager.saveDeviceTalkHintStatus(1)
    }
}
