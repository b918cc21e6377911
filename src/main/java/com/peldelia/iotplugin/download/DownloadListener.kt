/*
 * Callback that receives a download record each time its progress or status changes.
 */
package com.peldelia.iotplugin.download

import com.peldelia.iotplugin.entity.DownloadInfoEntity

interface DownloadListener {
    fun onUpdate(info: DownloadInfoEntity)
}
