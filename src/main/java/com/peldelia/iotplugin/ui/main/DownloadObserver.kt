package com.peldelia.iotplugin.ui.main

import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.download.event.DownloadEventMgr
import com.peldelia.iotplugin.entity.DownloadM3U8Info
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.viewmodel.HttpResultObserver

class DownloadObserver internal constructor(private val entity: PlaybackInfoEntity) :
    HttpResultObserver<DownloadM3U8Info?>() {
    public override fun onSuccess(data: DownloadM3U8Info?) {
        super.onSuccess(data)

        // A missing URL goes through onError so the same failure toast appears. Otherwise a
        // download task is queued under the entry's alarm id.
        if (data?.url==null) {
            onError(-1,"data is null","");
        }else{
            DownloadEventMgr.addDownloadTask(data.url, entity.alarmId ?: "")
        }
    }

    public override fun onError(errorCode: Int, errorMsg: String?, errorJson: String?) {
        super.onError(errorCode, errorMsg, errorJson)
        ToastTools.showToastShort(R.string.string_request_download_url_fail)
    }
}
