/*
 * Times named events and reports them as analytics data through the current StrategyContext mode.
 * startConsumingEvent registers an entry that holds the access and device ids. Pause, resume and
 * end drive that entry's clock through ConsumingEvent.changeState, and end reports the summed
 * milliseconds before dropping the entry. Every report goes buildAndReportEvent → sendEvent, which
 * looks the eventId up again in consumingEvents to get its ids. So an event must be started and
 * not yet ended for any report, error or duration, to be sent.
 */
package com.peldelia.iotplugin.analytics

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.auth.HttpCallback
import com.peldelia.iotplugin.auth.mode.StrategyContext
import com.peldelia.liblog.LibLog
import java.util.Date

/**
 * 功能：埋点上报，统计各个事件的耗时
 */
object BiEventManager {

    /**
     * Timed events in progress, at most one per eventId because startConsumingEvent refuses
     * duplicates; entries leave only in endConsumingEvent.
     */
    private val consumingEvents = ArrayList<ConsumingEvent>()

    /**
     * 找到对应的耗时事件，根据subeventID
     */
    private fun findConsumingEvent(eventId: String?): ConsumingEvent? {
        // Null or empty ids never match; otherwise a linear scan returns the first entry with an
        // equal eventId.
        if (TextUtils.isEmpty(eventId)) {
            return null
        }

        if (consumingEvents.isEmpty()) {
            return null
        }

        for (consumingEvent in consumingEvents) {
            if (eventId == consumingEvent.getEventId()) {
                return consumingEvent
            }
        }
        return null
    }

    /**
     * 如果根据eventId找到匹配的数据，返回true
     */
    private fun hasConsumingEvent(eventId: String?): Boolean {
        // Same scan as findConsumingEvent, reduced to found or not.
        if (TextUtils.isEmpty(eventId)) {
            return false
        }
        if (consumingEvents.isEmpty()) {
            return false
        }
        for (consumingEvent in consumingEvents) {
            if (eventId == consumingEvent.getEventId()) {
                return true
            }
        }
        return false
    }

    /**
     * 事件开始，加入耗时事件
     */
    fun startConsumingEvent(accessId: String, deviceId: String, eventId: String) {
        // A second start for a running eventId is ignored, so the first start time and ids stay in
        // effect.
        if (hasConsumingEvent(eventId)) {
            RaltaraLogUtils.i("HwBIEventManager", "last event has not finished")
            return
        }
        val consumingEvent = ConsumingEvent(eventId)
        consumingEvent.setAccessId(accessId)
        consumingEvent.setDeviceId(deviceId)
        // START stamps the current time and zeroes the summed duration.
        consumingEvent.changeState(ConsumingEvent.START)
        consumingEvents.add(consumingEvent)
    }

    /**
     * 事件暂停
     */
    fun pauseConsumingEvent(eventId: String) {
        // Pause, resume and end all log and return when the id has no running entry.
        val consumingEvent = findConsumingEvent(eventId)
        if (null == consumingEvent) {
            RaltaraLogUtils.i("HwBIEventManager", "consumingEventPause failure:null == consumingManager")
            return
        }
        // Adds the time since the last start to the total and stops the clock.
        consumingEvent.changeState(ConsumingEvent.PAUSE)
    }

    /**
     * 耗时事件重启
     */
    fun resumeConsumingEvent(eventId: String) {
        val consumingEvent = findConsumingEvent(eventId)
        if (null == consumingEvent) {
            RaltaraLogUtils.i("HwBIEventManager", "consumingEventResume failure:null == consumingManager")
            return
        }
        // Restarts the clock only if the entry is currently paused; otherwise only the state
        // changes.
        consumingEvent.changeState(ConsumingEvent.RESUME)
    }

    /**
     *事件结束
     */
    fun endConsumingEvent(eventId: String) {
        val consumingEvent = findConsumingEvent(eventId)
        if (null == consumingEvent) {
            RaltaraLogUtils.i("HwBIEventManager", "consumingEventEnd failure:null == consumingManager")
            return
        }
        // Folds the last running stretch into the total before it is read.
        consumingEvent.changeState(ConsumingEvent.END)
        val consumingTime = consumingEvent.getConsumingTime()
        // Reporting must happen before the entry is removed below, because sendEvent looks up this
        // same entry for accessId and deviceId and drops the report if it is gone.
        reportEventDuration(eventId, consumingTime.toString())
        //移除耗时事件
        consumingEvents.remove(consumingEvent)
        RaltaraLogUtils.i("HwBIEventManager", "consumingEventEnd ,eventId:" + eventId + "; consumingTime:" + consumingTime)
    }

    /**
     * 事件出错
     */
    fun reportEventWithErrorCode(eventId: String, errorCode: Int) {
        // Sent with no duration, so it goes through submitBiData; the eventId must still be
        // started and not ended, or sendEvent drops it.
        reportEventWithError(eventId, errorCode, null, null)
    }

    /**
     * 上报错误事件
     */
    private fun reportEventWithError(
        eventId: String,
        errorCode: Int,
        errorString: String?,
        duration: String?
    ) {
        buildAndReportEvent(eventId, 0, null, errorCode, errorString, duration)
    }

    /**
     * 耗时事件
     */
    private fun reportEventDuration(eventId: String, duration: String) {
        // Error code 0 and a non-empty duration mark this as a timed report.
        buildAndReportEvent(eventId, 0, null, 0, null, duration)
    }

    private fun buildAndReportEvent(
        eventId: String,
        eventPageType: Int,
        pageName: String?,
        errorCode: Int,
        errorString: String?,
        duration: String?
    ) {
        if (TextUtils.isEmpty(eventId)) {
            LibLog.log("HwBIEventManager", "pluginBIEvent failure:eventId is null")
            return
        }
        var validPageType = eventPageType
        // Only 0 and 1 are kept; any other page type is logged and sent as 0, e.g. 5 becomes 0.
        // Both callers here pass 0.
        if (0 != validPageType && 1 != validPageType) {
            LibLog.log("HwBIEventManager", "eventPageType is valid:$validPageType")
            validPageType = 0
        }

        val biData = JSONObject()
        biData["subeventid"] = eventId
        biData["eventPageType"] = validPageType
        if (!TextUtils.isEmpty(pageName)) {
            biData["pageName"] = pageName
        }
        // errorCode is always set, 0 for duration reports, and errorString is put even when null.
        biData["errorCode"] = errorCode
        biData["errorString"] = errorString

        // A non-empty duration picks reportBiData in sendEvent; otherwise submitBiData is used.
        val isTimeConsuming = !TextUtils.isEmpty(duration)
        if (!TextUtils.isEmpty(duration)) {
            biData["duration"] = duration
        }

        sendEvent(eventId, biData, isTimeConsuming)
    }

    private fun sendEvent(eventId: String, biData: JSONObject?, isTimeConsuming: Boolean) {
        // Sending goes on only for RELEASE or BETA; the literal here uppercases to RELEASE.
        val buildType = "release".uppercase()
        if (buildType != "RELEASE" && buildType != "BETA") {
            return
        }

        var hwAccessId = ""
        var hwDevId = ""
        // The ids come only from a running entry; an eventId that was never started or has ended
        // leaves them empty, and the check below returns.
        val consumingEvent = findConsumingEvent(eventId)
        if (null != consumingEvent) {
            hwAccessId = consumingEvent.getAccessId() ?: ""
            hwDevId = consumingEvent.getDeviceId() ?: ""
            RaltaraLogUtils.i("HwBIEventManager", "consuming event")
        } else {
            RaltaraLogUtils.i("HwBIEventManager", "normal event")
        }

        if (TextUtils.isEmpty(hwAccessId) || TextUtils.isEmpty(hwDevId)) {
            RaltaraLogUtils.e("HwBIEventManager", "hwAccessId and hwDevId is null")
            return
        }

        if (null == biData) {
            RaltaraLogUtils.i("HwBIEventManager", "null == biData")
            return
        }

        RaltaraLogUtils.i("HwBIEventManager", "biData:" +  biData.toJSONString())
        // The callback only logs the outcome together with the timed flag.
        val callback = EventCallback(isTimeConsuming)
        if (isTimeConsuming) {
            StrategyContext.getMode().reportBiData(hwAccessId, hwDevId, biData, callback)
        } else {
            StrategyContext.getMode().submitBiData(hwAccessId, hwDevId, biData, callback)
        }
    }

    /**
     *事件统计回调
     */
    class EventCallback(private val isTimeConsuming: Boolean) :
        HttpCallback {
        /**
         * Both callbacks only log; nothing is retried and consumingEvents is not touched.
         */
        override fun onSuccess(code: Int, msg: String, response: String) {
            RaltaraLogUtils.i(
                "HwBIEventManager",
                "pluginBIEvent onSuccess, code:$code; msg:$msg; response:$response; isTimeConsumingEvent:$isTimeConsuming"
            )
        }

        override fun onFailure(code: Int, msg: String, response: String) {
            RaltaraLogUtils.i(
                "HwBIEventManager",
                "pluginBIEvent onFailure, errCode:$code; errMsg:$msg; response:$response; isTimeConsumingEvent:$isTimeConsuming"
            )
        }

    }


    /**
     * Holds one timed event: startTime marks the start of the current running stretch (-1 while
     * paused), and consumingTime sums the finished stretches in milliseconds. Example: START at
     * 1000 and PAUSE at 1500 give 500; RESUME at 2000 and END at 2300 add 300, for 800.
     */
    private class ConsumingEvent(private val eventId: String) {
        private var deviceId: String? = null
        private var accessId: String? = null
        private var startTime: Long = 0L
        private var consumingTime: Long = 0L
        /**
         * The last state passed to changeState; it is 0 before the first call, which matches none
         * of the constants.
         */
        private var state:Int = 0

        fun getEventId(): String {
            return eventId
        }

        fun getDeviceId(): String? {
            return deviceId
        }

        fun setDeviceId(deviceId: String) {
            this.deviceId = deviceId
        }

        fun getAccessId(): String? {
            return accessId
        }

        fun setAccessId(accessId: String) {
            this.accessId = accessId
        }

        /**
         * 返回以毫秒为单位的耗时
         */
        fun getConsumingTime(): Long {
            return consumingTime
        }

        /**
         * Times come from Date().time, wall-clock milliseconds.
         */
        fun changeState(newState: Int) {
            LibLog.log("HwBIEventManager", "oldState:$state; newState:$newState")
            when (newState) {
                START -> {
                    startTime = Date().time
                    consumingTime = 0
                }
                PAUSE -> {
                    val curTime = Date().time
                    // startTime is -1 after a pause, so a second PAUSE adds nothing.
                    if (startTime > 0) {
                        consumingTime += curTime - startTime
                    }
                    startTime = -1
                }
                RESUME -> {
                    // Without this check, a RESUME after START or RESUME would reset the clock and
                    // lose the running stretch.
                    if (PAUSE == state) {
                        startTime = Date().time
                    }
                }
                END -> {
                    val curTime = Date().time
                    // END straight after PAUSE adds nothing, so the total stays as it was at the
                    // pause.
                    if (startTime > 0) {
                        consumingTime += curTime - startTime
                    }
                }
            }
            // state is stored after the switch so that RESUME can test the state before it.
            state = newState
        }

        companion object {
            /**
             * Distinct values compared by changeState and kept in state.
             */
            const val START = 0x01
            const val END = 0x04
            const val PAUSE = 0x02
            const val RESUME = 0x03
        }
    }
}
