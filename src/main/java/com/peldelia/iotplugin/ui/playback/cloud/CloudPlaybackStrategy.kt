/*
 * Runs the cloud playback screen by passing timeline, date, playback, download and delete actions
 * to a CloudPlaybackUIHelper built from the same fragment and binding. Call setupAdapters first.
 * It stores the event-list and date adapters, initializes the helper, records the device id and
 * video mode, shows or hides the paid-only views, and builds the download dialog. Before that
 * call, the null-safe calls quietly do nothing. The class also does its own matching of timeline
 * times to events: it reads alarm data from CloudPlaybackCache to mark and scroll to a row in the
 * event list, or to choose which event's video to load. The public fields playbackTime,
 * timeIndexes, selectedTime and paused are state shared with callers.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.utils.rxjava.IResultListener
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.FragmentCloudPlaybackBinding
import com.peldelia.iotplugin.entity.CloudPlaybackEntity
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.playback.ScrollDateAdapter
import com.peldelia.iotplugin.ui.widget.TimeRuleView
import com.peldelia.iotplugin.ui.widget.calendar.CalendarCloudDialog
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.window.TipsPopWindow

class CloudPlaybackStrategy(private val fragment: Fragment, private val binding: FragmentCloudPlaybackBinding) {

    /**
     * Created along with the strategy, so the helper exists before setupAdapters runs; every
     * delegating method reaches it through a null-safe call.
     */
    private val uiHelper: CloudPlaybackUIHelper? = CloudPlaybackUIHelper(fragment, binding)
    private var infoAdapter: CloudPlaybackInfoAdapter? = null
    private var dateAdapter: ScrollDateAdapter? = null
    private var dialog: ConfirmOrCancelDialog? = null

    var deviceId: String? = null
        private set
    var videoMode = false
    var playbackTime: Long = 0L
    val timeIndexes = mutableListOf<Int>()
    var selectedTime: Long? = -1L
    var paused = false

    /**
     * Until this runs, infoAdapter, dateAdapter and dialog are null: highlightAlarm and
     * seekToEntity see an empty list, showDownloadDialog does nothing, and getCurrentTime falls
     * back to the clock.
     */
    fun setupAdapters(
        adapter: CloudPlaybackInfoAdapter,
        dataAdapter: ScrollDateAdapter,
        strategy: CloudPlaybackStrategy,
        deviceId: String?,
        videoMode: Boolean
    ) {
        this.infoAdapter = adapter
        this.dateAdapter = dataAdapter
        uiHelper?.initialize(adapter, strategy)
        this.deviceId = deviceId
        this.videoMode = videoMode
        updatePaymentState()

        // The dialog is built once here; showDownloadDialog reuses it and replaces only its
        // message and listener.
        val builder = ConfirmOrCancelDialog.Builder(fragment.context)
        builder.setCancelTextColor(ContextCompat.getColor(AppBasics.getApplication(), R.color.clolor_red))
        builder.setMessage(fragment.context?.resources?.getString(R.string.cloud_playback_download_dialog_msg))
        builder.setCancelText(fragment.context?.resources?.getString(R.string.cloud_playback_download))
        builder.setConfirmText(fragment.context?.resources?.getString(R.string.video_player_ok))
        dialog = ConfirmOrCancelDialog(builder)
    }

    /**
     * Reads the paid flag on every call (from setup and from refresh), shows or hides the
     * selected-time label and time rule to match, and reports one analytics event with error code
     * 0.
     */
    private fun updatePaymentState() {
        val paid = DeviceInfoCache.isCloudStoragePaid()
        binding.idSelectedTimeTv.visibility = if (paid) View.VISIBLE else View.GONE
        binding.idTimeRuleView.visibility = if (paid) View.VISIBLE else View.GONE
        if (paid) {
            BiEventManager.reportEventWithErrorCode("cloud_record_payment", 0)
        } else {
            BiEventManager.reportEventWithErrorCode("cloud_record_free", 0)
        }
    }

    fun filterData(time: Long) {
        RaltaraLogUtils.i("CloudUserStrategy", "filterCompositeData $time")
        uiHelper?.loadDataForTime(time)
    }

    fun filterAlarmEvents(alarmEventList: List<String>) {
        uiHelper?.updateAlarmEventData(alarmEventList)
    }

    fun highlightAlarm(time: Int, isMultiLabel: Boolean) {
        // The zone-adjusted value is divided by 1000, and the result is what gets compared with
        // cached startTime/endTime and used as the cloudEventTimeMap key.
        val timestamp = TimeTools.timeToTimeZoneMinus(time.toLong()) / 1000
        var targetId: String? = null
        var targetItem: PlaybackInfoEntity? = null
        if (isMultiLabel) {
            // Find the alarm whose cached time range contains the timestamp
            for (key in CloudPlaybackCache.cloudTimeDataMap.keys) {
                // A key with no value returns from the whole method, not only from this loop, so
                // no row is cleared or redrawn.
                val value = CloudPlaybackCache.cloudTimeDataMap[key] ?: return
                val typeToken = CloudPlaybackEntityType().type
                val entityList: CloudPlaybackEntity? =
                    JsonTools.jsonToEntityWithType(value, typeToken)
                val itemList = entityList?.list ?: mutableListOf()
                for (item in itemList) {
                    // The range is half-open: with start 100 and end 160, times 100 to 159 match,
                    // while 160 belongs to an item starting at 160. The first match found across
                    // the map wins.
                    if (timestamp >= item.startTime && timestamp < item.endTime) {
                        targetId = item.alarmId
                        break
                    }
                }
                if (targetId != null) {
                    break
                }
            }
            val data = infoAdapter?.data ?: mutableListOf()
            var scrollIndex = -1
            var index = 0
            // Every row's isTopGrade flag is cleared. If several rows share the matched alarmId,
            // the last one becomes targetItem and sets scrollIndex.
            for (item in data) {
                item.isTopGrade = false
                if (targetId == item.alarmId) {
                    targetItem = item
                    scrollIndex = index
                }
                index++
            }
            // A row is highlighted and scrolled to only for a video event. When nothing matched,
            // the null type becomes 0, so the list is just redrawn with all flags cleared.
            if ((targetItem?.alarmType ?: 0L) and 0x8000L == 0x8000L) {
                targetItem?.isTopGrade = true
                infoAdapter?.notifyDataSetChanged()
                if (scrollIndex >= 0) {
                    infoAdapter?.recyclerView?.scrollToPosition(scrollIndex)
                }
            } else {
                infoAdapter?.notifyDataSetChanged()
            }
        } else {
            // When the map has no entry for this second, nothing is cleared or redrawn.
            targetId = CloudPlaybackCache.cloudEventTimeMap[timestamp.toString()]
            if (targetId != null) {
                val data = infoAdapter?.data ?: mutableListOf()
                // isTopGrade is set only when the map value for this second is "1"; otherwise the
                // matched row is still scrolled to but stays unmarked.
                val isVideoEvent = targetId == "1"
                var scrollIndex = -1
                var index = 0
                for (item in data) {
                    item.isTopGrade = false
                    // Rows match only when their start or end equals the timestamp exactly, as
                    // text.
                    if (item.startTime.toString() == timestamp.toString() || item.endTime.toString() == timestamp.toString()) {
                        targetItem = item
                        scrollIndex = index
                    }
                    index++
                }
                if ((targetItem?.alarmType ?: 0L) and 0x8000L == 0x8000L) {
                    targetItem?.isTopGrade = isVideoEvent
                    infoAdapter?.notifyDataSetChanged()
                    if (scrollIndex >= 0) {
                        infoAdapter?.recyclerView?.scrollToPosition(scrollIndex)
                    }
                } else {
                    infoAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Subclassing TypeToken keeps the generic type at runtime, so Gson can turn cached JSON into
     * CloudPlaybackEntity.
     */
    class CloudPlaybackEntityType : TypeToken<CloudPlaybackEntity>()

    fun showAtTime(time: Long, ignoreRule: Boolean) {
        uiHelper?.loadDataByTime(time, ignoreRule)
    }

    fun getLandTimeRuleView(): TimeRuleView = binding.idCloudPlaybackLayout.getLandTimeRuleView()


    fun getTimeRuleView(): TimeRuleView = binding.idTimeRuleView

    /**
     * The hint shows only while the stored flag is not -1 and the event list has at least one row.
     */
    fun showGuideTips() {
        if (SPManager.getIntValue("GUIDE_TYPE_CLOUD_LIST") == -1) {
            return
        }
        val size = infoAdapter?.data?.size ?: 0
        if (size <= 0) {
            return
        }
        val context = fragment.context ?: return
        TipsPopWindow(context)
            .apply {
                setHintText(context.getString(R.string.cloud_lst_guide_hint))
                setCornerVisibility(false, false, true, false)
                showDropDown(binding.idEventRv).setOnDismissListener(GuideDismissListener)
            }
    }

    object GuideDismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            // Storing -1 when the popup closes makes later showGuideTips calls return early.
            SPManager.putIntAsString("GUIDE_TYPE_CLOUD_LIST", -1)
        }

    }

    fun refreshUi() {
        uiHelper?.playCompletion()
    }

    fun clearUi() {
        uiHelper?.resetLoadState()
    }

    fun dismissUi() {
        uiHelper?.disposePagerHintStatus()
    }

    /**
     * Non-video events get a different message. The cancel button, labelled with the download
     * string, calls deleteEvent on the helper; the confirm handler runs no code.
     */
    fun showDownloadDialog(entity: PlaybackInfoEntity) {
        dialog?.dismiss()
        // The 0x8000 bit of alarmType marks an event with recorded video
        val isVideoAlarm = entity.alarmType and 0x8000L == 0x8000L
        RaltaraLogUtils.i("CloudUserStrategy", "downloadEvent isVideo $isVideoAlarm")
        val message = if (isVideoAlarm) {
            fragment.context?.resources?.getString(R.string.cloud_playback_download_dialog_msg)
        } else {
            fragment.context?.resources?.getString(R.string.playback_msg_no_use_video)
        }

        dialog?.setMessage(message)
        dialog?.setConfirmCancelListener(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
            override fun onConfirmClick(v: View, data: Bundle) {

            }

            override fun onCancelClick(v: View, data: Bundle) {
                uiHelper?.deleteEvent(entity)
            }
        })
        dialog?.showDialog()
    }

    /**
     * The payment state and VIP layout are refreshed and the helper cache is cleared before the
     * composite data is reloaded, animated, at the current clock time.
     */
    fun refresh() {
        updatePaymentState()
        binding.idCloudPlaybackLayout.updateVipLayout()
        uiHelper?.clearCache()
        scrollToTimeAnimated(System.currentTimeMillis(), true)
    }

    fun scrollToTime(time: Long) {
        uiHelper?.refreshFullEventData(time)
    }

    /**
     * When imm is given it is used as is; otherwise the first video event covering the time
     * becomes the target.
     */
    fun seekToEntity(time: Long, imm: PlaybackInfoEntity? = null, force: Boolean = false) {
        val adapterData = infoAdapter?.data ?: mutableListOf()
        var target: PlaybackInfoEntity? = imm
        if (imm == null) {
            // Pick the first video event whose range contains the time
            for (item in adapterData) {
                val isVideoAlarm = item.alarmType and 0x8000L == 0x8000L
                if (isVideoAlarm) {
                    val start = TimeTools.getTimeLength10(item.startTime)
                    val end = TimeTools.getTimeLength10(item.endTime)
                    val point = TimeTools.getTimeLength10(time)
                    // All three values go through the same getTimeLength10 conversion, and both
                    // ends count. Unlike highlightAlarm, with start 100 and end 160 a time of 160
                    // matches here.
                    if (point >= start && point <= end) {
                        target = item
                        break
                    }
                }
            }
        }

        // With force set and a target found, loading starts from the target's endTime instead of
        // the requested time. If no target is found, the requested time is passed with a null
        // target.
        if (force && target != null) {
            uiHelper?.loadEventM3u8(target.endTime, target)
        } else {
            uiHelper?.loadEventM3u8(time, target)
        }
    }

    fun moveToTime(time: Long) {
        uiHelper?.checkFullEventEnd(time)
    }

    fun selectTime(seconds: Long, animate: Boolean) {
        uiHelper?.updateSkipDayData(seconds, animate)
    }

    fun selectTimeIndex(time: Long, index: Int) {
        // The speed index is applied before seeking, so the seek runs at the new speed.
        uiHelper?.setPlaySpeed(index)
        seekToEntity(time)
    }

    fun setCalendarDialog(dialog: CalendarCloudDialog) {
        uiHelper?.getVideoDateList(dialog)
    }

    fun requestDownload(entity: PlaybackInfoEntity, consumer: IResultListener<Boolean>) {
        uiHelper?.downloadEvent(entity, consumer)
    }

    fun setResultListener(consumer: IResultListener<Boolean>) {
        uiHelper?.downloadCurrentEvent(consumer)
    }

    fun scrollToTimeAnimated(time: Long, animate: Boolean) {
        uiHelper?.loadDataComposite(time, animate)
    }

    fun getCurrentTime(): Long {
        // Falls back to the current clock time when no date adapter is set or its selected time is
        // null.
        return dateAdapter?.selectedTime ?: System.currentTimeMillis()
    }

    fun selectEntity(entity: PlaybackInfoEntity) {
        uiHelper?.onPlaybackSelected(entity)

    }
}
