/*
 * Holds the device's video parameters as StateLiveData, kept in a ViewModel; loadVideoParam asks
 * DeviceReadModel to fill it for observers.
 */
package com.peldelia.iotplugin.ui.setting.frame

import androidx.lifecycle.ViewModel
import com.iot.saaslibs.message.bean.ProWritable
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.StateLiveData

class FrameFragmentModel : ViewModel() {
    val videoParamLiveData = StateLiveData<ProWritable.VideoParam>()

    fun loadVideoParam() {
        DeviceReadModel.INSTANCE.loadVideoParam(videoParamLiveData)
    }
}
