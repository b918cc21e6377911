/*
 * Holds the state of one download: its id, URL, status, total and read lengths, save path, and two
 * behaviour flags that default to on. The nested Builder creates one entity up front. Each builder
 * setter assigns one field on that entity and returns the same Builder for chaining, and builder()
 * hands back that instance.
 */
package com.peldelia.iotplugin.entity

import com.peldelia.iotplugin.download.DownloadStatus
import java.io.Serializable

class DownloadInfoEntity : Serializable {
    var downloadId: String = ""
    var downloadUrl: String = ""
    var downloadStatus: DownloadStatus = DownloadStatus.WAIT
    var contentLength: Long = 0L
    var readLength: Long = 0L

    var proReadLength: Long = 0L

    var saveFilePath: String = ""

    /**
     * 是否开启断点续传
     * 默认开启
     */
    var isOpenBreakpointResume: Boolean = true

    /**
     * 是否自动循环下载自身
     * 默认开启
     */
    var loopSelfDownload: Boolean = true

    companion object {
        private const val serialVersionUID = -27L

        /**
         * Declared inside the companion object, so Kotlin code names it
         * DownloadInfoEntity.Companion.Builder. Fields that are never set keep the entity's
         * defaults, for example status WAIT and both flags true.
         */
        class Builder {
            private val downloadInfoEntity = DownloadInfoEntity()
            /**
             * Returns the same instance on every call, not a copy, so further setter calls on this
             * Builder still change an entity already handed out.
             */
            fun builder(): DownloadInfoEntity {
                return downloadInfoEntity
            }

            fun builderDownloadId(downloadId: String): Builder {
                downloadInfoEntity.downloadId = downloadId
                return this
            }

            fun builderDownloadUrl(downloadUrl: String): Builder {
                downloadInfoEntity.downloadUrl = downloadUrl
                return this
            }

            fun builderDownloadStatus(downloadStatus: DownloadStatus): Builder {
                downloadInfoEntity.downloadStatus = downloadStatus
                return this
            }

            fun builderSaveFilePath(saveFilePath: String): Builder {
                downloadInfoEntity.saveFilePath = saveFilePath
                return this
            }

            fun builderOpenBreakpointResume(isOpenBreakpointResume: Boolean): Builder {
                downloadInfoEntity.isOpenBreakpointResume = isOpenBreakpointResume
                return this
            }

            fun builderLoopSelfDownload(loopSelfDownload: Boolean): Builder {
                downloadInfoEntity.loopSelfDownload = loopSelfDownload
                return this
            }

            fun builderContentLength(contentLength: Long): Builder {
                downloadInfoEntity.contentLength = contentLength
                return this
            }

            fun builderReadLength(readLength: Long): Builder {
                downloadInfoEntity.readLength = readLength
                return this
            }

            fun builderProReadLength(proReadLength: Long): Builder {
                downloadInfoEntity.proReadLength = proReadLength
                return this
            }
        }
    }
}
