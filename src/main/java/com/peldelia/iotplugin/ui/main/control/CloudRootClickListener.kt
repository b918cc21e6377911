/*
 * Runs when the cloud storage entry is tapped. The device owner, or a user whose writable
 * permission setVal is 1, gets skipSkipOperation with WebViewActivity on the MonitorFragmentCmd.
 * Anyone else gets a long toast.
 */
package com.peldelia.iotplugin.ui.main.control

import android.view.View
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.main.monitor.MonitorFragmentCmd
import com.peldelia.iotplugin.ui.webview.WebViewActivity

internal object CloudRootClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        val modelInfo = DeviceManager.getModelInfo()
        // If the model info, writable, permission or setVal is null, the value falls back to 0, so
        // only ownership can grant access.
        var mProperty = modelInfo?.writable?.permission?.setVal ?: 0

        if (DeviceInfoCache.isOwner() || mProperty == 1) {  // 当前设备为拥有者或开启了权限的被分享者
            val cmd =
                PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)
            cmd?.skipSkipOperation(WebViewActivity::class.java)
        } else {
            ToastTools.showToastLong(R.string.storage_no_permission)
        }
    }
}
