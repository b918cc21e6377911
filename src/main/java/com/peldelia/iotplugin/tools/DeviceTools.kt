/*
 * Stateless helpers that read device state from the SDK message manager and the device cache.
 * getDeviceIsOnline turns the SDK status into a boolean. onAlarmNextOpt converts an alarm's uuid
 * through getDecimalDeviceId and compares it with the cached current device id to pick a result
 * code.
 */
package com.peldelia.iotplugin.tools

import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.messagemgr.MessageMgr
import com.fenrevo.iotvideo.utils.IoTJniUtils
import com.peldelia.iotplugin.aidlservice.entity.AIDLClientBaseMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLNotifyAlarmMsg
import com.peldelia.iotplugin.data.DeviceInfoCache

class DeviceTools {

    companion object {
        /**
         * These three values are the possible results of onAlarmNextOpt.
         */
        const val VISITOR_OPEN = -1 // family 角色无权限
        const val NO_CURRENT_DEVICE = 1 // 没有当前设备
        const val SUCCESS = 2
        private const val TAG = "DeviceTools"


        /**
         * 设备是否在线
         */
        fun getDeviceIsOnline(): Boolean {
            var isOnline = false
            // Only status values 1 and 6 count as online. The status is read again for the second
            // log line, so the logged value can differ from the one tested.
            if (MessageMgr.getSdkStatus() == 1 || MessageMgr.getSdkStatus() == 6) {
                isOnline = true
            }
            RaltaraLogUtils.i(TAG,"getDeviceIsOnline isOnline : $isOnline")
            RaltaraLogUtils.i(TAG,"getSdkStatus : ${MessageMgr.getSdkStatus()}")
            return isOnline
        }

        /**
         * 获取gwell转换为10进制的uuid
         */
        fun getDecimalDeviceId(raltaraDeviceId : String?) : String? {
            if (!TextUtils.isEmpty(raltaraDeviceId)) {
                try {
                    // Null or empty input and a conversion that throws both return an empty
                    // string.
                    return raltaraDeviceId?.let { IoTJniUtils.transformDevIdToDecimal(it).toString() }
                }catch (e : Exception) {
                    e.printStackTrace()
                    RaltaraLogUtils.e(TAG,"raltara device id 32 to 10 failure")
                }
            }else {
                RaltaraLogUtils.e(TAG,"raltara device id is null")
            }
            return ""
        }

        /**
         * 告警消息点击后调用这个方法判断权限及是否为当前设备
         */
        fun onAlarmNextOpt(msg: AIDLClientBaseMsg) : Int {
            // The cast throws ClassCastException for any other message type. A null uuid leaves
            // alarmDevUuid null.
            val notifyAlarmMsg = msg as AIDLNotifyAlarmMsg
            val alarmDevUuid = notifyAlarmMsg.uuid?.let { getDecimalDeviceId(it) }

            // 判断是否有权限
            if ("family" == notifyAlarmMsg.role) {
                RaltaraLogUtils.i(TAG,"alarm msg click,Permission denied:family role")
               return VISITOR_OPEN
            }

            return if (DeviceInfoCache.getCurrentDecimalDeviceId() != alarmDevUuid) {
                // 告警消息那台设备不是当前设备
                NO_CURRENT_DEVICE
            } else {
                SUCCESS
            }
        }
    }
}
