/*
 * Holds the state of one download as a serializable object: identifiers, the m3u8 source and its
 * parsed info, decryption bytes, where finished output was written, and status and progress, with
 * a nested DownloadEventInfo for per-file detail.
 */
package com.peldelia.iotplugin.download.event

import com.fenrevo.iotvideo.vas.entity.M3U8InfoEntity
import com.peldelia.iotplugin.download.DownloadStatus
import com.peldelia.iotplugin.tools.BasicTools
import java.io.Serializable

/**
 * Description:下载事件实体
 */
class DownloadEventEntity : Serializable {
    var alarmId: String? = ""  //报警ID
    var downloadId: String = ""  //下载ID
    var m3u8Url: String = ""  //下载m3u8Url
    /**
     * Nullable but starts as an empty array, so readers must handle both null and zero length.
     */
    var keyData: ByteArray? = ByteArray(0)  //解密数据
    var m3u8Entity: M3U8InfoEntity? = null
    var downloadFinishTsPath: String = "" //下载ts路径
    var downloadFinishUrl: String = ""  //下载成功生成的url
    var downloadStatus: DownloadStatus = DownloadStatus.WAIT //下载状态
    var downloadProgress = 0f //下载进度
    var eventInfoEntity: DownloadEventInfo? = null
    override fun toString(): String {
        // Alarm ID, download ID and URL pass through BasicTools.getPrivateMsg; key bytes, paths
        // and nested info are left out.
        return "DownloadEventEntity(alarmId=${BasicTools.getPrivateMsg(alarmId)}, " +
                "downloadId='${BasicTools.getPrivateMsg(downloadId)}', m3u8Url='${
                    BasicTools.getPrivateMsg(
                        m3u8Url
                    )
                }', " +
                "downloadStatus=$downloadStatus, downloadProgress=$downloadProgress" +
                ")"
    }
}
