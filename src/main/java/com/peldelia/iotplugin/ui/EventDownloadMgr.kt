/*
 * Requests video play addresses (DownloadM3U8Info) for the current device over a time range,
 * through a VasService obtained on first use.
 */
package com.peldelia.iotplugin.ui

import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.IoTVideoSdk
import com.fenrevo.iotvideo.vas.VasMgr
import com.fenrevo.iotvideo.vas.VasService
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.entity.DownloadM3U8Info
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber

/**
 * @ClassName: EventDownloadMgr
 */
class EventDownloadMgr {
    companion object{
    }

    private val mVasService: VasService by lazy { VasMgr.getVasService() }
    fun getDownloadList(startTime: Long, endTime: Long, vMSubscriber: HttpVMSubscriber<DownloadM3U8Info>) {
        RaltaraLogUtils.i("EventDownloadMgr", "getDownloadList : startTime $startTime endTime $endTime")
        // The result arrives asynchronously through vMSubscriber, not as a return value; the
        // device id comes from DeviceInfoCache and the port from the SDK's HLS setting.
        mVasService.getVideoPlayAddressWithDeviceId(DeviceInfoCache.getCurrentDecimalDeviceId(), startTime,endTime, null, IoTVideoSdk.getHLSPort(),vMSubscriber)
    }
}
