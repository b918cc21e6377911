package com.peldelia.iotplugin.ui.main

import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.download.event.DownloadEventMgr
import com.peldelia.iotplugin.entity.DownloadM3U8Info
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.viewmodel.HttpResultObserver

class DownloadObserver internal constructor(private val entity: PlaybackInfoEntity) :
    HttpResultObserver<DownloadM3U8Info>() {
    public override fun onData(data: DownloadM3U8Info?) {
        super.onData(data)

        // A missing URL goes through onFailure so the same failure toast appears. Otherwise a
        // download task is queued under the entry's alarm id.
        val url = data?.url
        if (url==null) {
            onFailure(-1,"data is null","");
        }else{
            DownloadEventMgr.addDownloadTask(url, entity.alarmId ?: "")
        }
    }

    public override fun onFailure(errorCode: Int, errorMsg: String?, errorJson: String?) {
        super.onFailure(errorCode, errorMsg, errorJson)
        ToastTools.showToastShort(R.string.string_request_download_url_fail)
    }
}
