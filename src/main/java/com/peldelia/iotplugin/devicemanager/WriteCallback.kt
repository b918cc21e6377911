/*
 * Bridges the SDK write listener to a DeviceWriteModel.WriteListener. Start and failure pass
 * straight through, with failures logged and a null message replaced by "write error". Success
 * first routes the reply to DeviceManager.processMessage.
 */
package com.peldelia.iotplugin.devicemanager

import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.listener.OnDeviceWriteListener
import com.fenrevo.iotvideo.messagemgr.ModelMessage
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel.WriteListener

internal class WriteCallback(
    private val data: String,
    private val processFlag: Boolean,
    private val listener: WriteListener
) :
    OnDeviceWriteListener {
    override fun onStart() {
        listener.onStart()
    }

    override fun onWriteFailed(errorCode: Int, errorMsg: String?) {
        RaltaraLogUtils.e("DeviceWriteModel", "device write failed errorCode : $errorCode errorMsg : $errorMsg")
        listener.onError(errorCode, errorMsg ?: "write error")
    }

    override fun onWriteSuccess(message: ModelMessage?) {
        // On a non-null reply, a missing device or data is filled from the current device id and
        // the written payload. A null reply reaches processMessage as null.
        message?.device = message?.device ?: DeviceInfoCache.getCurrentDecimalDeviceId()
        message?.data = message?.data ?: data
        DeviceManager.processMessage(message, processFlag)
        listener.onSuccess()
    }
}
