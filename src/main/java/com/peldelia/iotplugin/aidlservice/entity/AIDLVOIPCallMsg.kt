/*
 * Holds an incoming VoIP call for a device and turns it into an open-call request. A caller sets
 * devSn, voipMsg and the other device fields, then calls build. build fills in fixed role, intent
 * and status values, derives uuid from devSn, and parses voipMsg into alarmId, messageType and
 * screenStatus. Parse failures are logged and leave those three fields as they were.
 */
package com.peldelia.iotplugin.aidlservice.entity

import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.tools.DeviceTools
import java.io.Serializable

class AIDLVOIPCallMsg : AIDLClientBaseMsg(), Serializable {
    var devId: String = ""
    var devName: String? = null
    var devSn: String? = null
    var role: String? = null
    var mac: String = ""
    var accessId: String? = null
    var voipMsg: String? = null
    var deviceRoomName: String = ""
    var roomList: MutableList<String?>? = null
    var invoke_intent: String? = null
    var uuid: String? = null
    var deviceStatus: String? = null



    var alarmId: String? = null
    var messageType: String? = null
    var screenStatus = 0

    var notifyId = 0
    var pictureUrl: String? = null

    var isClickTodayNoHint = false
    var sdkVersion: String = ""

    // voipMsg holds alarmId, alarmType and ScreenStatus values joined by '&'
    private fun parseVoIpMsg() {
        if (TextUtils.isEmpty(voipMsg)) {
            RaltaraLogUtils.e(TAG, "parseVoIpMsg failure:voipMsg is null")
            return
        }
        // Removes each key prefix, so alarmId=12&alarmType=A7&ScreenStatus=1 becomes 12&A7&1,
        // which then splits into three parts.
        var tempStr: String? = voipMsg!!.replace("alarmId=", "").replace("alarmType=", "")
            .replace("ScreenStatus=", "")
        if (!TextUtils.isEmpty(tempStr) && tempStr!!.contains("&")) {
            val alarmIdAndType = tempStr.split("&".toRegex()).toTypedArray()
            // Fewer than three parts returns before any field is set; parts past the third are
            // ignored.
            if (3 > alarmIdAndType.size) {
                RaltaraLogUtils.e(TAG, "parseVoIpMsg failure:alarmIdAndType array length < 3 ")
                return
            }
            alarmId = alarmIdAndType[0]
            messageType = alarmIdAndType[1]
            setScreenStatus(alarmIdAndType[2])
            RaltaraLogUtils.i(TAG, "parseVoIpMsg ret:id=$alarmId; messageType:$messageType")
        } else {
            RaltaraLogUtils.e(TAG, "parseVoIpMsg failure:tempStr don't contain & ")
        }
    }

    /**
     * devSn and voipMsg must be set first, since uuid and the parse read them; returns this so the
     * call can be chained.
     */
    fun build(): AIDLVOIPCallMsg {
        role = "owner"
        invoke_intent = "open_viop_call"
        uuid = DeviceTools.getDecimalDeviceId(devSn)
        deviceStatus = "online"
        parseVoIpMsg()
        return this
    }

    fun setScreenStatus(screenStatus: String) {
        if (TextUtils.isEmpty(screenStatus)) {
            return
        }
        // Non-digit text such as "on" leaves the earlier screenStatus in place.
        if (TextUtils.isDigitsOnly(screenStatus)) {
            this.screenStatus = screenStatus.toInt()
        }
    }

    companion object {
        private const val TAG = "AIDLVOIPCallMsg"
        private const val serialVersionUID: Long = -47

        val PHONE_SCREEN_STATE_CLOSE = 0
        val PHONE_SCREEN_STATE_OPEN = 1
    }
}
