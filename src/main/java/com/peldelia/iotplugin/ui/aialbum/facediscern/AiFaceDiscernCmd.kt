/*
 * Receives device model-change callbacks as a plugin command adapter and, only while the cached
 * device type status equals ResultCodes.codeNone, asks the owning AiFaceDiscernFragment to reapply
 * the host locale for two paths: the empty path and the guardParm faceDetEn setting path.
 */
package com.peldelia.iotplugin.ui.aialbum.facediscern

import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter

class AiFaceDiscernCmd(var aiFaceDiscernFragment: AiFaceDiscernFragment) : PluginCmdAdapter() {

    companion object {
        private const val TAG = "FaceDiscernCmd"
    }

    override fun deviceModelChange(info: ModelInfo?, path: String) {
        val currStatus = DeviceInfoCache.getDeviceTypeResId()
        RaltaraLogUtils.i(TAG, "deviceModelChange status $currStatus path $path}")
        // Any other status ignores every path, so nothing is refreshed until the cache reports
        // codeNone.
        if (currStatus == ResultCodes.codeNone) {
            // Paths not listed fall through the when with no effect; both listed paths trigger the
            // same call.
            when (path) {
                "" -> {
                    aiFaceDiscernFragment.applyHostLocale()
                }
                "ProWritable.guardParm.setVal.faceDetEn" -> {
                    aiFaceDiscernFragment.applyHostLocale()
                }
            }
        }
    }

}
