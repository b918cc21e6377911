package com.peldelia.iotplugin.download.event

/**
 * Description:下载事件监听
 */
interface DownloadEventObserver {
    /**
     * 下载事件
     * @param entity DownloadEventEntity
     */
    fun onDownloadEvent(entity: DownloadEventEntity)
}
