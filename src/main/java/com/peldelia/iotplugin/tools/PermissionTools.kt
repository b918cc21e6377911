/*
 * Opens the system details page of this app so the user can grant permissions by hand.
 */
package com.peldelia.iotplugin.tools

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object PermissionTools {

    /**
     * 打开系统中本应用的设置页，由用户手动授权
     */
    fun goToAppSetting(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI selects whose details page opens.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
