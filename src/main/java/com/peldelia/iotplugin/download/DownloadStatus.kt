/*
 * Lifecycle states of a download record; SingleDownloader sets WAIT, DOWNLOADING, ERROR and
 * FINISH.
 */
package com.peldelia.iotplugin.download

/**
 * 下载状态
 */
enum class DownloadStatus{
    WAIT,
    DOWNLOADING,
    STOP,
    FINISH,
    ERROR,
    DEL
}
