/*
 * Shares one file through the system chooser. The path is first turned into a content URI, and the
 * receiving app is given read access to it.
 */
package com.peldelia.iotplugin.tools

import android.app.Activity
import android.content.Intent
import com.raltara.loglibs.RaltaraLogUtils
import java.io.File

object ShareTools {

    /**
     * 通过系统分享发送文件
     * @param shareType 文件的 MIME 类型（图片或视频）
     */
    fun toShare(activity: Activity, shareType: String, path: String) {
        val uri = FileTools.getFileUri(activity, shareType, File(path))
        // Without a URI nothing is sent, and the failure is only logged.
        if (uri == null) {
            RaltaraLogUtils.e("ShareTools", "toShare uri is null")
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = shareType
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Without this grant the chosen app could not open the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
