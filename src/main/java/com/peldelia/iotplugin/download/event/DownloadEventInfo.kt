/*
 * Carries the byte-level progress of one download: the ts URL in flight, the file name it is saved
 * under, and total versus read lengths, starting in DownloadStatus.WAIT with every counter at
 * zero.
 */
package com.peldelia.iotplugin.download.event

import com.peldelia.iotplugin.download.DownloadStatus
import java.io.Serializable

/**
 * Description:下载事件信息
 */
class DownloadEventInfo : Serializable {

    var downloadId: String = ""
    var downloadStatus: DownloadStatus = DownloadStatus.WAIT
    var currentDownloadTsUrl: String? = null

    var saveFileName: String = ""

    var contentLength: Long = 0 //总包大小
    var readLength: Long = 0//当前读取大小
    var proReadLength = 0L//当前进度百分比
    override fun toString(): String {
        return "DownloadEventInfo(downloadId='$downloadId'," +
                "downloadStatus=$downloadStatus, saveFileName='$saveFileName', " +
                "contentLength=$contentLength, " +
                "readLength=$readLength, proReadLength=$proReadLength)"
    }
}
