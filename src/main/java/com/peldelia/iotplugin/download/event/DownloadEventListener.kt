package com.peldelia.iotplugin.download.event

/**
 * Description:下载事件监听
 */
interface DownloadEventListener {
    /**
     * 下载事件
     * @param entity DownloadEventEntity
     */
    fun onDownloadEvent(entity: DownloadEventEntity)
}
