/*
 * Reports camera settings and user actions as Sensors Analytics events. Values come from
 * DeviceManager's model info and DeviceInfoCache, and the device's privacy list decides whether
 * anything is tracked. Each public send method builds a small property map and hands it to
 * trackSaBiEvent, which turns the map into JSON and calls the SDK. uploadDefaultBi sends a
 * snapshot of every setting, but only once after each setDefaultBiPending(true).
 * disableSdkByPrivacy, trackAppStart and trackAppEnd read the same privacy list directly.
 */
package com.peldelia.iotplugin.analytics

import android.content.Context
import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.tools.BitValueParser
import org.json.JSONObject

object SaBiEventManager {

    private const val TAG = "SaBiEventManager"

    /**
     * 通道类型：1-看家，2-语音提醒
     */
    private const val VALUE_GUARD_TYPE = 1
    private const val VALUE_VOICE_TYPE = 2

    /**
     * One-shot flag for the settings snapshot: set by setDefaultBiPending and consumed by
     * uploadDefaultBi.
     */
    private var defaultBiPending = false

    /**
     * 发送sd卡加密界面曝光BI
     */
    fun sendTfEncryptViewEvent() {
        // Sends one fixed property on every call, so the event counts exposures rather than
        // carrying any state.
        RaltaraLogUtils.i(TAG, "sendBITfEncryptViewEvent")
        val map = HashMap<String, Any>()
        map["Login_View"] = "登录页面曝光"
        trackSaBiEvent("TFCard_EncryptView", map)
    }

    fun setDefaultBiPending(pending: Boolean) {
        defaultBiPending = pending
    }

    fun uploadDefaultBi(context: Context) {
        RaltaraLogUtils.i(TAG, "sendDefaultBi upload default bi")
        // The entry log above is written even when nothing is pending.
        if (!defaultBiPending) {
            return
        }
        // The flag is cleared before sending, so a repeated call sends nothing until
        // setDefaultBiPending(true) is called again.
        defaultBiPending = false
        // Order of the snapshot: primary switches, detection switches, the two schedules, then
        // device info and picture settings.
        sendFeatureSwitchEvents()
        sendDetectionEvents()
        sendScheduleEvents(context)
        sendDeviceInfoEvents(context)
    }

    /**
     * 发送 SD 卡密码输入点击 BI
     */
    fun sendTfEncryptClickEvent(content: String) {
        RaltaraLogUtils.i(TAG, "sendBITfEncryptClickEvent content $content")
        val map = HashMap<String, Any>()
        map["Login_Click"] = content
        trackSaBiEvent("TFCard_EncryptClick", map)
    }

    /**
     * 发送一级开关状态
     */
    private fun sendFeatureSwitchEvents() {
        // When model info is null every field falls back to 0, so most switches report 0. The
        // cloud entry reports 1 in that case, because pause 0 means recording is on.
        val modelInfo = DeviceManager.getModelInfo()
        val watchHomeEn = modelInfo?.writable?.guardParm?.param?.watchHomeEn ?: 0
        sendFirstSwitchOffOnEvent("看家记录", if (watchHomeEn == 1) 1 else 0)

        val filp = modelInfo?.writable?.videoParam?.param?.flip ?: 0
        sendFirstSwitchOffOnEvent("画面翻转", if (filp == 1) 0 else 1)

        val ldcEn = modelInfo?.writable?.videoParam?.param?.ldcEn ?: 0
        sendFirstSwitchOffOnEvent("畸变矫正", if (ldcEn == 1) 1 else 0)

        val drawBoxCtl = modelInfo?.writable?.videoParam?.param?.drawBoxCtl ?: 0
        sendFirstSwitchOffOnEvent("人形标记", if (drawBoxCtl == 1) 1 else 0)

        //云服务自动录像功能 pause = 0 打开; pause = 1 暂停;
        val pause = modelInfo?.writable?.cloudStroage?.storage?.pause ?: 0
        sendFirstSwitchOffOnEvent("云服务记录", if (pause == 0) 1 else 0)

        val soundEn = modelInfo?.writable?.audioParam?.param?.soundTipEn ?: 0
        sendFirstSwitchOffOnEvent("语音提醒", if (soundEn == 1) 1 else 0)

        val ledOn = modelInfo?.writable?.ledEn?.setVal ?: 0
        sendFirstSwitchOffOnEvent("LED灯", if (ledOn == 1) 1 else 0)

        val alldayEn = modelInfo?.writable?.recordParam?.param?.alldayEn ?: 0
        sendFirstSwitchOffOnEvent("存储记录_卡录像", if (alldayEn == 1) 1 else 0)

        val encryptEn = modelInfo?.writable?.recordParam?.param?.encryptEn ?: 0
        sendFirstSwitchOffOnEvent("存储记录_数据加密", if (encryptEn == 1) 1 else 0)
    }

    /**
     * 发送二级开关状态
     */
    private fun sendDetectionEvents() {
        val modelInfo = DeviceManager.getModelInfo()
        // Any non-zero mdSen counts as on: 0 reports 0, while 1, 2 or any other value reports 1.
        val freePireDetectEn = modelInfo?.writable?.guardParm?.param?.mdSen ?: 0
        sendSecondSwitchEvent("看家记录_画面变化", if (freePireDetectEn == 0) 0 else 1)

        val humanDetect = modelInfo?.writable?.guardParm?.param?.humanDet ?: 0
        sendSecondSwitchEvent("看家记录_有人活动", if (humanDetect == 1) 1 else 0)

        val carDetEn = modelInfo?.writable?.guardParm?.param?.carDetEn ?: 0
        sendSecondSwitchEvent("看家记录_车辆检测", if (carDetEn == 1) 1 else 0)

        // The push mask is read as 32 bits. Bits 0, 1 and 21 feed the three push labels, and a
        // missing mask of 0 reports all three as 0.
        val pushmask = modelInfo?.proUser?.buildIn?.value?.pushmask ?: 0
        val bitMgr = BitValueParser(pushmask, 32)
        sendSecondSwitchEvent("消息推送_画面变化", if (bitMgr.isSupportByBitIndex(0)) 1 else 0)
        sendSecondSwitchEvent("消息推送_有人活动", if (bitMgr.isSupportByBitIndex(1)) 1 else 0)
        sendSecondSwitchEvent("消息推送_车辆检测", if (bitMgr.isSupportByBitIndex(21)) 1 else 0)
    }

    /**
     * 排程设置: sendBIScheduleEvent
     */
    private fun sendScheduleEvents(context: Context) {
        val modelInfo = DeviceManager.getModelInfo()

        // weekdayEn, start and end default to 0 when the schedule is missing. That gives no
        // weekdays and a 00:00 start and end, which sendScheduleEvent formats with the prefix.
        val watchHomeTimeInfo = modelInfo?.writable?.guardParm?.param?.watchHomeTime
        val startDataTime = watchHomeTimeInfo?.weekdayEn ?: 0
        val watchHomeStart = watchHomeTimeInfo?.start ?: 0
        val watchHomeEnd = watchHomeTimeInfo?.end ?: 0
        sendScheduleEvent(context, VALUE_GUARD_TYPE, startDataTime, watchHomeStart, watchHomeEnd)

        val soundTipTimeEntity = modelInfo?.writable?.audioParam?.param?.soundTipTime
        val soundTipStartDataTime = soundTipTimeEntity?.weekdayEn ?: 0
        val soundTipStart = soundTipTimeEntity?.start ?: 0
        val soundTipEnd = soundTipTimeEntity?.end ?: 0
        // Both schedules are always sent, even if the matching switch reported off above.
        sendScheduleEvent(context, VALUE_VOICE_TYPE, soundTipStartDataTime, soundTipStart, soundTipEnd)
    }

    /**
     * 设备信息
     */
    private fun sendDeviceInfoEvents(context: Context) {
        val modelInfo = DeviceManager.getModelInfo()
        // 设备名称
        sendDevNameEvent(DeviceInfoCache.requireDeviceInfo().deviceName)
        // 设备位置
        sendDeviceLocationEvent(DeviceInfoCache.requireDeviceInfo().deviceRoomName)

        //录制模式：1-事件录制，其他-全天录制
        val realTimeMode = modelInfo?.writable?.recordParam?.mode ?: 0
        if (realTimeMode == 1) {
            val cardRecordType = context.getString(R.string.record_event)
            sendCardTypeEvent(cardRecordType)
        } else {
            val guardRecordType = context.getString(R.string.record_all)
            sendCardTypeEvent(guardRecordType)
        }

        //检测类型设置: sendBIAutoTrackEvent
        val modeIndex = DeviceManager.getModelInfo()?.writable?.guardParm
        val humanTrack = modeIndex?.param?.humanTrack
        val mtEn = modeIndex?.param?.mtEn

        // Head tracking wins over vehicle, and vehicle wins over body. For example, humanTrack 1
        // with mtEn 1 gives index 0, humanTrack 0 with mtEn 1 gives 1, and both null gives 2.
        val persionBody = humanTrack != null && humanTrack == 0 && mtEn != null && mtEn == 0
        val persionHead = humanTrack != null && 1 == humanTrack
        val carDet = mtEn != null && 1 == mtEn
        val entity =  when {
            persionHead -> 0
            carDet -> 1
            persionBody -> 2
            else -> 2
        }

        val mutableList = mutableListOf<String>()
        mutableList.run {
            // The string array is copied into a list, and the index chosen above picks one of its
            // first three entries.
            val defaultTypes = context.resources.getStringArray(R.array.array_auto_track)
            addAll(defaultTypes)
        }
        val autoTrack = mutableList[entity]
        sendAutoTrackEvent(autoTrack)

        val hasRegions =
            !TextUtils.isEmpty(DeviceManager.getModelInfo()?.writable?.guardParm?.param?.regionData ?: "")
        if (!hasRegions) {
            sendDevAreaEvent(0)
        } else {
            sendDevAreaEvent(1)
        }

        // 夜视
        val nightVision: Int = modelInfo?.writable?.videoParam?.param?.nightMode ?: 0
        sendNightVisionEvent(
            when (nightVision) {
                0 -> context.getString(2131755513)

                1 -> context.getString(2131755068)

                2 -> context.getString(R.string.always_turn_on_day)

                else -> ""
            }
        )
        // Volume falls back to 45 when missing and is sent as text, for example "45".
        val volume = modelInfo?.writable?.audioParam?.param?.volume ?: 45
        sendDevVolEvent(volume.toString())
    }

    /**
     * 检测点
     * 检测区域：全部区域：0 部分区域：1
     */
    fun sendDevAreaEvent(areaStatus: Int, errorCode: Int = 0) {
        RaltaraLogUtils.i(TAG, "sendBIDevAreaEvent areaStatus:$areaStatus errorCode:$errorCode")
        val areaInfo = if (0 == areaStatus) {
            "全部区域"
        } else {
            "部分区域"
        }
        val map = HashMap<String, Any>()
        map["area"] = areaInfo
        // This event and the other PdFunction_AdjustChange senders carry one property each. The
        // AdjustResult senders also add error_code.
        trackSaBiEvent("PdFunction_AdjustChange", map)
    }

    fun sendAutoTrackEvent(autoTrack: String, errorCode: Int = 0) {
        RaltaraLogUtils.i(TAG, "sendBIAutoTrackEvent autoTrack:$autoTrack errorCode:$errorCode")
        val map = HashMap<String, Any>()
        map["autotrack"] = autoTrack
        trackSaBiEvent("PdFunction_AdjustChange", map)
    }

    /**
     * 发送浮窗活动BI
     */
    fun sendFloatActivityEvent(url: String, source: String, key: String) {
        RaltaraLogUtils.i(TAG, "sendBIFloatActivityEvent option:$url")
        val map = HashMap<String, Any>()
        map["promotion_url"] = url
        map["source"] = source
        trackSaBiEvent(key, map)
    }

    /**
     * Unlike the AdjustChange senders, errorCode is sent here as error_code.
     */
    fun sendDeviceOptionEvent(option: String, errorCode: Int = 0) {
        RaltaraLogUtils.i(TAG, "sendBIDeviceOptionEvent option:$option")
        val map = HashMap<String, Any>()
        map["devoptions"] = option
        map["error_code"] = errorCode
        trackSaBiEvent("PdFunction_AdjustResult", map)
    }

    fun sendNightVisionEvent(nightVision: String, errorCode: Int = 0) {
        RaltaraLogUtils.i(TAG, "sendBINightVisionEvent nightVision:$nightVision errorCode:$errorCode")
        val map = HashMap<String, Any>()
        map["nightvision"] = nightVision
        trackSaBiEvent("PdFunction_AdjustChange", map)
    }

    /**
     * 设备音量
     */
    fun sendDevVolEvent(devVol: String, errorCode: Int = 0) {
        RaltaraLogUtils.i(TAG, "sendBIDevVolEvent devVol:$devVol errorCode:$errorCode")
        val map = HashMap<String, Any>()
        map["devvol"] = devVol
        trackSaBiEvent("PdFunction_AdjustChange", map)
    }

    fun sendDevVoiEvent(devVoi: String, errorCode: Int = 0) {
        RaltaraLogUtils.i(TAG, "sendBIDevVoiEvent devVoi:$devVoi errorCode:$errorCode")
        val map = HashMap<String, Any>()
        map["devvoi"] = devVoi
        trackSaBiEvent("PdFunction_AdjustChange", map)
    }

    /**
     * 录像类型
     */
    fun sendCardTypeEvent(cardType: String, errorCode: Int = 0) {
        RaltaraLogUtils.i(TAG, "sendBICardTypeEvent cardType:$cardType errorCode:$errorCode")
        val map = HashMap<String, Any>()
        map["cardtype"] = cardType
        trackSaBiEvent("PdFunction_AdjustChange", map)
    }

    /**
     * 设备位置信息
     */
    fun sendDeviceLocationEvent(devLocation: String, errorCode: Int = 0) {
        RaltaraLogUtils.i(TAG, "sendBIDeviceLocationEvent devLocation:$devLocation errorCode:$errorCode")
        val map = HashMap<String, Any>()
        map["devlocation"] = devLocation
        trackSaBiEvent("PdFunction_AdjustChange", map)
    }

    fun sendDevNameEvent(devName: String, errorCode: Int = 0) {
        RaltaraLogUtils.i(TAG, "sendBIDevNameEvent devName:$devName errorCode:$errorCode")
        val map = HashMap<String, Any>()
        map["devname"] = devName
        trackSaBiEvent("PdFunction_AdjustChange", map)
    }

    /**
     * Primary switch events pair a label with a 0/1 status, plus error_code. The snapshot always
     * passes the default 0 error code.
     */
    fun sendFirstSwitchOffOnEvent(key: String, value: Int, errorCode: Int = 0) {
        RaltaraLogUtils.i(TAG, "sendBIFirstOffOnEvent key:$key value:$value")
        val map = HashMap<String, Any>()
        map["primaryswitch"] = key
        map["primaryswitchstatus"] = value
        map["error_code"] = errorCode
        trackSaBiEvent("PdFunction_AdjustResult", map)
    }

    /**
     * Same shape as the primary switch event, but under the secswitch keys, so the two levels stay
     * apart in the data.
     */
    fun sendSecondSwitchEvent(key: String, value: Int, errorCode: Int = 0) {
        RaltaraLogUtils.i(TAG, "sendBISecondOffOnEvent key:$key value:$value")
        val map = HashMap<String, Any>()
        map["secswitch"] = key
        map["secswitchstatus"] = value
        map["error_code"] = errorCode
        trackSaBiEvent("PdFunction_AdjustResult", map)
    }

    /**
     * 排程设置: sendBIScheduleEvent
     *
     * 通道类型：1-看家，2-语音提醒
     */
    fun sendScheduleEvent(
        context: Context?,
        channelType: Int,
        weekDays: Int,
        startTime: Int,
        endTime: Int,
        errorCode: Int = 0
    ) {
        // weekDays is read as a 7-bit mask. Index 0 to 6 select the matching string resource in
        // the week array below.
        val dateEntity = BitValueParser(weekDays, 7)
        val week = intArrayOf(
            2131755728,
            2131755452,
            2131755771,
            2131755822,
            2131755745,
            2131755317,
            2131755660
        )

        // allWeek stays true only if all seven indices pass the check.
        var allWeek = true
        val weekBuilder = StringBuilder().apply {
            for (index in week.indices) {
                // Each accepted day is appended with a trailing comma. For example, a mask
                // accepting indices 0 and 2 builds "day0,day2," before trimming.
                if (dateEntity.isSupportByBitIndex(index)) {
                    val weekStr = context?.getString(week[index])
                    append(weekStr).append(",")
                } else {
                    allWeek = false
                }
            }
        }
        // When all seven days are set, the list is replaced by the every_day string.
        if (allWeek) {
            weekBuilder.run {
                val str = context?.getString(R.string.every_day)
                clear()
                append(str)
            }
        } else {
            // Drops the final comma. A mask with no days leaves the builder empty, so nothing is
            // trimmed and opendate is sent empty.
            if (weekBuilder.isNotEmpty()) {
                weekBuilder.replace(weekBuilder.length - 1, weekBuilder.length, "")
            }
        }
        // The period is "start~end". Start 79200 and end 21600 give 22:00 and 06:00, and because
        // the end is not later, the end carries the prefix.
        val cycleInfo = String.format(
            "%s~%s",
            formatMinutes(startTime),
            formatTimeRange(context, startTime, endTime)
        )
        // A channelType other than 1 or 2 builds the strings but sends no event.
        when (channelType) {
            VALUE_GUARD_TYPE -> {
                // Both channels send "看家" as devoptions and differ only in the primaryswitch
                // label.
                sendOpenTimeEvent(
                    "看家",
                    "看家记录",
                    weekBuilder.toString(),
                    cycleInfo,
                    errorCode
                )
            }

            VALUE_VOICE_TYPE -> {
                sendOpenTimeEvent(
                    "看家",
                    "语音提醒",
                    weekBuilder.toString(),
                    cycleInfo,
                    errorCode
                )
            }
        }
    }

    /**
     * 排程设置: sendBIScheduleEvent
     */
    fun sendOpenTimeEvent(
        key: String,
        primarySwitch: String,
        openDate: String,
        openDatePeriod: String,
        errorCode: Int
    ) {
        RaltaraLogUtils.i(
            TAG,
            "sendBIOpenTimeEvent openDate:$openDate openDatePeriod:$openDatePeriod"
        )
        // The period is sent exactly as built, so any prefix added by formatTimeRange ends up in
        // opentimeperiod.
        val map = HashMap<String, Any>()
        map["devoptions"] = key
        map["primaryswitch"] = primarySwitch
        map["opendate"] = openDate
        map["opentimeperiod"] = openDatePeriod
        map["error_code"] = errorCode
        //PdFunction_AdjustResultTime
        trackSaBiEvent("PdFunction_AdjustResultTime", map)
    }

    private fun formatMinutes(totalMinutes: Int): String {
        // The value is divided by 3600 for hours and taken as value/60 mod 60 for minutes. For
        // example, 30600 gives 8 and 30, printed as "08:30".
        val hourTime = totalMinutes / 60 / 60
        val minuteTime = totalMinutes / 60 % 60
        return String.format("%02d:%02d", hourTime, minuteTime)
    }

    // 结束时间不晚于开始时间时加上次日前缀
    private fun formatTimeRange(context: Context?, startMinutes: Int, endMinutes: Int): String {
        // Uses the same arithmetic as formatMinutes, so start and end are compared after
        // truncation to whole minutes.
        val startHourTime = startMinutes / 60 / 60
        val startMinuteTime = startMinutes / 60 % 60
        val endHourTime = endMinutes / 60 / 60
        val endMinuteTime = endMinutes / 60 % 60

        // Hours are compared first, then minutes. An end equal to the start, such as 08:30~08:30,
        // takes the prefixed branch.
        return if (startHourTime < endHourTime || (startHourTime == endHourTime && startMinuteTime < endMinuteTime)) {
            String.format("%02d:%02d", endHourTime, endMinuteTime)
        } else {
            String.format(
                "%s %02d:%02d",
                context?.resources?.getString(2131755767),
                endHourTime,
                endMinuteTime
            )
        }
    }

    /**
     * Every public event sender funnels through here, so the privacy gate below applies to all of
     * them.
     */
    private fun trackSaBiEvent(key: String, map: HashMap<String, Any>) {
        RaltaraLogUtils.i(TAG, "sendSaBiEvent key:$key map:$map")
        try {
            val properties = JSONObject()
            // The first privacy entry with protoType "2" and status "1" makes the track call, so
            // the event is sent at most once. An empty or absent list tracks once with no
            // check.
            for (objKey in map.keys) {
                // Values are copied as they are, so Int statuses stay numbers in the JSON and
                // labels stay strings.
                properties.put(objKey, map[objKey])
            }
            // Privacy is read again on every call, so a change in DeviceInfoCache affects the next
            // event without any reset.
            val deviceEntity = DeviceInfoCache.getCurrentDeviceAuthServiceInfo()
            val privacyList = deviceEntity?.privacy ?: arrayListOf()
            if (privacyList.isEmpty()) {
                RaltaraLogUtils.i(TAG, "sendSaBiEvent list size = 0")
                SensorsDataAPI.sharedInstance().track(key, properties)
            } else {
                for (gwAuthPrivacyEntity in privacyList) {
                    if (gwAuthPrivacyEntity.protoType == "2" && gwAuthPrivacyEntity.status == "1") {
                        SensorsDataAPI.sharedInstance().track(key, properties)
                        RaltaraLogUtils.i(TAG, "sendSaBiEvent track")
                        break
                    }
                }
            }
        } catch (e: Exception) {
            RaltaraLogUtils.e(TAG, "sendSaBiEvent error : ${e.message}")
        }
    }

    /**
     * 关闭SDK神策BI功能
     */
    fun disableSdkByPrivacy() {
        // Uses the opposite status from the track gate: an entry with protoType "2" and status "0"
        // turns the SDK off.
        val deviceEntity = DeviceInfoCache.getCurrentDeviceAuthServiceInfo()
        val privacy = deviceEntity?.privacy ?: arrayListOf()
        var isDisableSdk = false
        // The loop does not stop at the first match. Any matching entry anywhere in the list sets
        // the flag, and an empty list never disables.
        for (gwAuthPrivacyEntity in privacy) {
            if (gwAuthPrivacyEntity.protoType == "2" && gwAuthPrivacyEntity.status == "0") {
                isDisableSdk = true
            }
        }
        RaltaraLogUtils.i(TAG, "isDisableSdk $isDisableSdk")
        if (isDisableSdk) {
            // A list holding both a "0" and a "1" entry for protoType "2" disables the SDK here,
            // even though trackSaBiEvent would still find its "1" entry.
            SensorsDataAPI.disableSDK()
        }
    }

    /**
     * Tracks $AppStart without properties when the privacy list is empty, or when at least one
     * entry allows tracking.
     */
    fun trackAppStart() {
        val deviceEntity = DeviceInfoCache.getCurrentDeviceAuthServiceInfo()
        val privacyList = deviceEntity?.privacy ?: arrayListOf()
        if (privacyList.isEmpty()) {
            RaltaraLogUtils.i(TAG, "sendSaBiEvent list size = 0")
            // This uses the same privacy rule as trackSaBiEvent, with at most one $AppStart for
            // matching entries.
            SensorsDataAPI.sharedInstance().track("\$AppStart")
        } else {
            for (gwAuthPrivacyEntity in privacyList) {
                if (gwAuthPrivacyEntity.protoType == "2" && gwAuthPrivacyEntity.status == "1") {
                    SensorsDataAPI.sharedInstance().track("\$AppStart")
                    break
                }
            }
        }
    }

    /**
     * Mirrors trackAppStart for $AppEnd. A list whose protoType "2" entries are all non-"1" sends
     * neither event.
     */
    fun trackAppEnd() {
        val deviceEntity = DeviceInfoCache.getCurrentDeviceAuthServiceInfo()
        val privacyList = deviceEntity?.privacy ?: arrayListOf()
        if (privacyList.isEmpty()) {
            RaltaraLogUtils.i(TAG, "sendSaBiEvent list size = 0")
            // This uses the same privacy rule, with at most one $AppEnd for matching entries.
            SensorsDataAPI.sharedInstance().track("\$AppEnd")
        } else {
            for (gwAuthPrivacyEntity in privacyList) {
                if (gwAuthPrivacyEntity.protoType == "2" && gwAuthPrivacyEntity.status == "1") {
                    SensorsDataAPI.sharedInstance().track("\$AppEnd")
                    break
                }
            }
        }
    }
}
