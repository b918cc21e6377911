/*
 * Handles the server's list of dates that have cloud video for a device. The response is converted
 * to a string and parsed as CloudVideoTimeInfo, and its list becomes the calendar dialog's marked
 * days when a dialog was given. Parse errors are caught and logged. Request failures are only
 * logged, together with their code and messages.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.entity.CloudVideoTimeInfo
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.ui.widget.calendar.CalendarCloudDialog
import com.peldelia.iotplugin.viewmodel.HttpResultObserver

/**
 * @param calendarCloudDialog 需要更新视频列表，如果是null则不更新
 */
internal class VideoDateListCallback(private val calendarCloudDialog: CalendarCloudDialog?) :
    HttpResultObserver<Any>() {

    override fun onData(data: Any?) {
        super.onData(data)
        try {
            val entity: CloudVideoTimeInfo? =
                JsonTools.jsonToEntity(data.toString(), CloudVideoTimeInfo::class.java)
            RaltaraLogUtils.i("CloudPlaybackUIHelper", "getVideoDateListWithDeviceId success")
            calendarCloudDialog?.apply {
                // A missing list is passed as an empty list rather than null.
                setMarkedDays(entity?.list ?: arrayListOf())
            }
        } catch (e: Exception) {

            RaltaraLogUtils.e("CloudPlaybackUIHelper", "jsonToEntity error")
        }
    }

    override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
        super.onFailure(errorCode, errorMsg, httpMsg)
        RaltaraLogUtils.i(
            "CloudPlaybackUIHelper",
            "getVideoDateListWithDeviceId errorCode $errorCode errorMsg $errorMsg httpMsg $httpMsg"
        )
    }

}
