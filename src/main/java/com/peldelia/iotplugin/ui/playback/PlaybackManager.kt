/*
 * Wraps the cloud-storage and device-record requests used by the playback screen. Cloud event,
 * play-list, m3u8, delete and date queries go straight to the lazily obtained VasService, with the
 * subscriber passed through. Device record-list and record-date queries go to PlaybackPlayer
 * instead. Two nested listeners adapt that SDK callback style to HttpVMSubscriber. Most calls
 * target DeviceInfoCache's current decimal device id. removeCloudStorage, getCloudEventPlayM3u8
 * and getEventInfo instead take the device id from the caller.
 */
package com.peldelia.iotplugin.ui.playback

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.IoTVideoSdk
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer
import com.fenrevo.iotvideo.messagemgr.PlaybackExistDateMessage
import com.fenrevo.iotvideo.messagemgr.PlaybackMessage
import com.fenrevo.iotvideo.utils.rxjava.IResultListener
import com.fenrevo.iotvideo.vas.VasMgr
import com.fenrevo.iotvideo.vas.VasService
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.entity.BasicEntity
import com.peldelia.iotplugin.entity.CloudFullEventEntity
import com.peldelia.iotplugin.entity.CloudPlayM3u8Entity
import com.peldelia.iotplugin.entity.CloudPlaybackEntity
import com.peldelia.iotplugin.entity.CloudSpeedPlayM3u8Info
import com.peldelia.iotplugin.entity.PlaybackInfoSingleEntity
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.viewmodel.HttpRequestState
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber
import java.util.TimeZone

class PlaybackManager {
    /**
     * Resolved by VasMgr.getVasService() on first use, then reused for the lifetime of this
     * manager instance.
     */
    private val mVasService: VasService by lazy { VasMgr.getVasService() }

    /**
     * 获取云存储事件列表
     *
     * @param pagerSize    一次获取的事件的个数
     */
    fun loadCloudPlaybackInfo(startTime: Long, endTime: Long, pagerSize: Int, indexId: String?, vMSubscriber: HttpVMSubscriber<CloudPlaybackEntity>) {
        // indexId is masked through BasicTools.getPrivateMsg before logging, and is passed
        // unmasked to the service.
        RaltaraLogUtils.i(TAG, "loadCouldPlaybackInfo :startTime "
                + startTime
                + " endTime "
                + endTime
                + " pagerSize "
                + pagerSize
                + " alarmId "
                + BasicTools.getPrivateMsg(indexId))
        // Differs from loadCloudPlaybackInfoLatest only in passing false instead of true, and in
        // omitting the extra 0 and 1 arguments.
        mVasService.getEventListWithDeviceId(DeviceInfoCache.getCurrentDecimalDeviceId(), startTime,  endTime,
            null, pagerSize, indexId, false, null, vMSubscriber)
    }

    fun loadPlaybackInfo(startTime: Long, endTime: Long, pageNum: Int, vMSubscriber: HttpVMSubscriber<PlaybackMessage>) {
        RaltaraLogUtils.i(TAG, "loadPlaybackInfo ："
                + "startTime "
                + TimeTools.getTimeYYYYMMDD(startTime)
                + " endTime "
                + TimeTools.getTimeYYYYMMDD(endTime))
        // The caller's page number is sent with a fixed 10000 and an empty string. The raw SDK
        // callback is wrapped so the subscriber receives a JsonObject.
        PlaybackPlayer.getPlaybackListV2(DeviceInfoCache.getCurrentDecimalDeviceId(), startTime, endTime, pageNum, 10000,
            "",
            PlaybackInfoListener(vMSubscriber)
        )
    }

    fun loadExistRecordDates(startTime: Long, endTime: Long, vMSubscriber: HttpVMSubscriber<PlaybackExistDateMessage>) {
        // Both bounds are converted by TimeTools.getTimeLengthThirteen before the call, and the
        // fixed 0 and 100 are sent with them.
        PlaybackPlayer.getExistRecordDateList(DeviceInfoCache.getCurrentDecimalDeviceId(),
            TimeTools.getTimeLengthThirteen(startTime),
            TimeTools.getTimeLengthThirteen(endTime), 0, 100,
            PlaybackExistDateListener(vMSubscriber))
    }

    /**
     * 获取最新一条
     *
     * @param pagerSize    一次获取的事件的个数
     */
    fun loadCloudPlaybackInfoLatest(startTime: Long, endTime: Long, pagerSize: Int, indexId: String?, vMSubscriber: HttpVMSubscriber<CloudPlaybackEntity>) {
        RaltaraLogUtils.i(TAG, "loadCouldPlaybackInfo :startTime "
                + startTime
                + " endTime "
                + endTime
                + " pagerSize "
                + pagerSize
                + " alarmId "
                + BasicTools.getPrivateMsg(indexId))
        // Same request as loadCloudPlaybackInfo, but with the flag set to true and the trailing 0
        // and 1 added, which the doc comment ties to fetching the newest entry.
        mVasService.getEventListWithDeviceId(DeviceInfoCache.getCurrentDecimalDeviceId(), startTime, endTime,
            null, pagerSize, indexId, true, null, 0, 1, vMSubscriber)
    }

    /**
     * 获取视频事件列表
     */
    fun getVideoEventList(startTime: Long, endTime: Long, vMSubscriber: HttpVMSubscriber<CloudFullEventEntity>) {
        RaltaraLogUtils.i(TAG, "getVideoEventListWithDeviceId ："
                + "startTime "
                + startTime
                + " endTime "
                + endTime)
        // Unlike the other event queries, this one also sends the cached access id string ahead of
        // the device id.
        mVasService.getFullEventListWithDeviceId(DeviceInfoCache.getAccessIdString(), DeviceInfoCache.getCurrentDecimalDeviceId(),
            startTime, endTime, null, vMSubscriber)
    }

    /**
     * 获取播放列表
     */
    fun getVideoPlayList(startTime: Long, endTime: Long, vMSubscriber: HttpVMSubscriber<String>) {
        RaltaraLogUtils.i(TAG, "getVideoPlayListWithDeviceId ："
                + "startTime "
                + startTime
                + " endTime "
                + endTime)
        mVasService.getVideoPlayListWithDeviceId(DeviceInfoCache.getCurrentDecimalDeviceId(), startTime, endTime, vMSubscriber)
    }

    /**
     * 删除云端录像
     * [list]	删除录像列表
     */
    fun deleteEvents(list: List<String>, vMSubscriber: HttpVMSubscriber<Any>) {
        RaltaraLogUtils.i(TAG, "deleteEventsWithDeviceId")
        // The ids in list are deleted for the current cached device only, whereas
        // removeCloudStorage lets the caller name both the access id and the device.
        mVasService.deleteEventsWithDeviceId(DeviceInfoCache.getCurrentDecimalDeviceId(),
            list, vMSubscriber)
    }

    /**
     * 批量删除
     */
    fun removeCloudStorage(accessId: String, deviceId: String, arrays: JsonArray, vMSubscriber: HttpVMSubscriber<Any>) {
        RaltaraLogUtils.i(TAG, "removeCloudStorageList")
        mVasService.removeCloudStorageList(accessId, deviceId, arrays, vMSubscriber)
    }

    /**
     * 获取云事件m3u8
     */
    fun getCloudEventPlayM3u8(startTime: Long, endTime: Long, vMSubscriber: HttpVMSubscriber<CloudPlayM3u8Entity>, deviceId: String) {
        RaltaraLogUtils.i(TAG, "getCloudEventPlayM3u8 ："
                + "startTime "
                + startTime
                + " endTime "
                + endTime)

        // Uses the deviceId argument rather than the cached device, and adds the SDK's HLS port so
        // the returned m3u8 address matches the local HLS server.
        mVasService.getVideoPlayAddressWithDeviceId(deviceId,
            startTime, endTime, null,
            IoTVideoSdk.getHLSPort(), vMSubscriber)
    }

    /** 获取多段倍率事件* */
    fun getCloudEventSpeedPlayM3u8(startTime: Long, endTime: Long, pagerSize: Int, vMSubscriber: HttpVMSubscriber<CloudSpeedPlayM3u8Info>) {
        RaltaraLogUtils.i(TAG, "getCloudEventSpeedPlayM3u8 ："
                + "startTime "
                + startTime
                + " endTime "
                + endTime)
        mVasService.getVideoSpeedPlayUrl(DeviceInfoCache.getCurrentDecimalDeviceId(), startTime, endTime, pagerSize, null, vMSubscriber)
    }

    /**
     * 查询事件信息
     * @param deviceId  设备id
     * @param alarmId    事件id
     */
    fun getEventInfo(deviceId: String, alarmId: String, vMSubscriber: HttpVMSubscriber<PlaybackInfoSingleEntity>) {
        RaltaraLogUtils.i(TAG, "queryEventInfo ：")
        mVasService.queryEventInfo(deviceId, alarmId, vMSubscriber)
    }

    /**
     * 获取存在视频的日期
     */
    fun getVideoDateList(vMSubscriber: HttpVMSubscriber<Any>) {
        RaltaraLogUtils.i(TAG, "getVideoDateListWithDeviceId ："
                + "timeZone "
                + TimeZone.getTimeZone("UTC") + " ")
        // The offset is sent in seconds: rawOffset is in milliseconds and excludes daylight
        // saving, so UTC+8 gives 28800000 / 1000 = 28800.
        mVasService.getCloudEventExistDateList(DeviceInfoCache.getCurrentDecimalDeviceId(), TimeZone.getDefault().rawOffset / 1000, vMSubscriber)
    }

    /**
     * Adapts PlaybackPlayer's IResultListener to HttpVMSubscriber. Success is reshaped into the
     * same BasicEntity JSON form the HTTP calls produce. Errors become exceptions, and start is
     * forwarded unchanged.
     */
    class PlaybackInfoListener(private val vMSubscriber: HttpVMSubscriber<PlaybackMessage>) : IResultListener<PlaybackMessage?> {
        override fun onSuccess(playbackMsg: PlaybackMessage?) {
            // Built by hand as code 0, empty msg and SUCCESS state, so subscribers can treat this
            // result like a successful HTTP response.
            val httpRequestState = HttpRequestState()
            httpRequestState.status = HttpRequestState.Status.SUCCESS
            val entity: BasicEntity<PlaybackMessage?> = BasicEntity()
            entity.code = 0
            // A null playbackMsg is passed through as null data, and the log line below prints
            // "null" for it.
            entity.data = playbackMsg
            entity.msg = ""
            entity.httpRequestState = httpRequestState
            RaltaraLogUtils.i(TAG, "loadPlaybackInfo ："
                    + "onSuccess playbackMsg "
                    + if (playbackMsg?.playbackList == null) "null" else playbackMsg.playbackList?.size)
            // The subscriber only accepts a JsonObject, so the entity is serialised by JsonTools
            // and parsed back with Gson.
            vMSubscriber.onSuccess(JsonParser().parse(JsonTools.entityToJson(entity)) as JsonObject)
        }

        override fun onError(errorCode: Int, errorMsg: String?) {
            RaltaraLogUtils.i(TAG, "loadPlaybackInfo ："
                    + "onError errorCode "
                    + errorCode
                    + " errorMsg "
                    + errorMsg)
            // The numeric errorCode reaches only the log. The subscriber gets just the message,
            // which may be null.
            vMSubscriber.onFail(IllegalArgumentException(errorMsg))
        }

        override fun onStart() {
            RaltaraLogUtils.i(TAG, "loadPlaybackInfo ："
                    + "onStart")
            vMSubscriber.onStart()
        }
    }

    /**
     * Same adaptation as PlaybackInfoListener for record-date results, except the message type is
     * non-null and onStart is not logged.
     */
    class PlaybackExistDateListener(private val vMSubscriber: HttpVMSubscriber<PlaybackExistDateMessage>) : IResultListener<PlaybackExistDateMessage> {
        override fun onSuccess(dateMessage: PlaybackExistDateMessage) {
            val httpRequestState = HttpRequestState()
            httpRequestState.status = HttpRequestState.Status.SUCCESS
            val entity: BasicEntity<PlaybackExistDateMessage?> = BasicEntity()
            entity.code = 0
            entity.data = dateMessage
            entity.msg = ""
            entity.httpRequestState = httpRequestState
            RaltaraLogUtils.i(TAG, "loadPlaybackInfo ："
                    + "onSuccess playbackMsg "
                    + dateMessage.playbackList?.size)
            vMSubscriber.onSuccess(JsonParser().parse(JsonTools.entityToJson(entity)) as JsonObject)
        }

        override fun onError(errorCode: Int, errorMsg: String?) {
            RaltaraLogUtils.i(TAG, "loadPlaybackInfo ："
                    + "onError errorCode "
                    + errorCode
                    + " errorMsg "
                    + errorMsg)
            vMSubscriber.onFail(IllegalArgumentException(errorMsg))
        }

        override fun onStart() {
            vMSubscriber.onStart()
        }
    }

    companion object {
        /**
         * Also used by both nested listener classes, so their log lines carry this manager's tag.
         */
        private const val TAG = "PlaybackManager"
    }
}
