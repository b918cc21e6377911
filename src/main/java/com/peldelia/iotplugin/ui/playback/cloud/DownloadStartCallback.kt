/*
 * Handles the server reply to a download request for one playback entry. A returned URL is queued
 * as a download task under the entry's alarm id and reported to the listener as success. A missing
 * URL, or any failed request, shows a toast and reports an error to the listener instead.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import com.fenrevo.iotvideo.utils.rxjava.IResultListener
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.download.event.DownloadEventMgr
import com.peldelia.iotplugin.entity.DownloadM3U8Info
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.viewmodel.HttpResultObserver

internal class DownloadStartCallback(
    private val entity: PlaybackInfoEntity,
    private val listener: IResultListener<Boolean>
) : HttpResultObserver<DownloadM3U8Info>() {

    override fun onStart() {
        super.onStart()
    }

    override fun onData(data: DownloadM3U8Info?) {
        super.onData(data)
        data?.url?.let {
            DownloadEventMgr.addDownloadTask(it, entity.alarmId ?: "")
            listener.onSuccess(true)
        } ?: run {
            // Routed through onFailure so that a null body gets the same toast and listener error
            // as a failed request.
            onFailure(-1, "data is null", "")
        }

    }

    override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
        super.onFailure(errorCode, errorMsg, httpMsg)
        ToastTools.showToastShort(R.string.download_start_fail)
        listener.onError(-1, "")
    }


}
