/*
 * Drives the cloud-playback screen: it loads a day's cloud events, fills the playback list and the
 * two time rules, starts playback of a chosen event, and handles deleting and downloading events.
 * When the device has paid cloud storage, loadDataComposite first fetches the day's full event set
 * into fullEventMap and only then loads the paged list; otherwise it loads the list directly. List
 * results go through loadCloudDataSuccess or loadCloudDataFail, which set loadState and
 * firstPageLoaded, pick the overlay via disposePagerHintStatus, rebuild the time rules from
 * fullEventMap in updateTimeRule, and may auto-play through locateTimeRule and loadEventM3u8.
 * initialize must run before anything else, because the adapter, view model and strategy callback
 * are only set there.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import android.text.TextUtils
import android.view.View
import android.graphics.drawable.AnimationDrawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.utils.rxjava.IResultListener
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BaseObserver2
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.FragmentCloudPlaybackBinding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.download.event.DownloadEventMgr
import com.peldelia.iotplugin.entity.CloudFullEventEntity
import com.peldelia.iotplugin.entity.CloudPlayM3u8Entity
import com.peldelia.iotplugin.entity.CloudPlaybackEntity
import com.peldelia.iotplugin.entity.CloudSpeedPlayM3u8Info
import com.peldelia.iotplugin.entity.FullEventInfoEntity
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.entity.PlaybackVideoEntity
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.AnimTools
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.NetTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.tools.ViewTools
import com.peldelia.iotplugin.ui.main.MainFragmentCmd
import com.peldelia.iotplugin.ui.widget.calendar.CalendarCloudDialog
import com.peldelia.iotplugin.ui.widget.dialog.LoadingDialog
import com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

/**
 * Holds the fragment and its view binding and keeps all load, overlay and playback state for the
 * cloud-playback page; every UI change goes through the binding, and every request goes through
 * the view model obtained in initialize.
 */
class CloudPlaybackUIHelper(cFragment: Fragment, viewBinding: FragmentCloudPlaybackBinding) {

    private var fragment: Fragment = cFragment
    private var binding: FragmentCloudPlaybackBinding = viewBinding

    //0 正在加载。1 成功。2 失败
    private var loadState = -1

    /**
     * Page counter for the list: 0 means the next result is treated as the first page (it replaces
     * the adapter data), and each load-more call in loadDataInternal raises it by one so results
     * are appended.
     */
    private var loadMorePage = 0

    /**
     * Set to true when a first page arrives and back to false when a first-page request fails;
     * disposePagerHintStatus uses it to choose between the no-data overlay and the load-failure
     * overlay.
     */
    private var firstPageLoaded = false

    companion object {
        val TAG = "CloudPlaybackUIHelper"

        /**
         * Single-bit masks for bits 0, 1, 2, 5, 4 and 21; updateTimeRule checks each masked value
         * of an event's t against this array with contains, so the order of entries does not
         * matter.
         */
        private val filterFlags = arrayOf(
            (1 shl 0).toLong(),
            (1 shl 1).toLong(),
            (1 shl 2).toLong(),
            (1 shl 5).toLong(),
            (1 shl 4).toLong(),
            (1 shl 21).toLong()
        )
    }

    /**
     * Dialog shown while a delete request runs; it is registered as a lifecycle observer of the
     * fragment and dismissed on either result.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Full event data per day, keyed by the value TimeTools.getTimeLength13 returns for the day's
     * time; a null value can be stored by loadFullEventData, and loadEventM3u8 treats a null entry
     * as "no data for that day".
     */
    private val fullEventMap by lazy {
        HashMap<Long, CloudFullEventEntity?>()
    }

    /**
     * Day start of the latest list request; it is used by the 200 ms duplicate-load guard and by
     * the seven-day check in disposePagerHintStatus.
     */
    private var lastStartTime = -1L

    /**
     * Stays null until initialize runs, so before that every viewModel?. request does nothing.
     */
    private var viewModel: CloudPlaybackModel? = null

    /**
     * Animation started by resetLoadingUi; it is stopped whenever a list result or a final failure
     * hides the loading overlay.
     */
    private var loadingAnimation: AnimationDrawable ?= null

    /**
     * lateinit: reading it before initialize throws UninitializedPropertyAccessException, and
     * resetLoadingUi and disposePagerHintStatus both read it.
     */
    internal lateinit var playbackInfoAdapter: CloudPlaybackInfoAdapter

    internal var uiCallback: CloudPlaybackStrategy? = null

    /**
     * Last item passed to loadEventM3u8; downloadCurrentEvent downloads this item. It may be null
     * when playback started from a time rather than from a list item.
     */
    private var pendingEntity: PlaybackInfoEntity? = null

    /**
     * -1 until setPlaySpeed is called; loadEventM3u8 requests the speed stream only when the value
     * is greater than 1, and otherwise the normal stream.
     */
    private var playSpeed : Int = -1

    /**
     * Time of the latest loadDataInternal call, including calls that the duplicate guard skipped.
     */
    private var lastLoadTime = 0L

    fun onPlaybackSelected(item: PlaybackInfoEntity) {
    }

    /**
     * Entry point for showing one day: it optionally moves both time rules to that day, resets
     * loading state and overlays, then either fetches the full event set first (paid storage) or
     * loads the list directly. showPlayingUi runs at once, before either request returns.
     */
    fun loadDataComposite(time: Long, refresh: Boolean) {
        RaltaraLogUtils.i(TAG, "loadDataCompositeEnter time $time")
        RaltaraLogUtils.e(TAG, "-------------------load cloud start-----------------")
        if (refresh) {
            binding.idTimeRuleView.setCurrentMillisTime(TimeTools.getTimeLength13(time))
            binding.idCloudPlaybackLayout.getLandTimeRuleView().setCurrentMillisTime(TimeTools.getTimeLength13(time))
        }
        // loadState must be -1 before resetLoadingUi, because that method only clears the list and
        // shows the loading overlay while the state is -1 or 0.
        loadState = -1
        resetLoadingUi()
        if (DeviceInfoCache.isCloudStoragePaid()) {
            loadFullEventData(time)
        } else {
            loadDataByTime(TimeTools.getTimeLength13(time), false)
        }
        binding.idCloudPlaybackLayout.showPlayingUi()
    }

    //重置loading状态
    fun resetLoadingUi() {
        RaltaraLogUtils.i(TAG, "loadDataResetUI")
        // After a success (1) or a failure (2) this does nothing until resetLoadState,
        // loadDataComposite or updateSkipDayData sets the state back to -1.
        if (loadState == -1 || loadState == 0) {
            binding.idLoadLayout.idRootLayout.visibility = View.VISIBLE
            binding.idLoadFailLayout.idRootLayout.visibility = View.GONE
            binding.idNoDataLayout.idRootLayout.visibility = View.GONE
            playbackInfoAdapter.data.clear()
            playbackInfoAdapter.notifyDataSetChanged()
            val loadingImg = binding.idLoadLayout.idLoadingIv
            loadingAnimation = AnimTools.starDrawableAnim(loadingImg)
        }
    }

    /**
     * Fetches the day's full events with the refresh flag passed as isSkip, so a true value also
     * seeks after the fetch. At the same time it reloads the list with autoPlay false, so the
     * first item is not played automatically. The two requests run independently and either may
     * finish first.
     */
    fun updateSkipDayData(time: Long, refresh: Boolean) {
        RaltaraLogUtils.i(TAG, "updateSkipDayData time $time")
        updateFullEventData(time, refresh)
        loadState = -1
        resetLoadingUi()
        loadDataInternal(time, false, false)
    }

    fun resetLoadState() {
        loadState = -1
    }

    //加载当天的全部事件，成功后再加载列表
    private fun loadFullEventData(time: Long) {
        val startTime = TimeTools.getTimeLength13(time)
        // Adds 86,399,000, one day less one second when the start is in milliseconds; for example
        // a start of 1,000,000 gives an end of 87,399,000.
        val endTime = startTime + 24 * 60 * 60 * 1000 - 1000
        RaltaraLogUtils.i(TAG, "loadFullEventData startTime $startTime endTime $endTime")
        viewModel?.loadFullEventInfo(fragment,
            object : HttpResultObserver<CloudFullEventEntity>() {
                override fun onData(cloudFullEventEntity: CloudFullEventEntity?) {
                    super.onData(cloudFullEventEntity)
                    var fullEvents: List<FullEventInfoEntity>? =
                        cloudFullEventEntity?.list ?: ArrayList()
                    RaltaraLogUtils.i(TAG, "loadFullEvent" +
                            "DataResult : cloudFullEventEntity ${fullEvents?.size}")
                    // The entity is stored even when it is null, so a failed-to-parse day still
                    // gets a key; the list request is started only after the store, so
                    // updateTimeRule later sees this day.
                    fullEventMap[startTime] = cloudFullEventEntity
                    //加载列表
                    loadDataByTime(startTime, false)
                }

                // A failure here ends the chain: the list is never requested, loadState becomes 2,
                // and disposePagerHintStatus chooses the overlay.
                override fun onFailure(errorCode: Int, errorMsg: String?, subErrCode: String?) {
                    super.onFailure(errorCode, errorMsg, subErrCode)
                    RaltaraLogUtils.e(TAG, "loadFullEventDataResult : onFailed errorMsg $errorMsg errorCode $errorCode")
                    loadState = 2
                    binding.idCloudPlaybackLayout.showEmptyState()
                    disposePagerHintStatus()
                    RaltaraLogUtils.e(TAG, "-------------------load cloud fail end-----------------")
                }
            }, startTime, endTime)
    }

    /**
     * Loads the first list page of a day through loadFirstPage and inserts it at the top of the
     * adapter; only playCompletion uses it, to move on to the next day. It does not set loadState
     * or the overlays.
     */
    private fun loadData(time: Long) {
        val startTime = TimeTools.getTimeLength13(time)
        lastStartTime = startTime
        RaltaraLogUtils.i(TAG, "loadData beginTime $startTime ")
        val endTime = startTime + 24 * 60 * 60 * 1000 - 1000L
        loadMorePage = 0
        // The selected filter indexes are read once, when the request starts, so a filter change
        // during the request has no effect on this result.
        val selectedIndexes: MutableList<Int> = uiCallback?.timeIndexes ?: ArrayList()
        viewModel?.loadFirstPage(fragment,
            object : HttpResultObserver<CloudPlaybackEntity>() {
                override fun onData(cloudPlaybackEntity: CloudPlaybackEntity?) {

                    super.onData(cloudPlaybackEntity)
                    if (cloudPlaybackEntity == null) return
                    if (cloudPlaybackEntity.list.size <= 0) return
                    // Without filters the page is inserted as it came; with filters the view model
                    // filters it first, and an empty filtered result leaves the adapter as it was.
                    if (selectedIndexes.isEmpty()) {
                        playbackInfoAdapter.addData(0, cloudPlaybackEntity.list)
                        playbackInfoAdapter.recyclerView.scrollToPosition(0)
                    } else {
                        viewModel?.filterAlarmData(
                            cloudPlaybackEntity.list,
                            selectedIndexes,
                            -1,
                            object : CloudPlaybackModel.FilterResultListener {
                                override fun onFiltered(list: MutableList<PlaybackInfoEntity>) {
                                    if (list.size <= 0) {
                                        return
                                    }
                                    playbackInfoAdapter.addData(0, list)
                                    playbackInfoAdapter.recyclerView.scrollToPosition(0)
                                }
                            })
                    }
                    // Called after either branch is started; in the filtered branch the insert may
                    // happen later, inside the filter callback.
                    val mainCmd = PluginCmdFactory.getAssignCmd(MainFragmentCmd::class.java)
                    mainCmd?.isResumeLoadDataToTrue()
                }

                override fun onFailure(errorCode: Int, errorMsg: String?, subErrCode: String?) {
                    super.onFailure(errorCode, errorMsg, subErrCode)
                    RaltaraLogUtils.e(TAG, "loadData : errorMsg $errorMsg errorCode $errorCode")
                    RaltaraLogUtils.e(TAG, "-------------------load cloud fail end-----------------")
                }
            }, time * 1000, endTime)
    }

    private fun hideStatusLayouts() {
        binding.idLoadLayout.idRootLayout.visibility = View.GONE
        binding.idLoadFailLayout.idRootLayout.visibility = View.GONE
        binding.idNoDataLayout.idRootLayout.visibility = View.GONE
        binding.idWatchLayout.idRootLayout.visibility = View.GONE
        binding.idSevenDayLayout.idRootLayout.visibility = View.GONE
    }

    /**
     * Chooses which status overlay to show after a list result or failure, checking in order: the
     * list already has rows, a load is running, watch-home is off, then storage and first-page
     * state.
     */
    fun disposePagerHintStatus() {
        // When rows are already shown, only the load-more footer reports failure, and the overlays
        // stay as they are.
        if (playbackInfoAdapter.data.size > 0) {
            //列表已有数据，只提示加载更多失败。
            RaltaraLogUtils.i(TAG, "disposePagerHintStatus : pager is not null")
            playbackInfoAdapter.loadMoreModule.loadMoreFail()
            return
        }
        if (loadState == 0) {
            //在加载视频，不更新数据。
            RaltaraLogUtils.i(TAG, "disposePagerHintStatus : isLoadingData $loadState")
            return
        }
        // A missing model info or a missing parameter counts as 0, so the watch overlay is shown.
        val modelInfo = DeviceManager.getModelInfo()
        val watchHomeEn = modelInfo?.writable?.guardParm?.param?.watchHomeEn ?: 0
        RaltaraLogUtils.i(TAG, "changeWatchHomeEnStatus : status $watchHomeEn")
        binding.idLoadLayout.idLoadingIv.clearAnimation()
        loadingAnimation?.stop()
        hideStatusLayouts()
        if (watchHomeEn == 0) {
            binding.idWatchLayout.idRootLayout.visibility = View.VISIBLE
        } else {
            // Without paid storage, once a first page has arrived, a day whose distance from today
            // is 7 or more shows the seven-day overlay instead of the no-data overlay.
            val openCloud = DeviceInfoCache.isCloudStoragePaid()
            if (!openCloud) {
                //没有开通云存储,不能超过7天。
                if (firstPageLoaded) {
                    val todayTimeLength13 = TimeTools.getTodayTimeLength13()
                    val timeDiffDay = TimeTools.timeToTimeDiffDay(todayTimeLength13, lastStartTime)
                    if (timeDiffDay >= 7) {
                        binding.idSevenDayLayout.idRootLayout.visibility = View.VISIBLE
                    } else {
                        binding.idNoDataLayout.idRootLayout.visibility = View.VISIBLE
                    }
                } else {
                    binding.idLoadFailLayout.idRootLayout.visibility = View.VISIBLE
                }
            } else {
                //开通了云存储。
                if (firstPageLoaded) {
                    binding.idNoDataLayout.idRootLayout.visibility = View.VISIBLE
                } else {
                    binding.idLoadFailLayout.idRootLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Rebuilds the time rules after alarms are deleted: parts that match a deleted alarm are
     * marked, their events are removed from every cached day, and the rest is shown. The adapter
     * then keeps only the remaining items.
     */
    private fun filterAlarmEvents(gone: List<PlaybackInfoEntity>, remaining: List<PlaybackInfoEntity>) {
        val timeRuleParts = uiCallback?.getTimeRuleView()?.timePartList
        timeRuleParts?.let {
            // The matching and event removal run on the computation scheduler, and the results are
            // delivered on the main thread to TimeRuleObserver.
            Flowable.fromIterable(it).subscribeOn(Schedulers.computation())
                .flatMap(MatchPlaybackFunction(gone))
                .flatMap(Function<PlaybackVideoEntity, Publisher<PlaybackVideoEntity>> { part ->
                    if (part.videoType == 255) {
                        // For a marked part, every cached day keeps only the events whose s
                        // differs from the part's startClock.
                        for (time in fullEventMap.keys) {
                            val cloudFullEventEntity = fullEventMap[time]
                            val fullInfoList = cloudFullEventEntity?.list ?: ArrayList()
                            val newEventList: MutableList<FullEventInfoEntity> = ArrayList()
                            for (eventEntity in fullInfoList) {
                                if (eventEntity.s != part.startClock.toLong()) {
                                    newEventList.add(eventEntity)
                                }
                            }
                            // The filtered copy is written back into the same list object, so
                            // fullEventMap itself is changed, not a copy.
                            cloudFullEventEntity?.list?.clear()
                            cloudFullEventEntity?.list?.addAll(newEventList)
                        }
                    }
                    return@Function Flowable.just(part)
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(TimeRuleObserver(this, remaining, gone))
        }
    }


    /**
     * Deletes one event on the server. On success it refreshes the full events of the day shown on
     * the time rule, then removes the item locally through updateAlarmEventData. On failure it
     * only shows a toast and closes the dialog.
     */
    fun deleteEvent(item: PlaybackInfoEntity) {
        val context = fragment.context
        context?.let {
            loadingDialog = ViewTools.showLoadingDialog(20, context)
            loadingDialog?.let {
                // As a lifecycle observer, the dialog receives the fragment's lifecycle events
                // while the request is open.
                fragment.lifecycle.addObserver(it)
            }
            val delFullIdList: MutableList<String> = ArrayList()
            val id = item.alarmId
            // A null alarmId is sent as an empty string, not skipped.
            delFullIdList.add(id ?: "")
            viewModel?.deleteEvents(fragment, delFullIdList, object : HttpResultObserver<Any>() {
                override fun onData(o: Any?) {
                    super.onData(o)
                    refreshFullEventData(binding.idTimeRuleView.currentMillisTime)
                    RaltaraLogUtils.i(TAG, "delEvent success")
                    ToastTools.showToastShort(R.string.delete_succ)
                    loadingDialog?.dismiss()
                    updateAlarmEventData(delFullIdList)
                }

                override fun onFailure(errorCode: Int, errorMsg: String?, subErrCode: String?) {
                    super.onFailure(errorCode, errorMsg, subErrCode)
                    ToastTools.showToastShort(R.string.delete_fail)
                    loadingDialog?.dismiss()
                }
            })
        }
    }

    /**
     * Tells the main fragment command about the deleted ids, if it is registered, then splits the
     * local list into deleted and remaining items.
     */
    fun updateAlarmEventData(delFullIdList: List<String>) {
        val mainCmd = PluginCmdFactory.getAssignCmd(MainFragmentCmd::class.java)
        mainCmd?.updateAlarmEventData(delFullIdList)
        markDeletedAlarms(delFullIdList)
    }

    /**
     * The callback receives true when nothing was started (no selection, or an existing task was
     * removed, which acts as a toggle), and false when a video download request ends, whether it
     * succeeds or fails.
     */
    fun downloadEvent(selectedEvent: PlaybackInfoEntity?, callback: IResultListener<Boolean>) {
        if (selectedEvent == null) {
            ToastTools.showToastShort(R.string.not_select_video)
            callback.onSuccess(true)
            return
        }
        if (DownloadEventMgr.isDownloadTaskExist(selectedEvent.alarmId ?: "")) {
            DownloadEventMgr.deleteDownloadTask(selectedEvent.alarmId ?: "")
            binding.idCloudPlaybackLayout.resetProgressStatus()
            callback.onSuccess(true)
            return
        }
        // Bit 0x8000 (32768) of alarmType marks a video; a video with duration 0 or less takes the
        // image branch instead.
        val isVideo = (selectedEvent.alarmType and 0x8000L) == 32768L
        RaltaraLogUtils.i(TAG, "downloadEvent isVideo $isVideo")
        if (isVideo && selectedEvent.duration > 0) {
            //视频
            viewModel?.getDownloadList(fragment, DownloadStartCallback(selectedEvent, object : IResultListener<Boolean> {
                override fun onSuccess(isDownload: Boolean?) {
                    if (isDownload == true) {
                        callback.onSuccess(false)
                    } else {
                        ToastTools.showToastShort(R.string.save_fail)
                        DownloadEventMgr.deleteDownloadTask(selectedEvent.alarmId ?: "")
                        callback.onSuccess(false)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    ToastTools.showToastShort(R.string.save_fail)
                    DownloadEventMgr.deleteDownloadTask(selectedEvent.alarmId ?: "")
                    callback.onSuccess(false)
                }

                override fun onStart() {}
            }), selectedEvent.startTime, selectedEvent.endTime)
        } else {
            //图片
            BasicTools.saveImgToLocal(selectedEvent.imgUrlSuffix ?: "")
        }
    }

    /**
     * Splits the adapter rows by alarmId: rows whose id is in the deleted list go to gone, all
     * others to entities, and the original order is kept. Both lists go to filterAlarmEvents.
     */
    private fun markDeletedAlarms(delFullIdList: List<String>) {
        val playbackList = playbackInfoAdapter.data
        val entities: MutableList<PlaybackInfoEntity> = ArrayList()
        val gone: MutableList<PlaybackInfoEntity> = ArrayList()
        for (entity in playbackList) {
            var isShow = true
            for (alarmId in delFullIdList) {
                if (alarmId == entity.alarmId) {
                    isShow = false
                    break
                }
            }
            if (!isShow) {
                gone.add(entity)
            } else {
                entities.add(entity)
            }
        }
        filterAlarmEvents(gone, entities)
    }

    fun downloadCurrentEvent(callback: IResultListener<Boolean>) {
        downloadEvent(pendingEntity, callback)
    }

    /**
     * Starts streaming for one event or time. A start of 0 or less does nothing. With paid
     * storage, the day must already be in fullEventMap and the request covers one hour from the
     * start. Without paid storage, the item's own start and end times are used, and 0 is sent when
     * the item is null.
     */
    fun loadEventM3u8(startTime: Long, item: PlaybackInfoEntity?) {
        if (startTime <= 0L) {
            RaltaraLogUtils.i(TAG, "loadCouldEventM3u8 startTime is zero")
            return
        }
        // The start is normalized with getTimeLength10 and then used both as the request start
        // and, scaled back up, to look up the day.
        val elemStartTime = TimeTools.getTimeLength10(startTime)
        RaltaraLogUtils.i(TAG,
            "loadCouldEventM3u8 startTime $elemStartTime id ${BasicTools.getPrivateMsg(item?.alarmId)}")
        //重置流媒体图像模式
        binding.idCloudPlaybackLayout.hideImageLayout()
        // Stored before the paid-storage check, so a later download targets this item even if
        // playback stops at the empty state.
        pendingEntity = item
        val openCloud = DeviceInfoCache.isCloudStoragePaid()
        if (openCloud) {
            RaltaraLogUtils.i(TAG, "loadCouldEventM3u8 is open cloud")
            val startTimeMillis = TimeTools.getTimeLength13(elemStartTime)
            // A day with no cached full events shows the empty state, even if the list itself has
            // entries for that day.
            if (fullEventMap[startTimeMillis] == null) {
                RaltaraLogUtils.i(TAG, "current date data is null")
                binding.idCloudPlaybackLayout.showEmptyState()
                return
            }
            RaltaraLogUtils.i(TAG, "loadCouldEventM3u8 start filter")
            // The end is the normalized start plus 3600, one hour when the start is in seconds.
            val endTime = (elemStartTime + 60 * 60).toLong()
            val success = fragment.activity;
            // The request and the UI updates run in a runOnUiThread block; if the fragment has no
            // activity, none of them run.
            success?.runOnUiThread {
                RaltaraLogUtils.i(TAG, "thread ${Thread.currentThread()}")
                binding.idCloudPlaybackLayout.showPlayingUi()
                RaltaraLogUtils.i(TAG, "loadCouldEventM3u8 BasicObserver endTime $endTime")
                if (playSpeed != -1 && playSpeed > 1) {
                    RaltaraLogUtils.i(TAG, "loadCouldEventM3u8 BasicObserver loadCouldSpeedEventM3u8")
                    viewModel?.loadCloudSpeedM3u8(fragment, speedM3uLback, elemStartTime, endTime, playSpeed)
                } else {
                    RaltaraLogUtils.i(TAG, "loadCouldEventM3u8 BasicObserver loadCouldEventM3u8")
                    viewModel?.loadCloudEventM3u8(fragment, m3u8Callback, elemStartTime, endTime)
                }
                // Playback time is stored in 13-digit form: for example 1,700,000,000 has 10
                // digits and becomes 1,700,000,000,000, while a 13-digit value is kept as it is.
                if (elemStartTime.toString().length < 13) {
                    uiCallback?.playbackTime = elemStartTime * 1000
                } else {
                    uiCallback?.playbackTime = elemStartTime
                }
                if (item == null) {
                    binding.idCloudPlaybackLayout.updateProgressAlarm("")
                } else {
                    binding.idCloudPlaybackLayout.updateProgressAlarm(item.alarmId ?: "")
                }
            }
        } else {
            RaltaraLogUtils.i(TAG, "loadCouldEventM3u8 not open cloud")
            binding.idCloudPlaybackLayout.showPlayingUi()
            if (playSpeed != -1 && playSpeed > 1) {
                RaltaraLogUtils.i(TAG, "loadCouldEventM3u8 not open cloud loadCouldSpeedEventM3u8")
                viewModel?.loadCloudSpeedM3u8(fragment, speedM3uLback, item?.startTime ?: 0L, item?.endTime ?: 0L, playSpeed)
            } else {
                RaltaraLogUtils.i(TAG, "loadCouldEventM3u8 not open cloud loadCouldEventM3u8")
                viewModel?.loadCloudEventM3u8(fragment, m3u8Callback, item?.startTime ?: 0L, item?.endTime ?: 0L)
            }
            if (item == null) {
                binding.idCloudPlaybackLayout.updateProgressAlarm("")
            } else {
                binding.idCloudPlaybackLayout.updateProgressAlarm(item.alarmId ?: "")
            }
        }
    }

    /**
     * A value of 1 or less, or -1, makes loadEventM3u8 use the normal stream.
     */
    fun setPlaySpeed(speed: Int) {
        playSpeed = speed
    }

    /**
     * Runs when playback reaches its end and decides what comes next: the next event later on the
     * same day, a jump to the next day, a reseek with the flag set when no later event exists, or
     * the empty state. The decision is gathered in three local flags during the stream and applied
     * in onComplete.
     */
    fun playCompletion() {
        RaltaraLogUtils.i(TAG, "playCompletion")
        var nextEvent: FullEventInfoEntity? = null
        var endFlag = false
        var noMoreEvents = false
        RaltaraLogUtils.i(TAG, "start fromIterable")
        val currentTime = binding.idTimeRuleView.currentTime
        // completeStartTime is the rule's current time after timeToTimeZoneMinus, divided by 1000,
        // and is compared directly with the events' s values below.
        val completeStartTime = TimeTools.timeToTimeZoneMinus(currentTime.toLong()) / 1000
        Flowable.fromIterable<Long>(fullEventMap.keys)
            .flatMap(Function<Long, Publisher<List<FullEventInfoEntity>>> {
                val entity = fullEventMap[it]
                val fullEvents = entity?.list ?: ArrayList()
                val currentBeginTimeMillis = TimeTools.getTimeLength13(completeStartTime)
                // Only the day that contains completeStartTime survives this stage: its list is
                // sorted by s in place, and every other day's list is cleared in place, which
                // empties those entries in fullEventMap as well.
                if (it == currentBeginTimeMillis) {
                    fullEvents.sortWith(compareBy<FullEventInfoEntity> { event -> event.s })
                } else {
                    fullEvents.clear()
                }
                return@Function Flowable.just<List<FullEventInfoEntity>>(fullEvents)
            }).flatMap(Function<List<FullEventInfoEntity>, Publisher<Any>> {
                val fullTimeMills =
                    uiCallback?.playbackTime ?: 0L
                val fullEventBeginTime = TimeTools.getTimeLength13(fullTimeMills)
                // If the stored playback time is on a different day from the completion point, the
                // first event of the current day is reused as a marker, with s set to
                // completeStartTime and e set to -1; onNext reads this as "day finished".
                if (fullEventBeginTime != TimeTools.getTimeLength13(completeStartTime)) {
                    if (it.size > 0) {
                        val entity = it[0]
                        entity.s = completeStartTime
                        entity.e = -1
                        return@Function Flowable.just<Any>(entity)
                    }
                    return@Function Flowable.empty<Any>()
                } else {
                    // Starting window of 86,400 (one day in seconds): it picks the event with the
                    // smallest s strictly after completeStartTime. For example, with
                    // completeStartTime 1000 and s values 900, 1300 and 1100, it picks 1100.
                    var minDelta = 24 * 60 * 60L
                    var fullEvent: FullEventInfoEntity? = null
                    for (entity in it) {
                        if (entity.s > completeStartTime
                            && entity.s - completeStartTime < minDelta
                        ) {
                            minDelta = entity.s - completeStartTime
                            fullEvent = entity
                        }
                    }
                    // When no later event exists, -1 (an Int) is sent, and onNext turns it into
                    // noMoreEvents.
                    return@Function Flowable.just<Any>(fullEvent ?: -1)
                }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver2<Any>() {
                override fun onComplete() {
                    super.onComplete()
                    // The day-finished case reloads full events, seeks with no item, and loads the
                    // list for completeStartTime + 1.
                    if (endFlag) {
                        //一天视频播放结束。
                        refreshFullEventData(completeStartTime)
                        uiCallback?.seekToEntity(completeStartTime, null)
                        loadData(completeStartTime + 1)
                    } else {
                        nextEvent?.let {
                            seekToEvent(it)
                        }
                        if (noMoreEvents) {
                            //没有找到事件。
                            refreshFullEventData(completeStartTime)
                            if (nextEvent == null) {
                                uiCallback?.seekToEntity(completeStartTime, null, true)
                            }
                        }
                        // Neither a next event nor the no-more signal arrived, which happens when
                        // every emitted list was empty, so the player shows the empty state.
                        if (!noMoreEvents && nextEvent == null) {
                            //当天没有事件。也没有剩餘的事件。
                            binding.idCloudPlaybackLayout.showEmptyState()
                        }
                    }
                }

                override fun onNext(item: Any) {
                    super.onNext(item)
                    if (item is Int) {
                        //没有更多事件
                        noMoreEvents = true
                    } else if (item is FullEventInfoEntity) {
                        // e equal to -1 only comes from the marker built in the previous stage, so
                        // real events are treated as the next event to play.
                        if (item.e == -1L) {
                            endFlag = true
                        } else {
                            //找到下一个事件
                            nextEvent = item
                        }
                    }
                }
            })
    }

    private fun seekToEvent(item: FullEventInfoEntity) {
        uiCallback?.seekToEntity(item.s, null)
    }

    /**
     * For every cached day with events, it sorts the list by s in place and compares the last
     * event's e with micros / 1000; if e is smaller, it refreshes full events for micros. Each day
     * that meets the test starts its own request.
     */
    fun checkFullEventEnd(micros: Long) {
        val seconds = micros / 1000
        for (time in fullEventMap.keys) {
            val cloudFullEventEntity = fullEventMap[time]
            val fullInfoList = cloudFullEventEntity?.list
            if (fullInfoList != null && fullInfoList.size > 0) {
                fullInfoList.sortWith(compareBy<FullEventInfoEntity> { it.s })
                val lastEvent = fullInfoList[fullInfoList.size - 1]
                if (lastEvent.e < seconds) {
                    refreshFullEventData(micros)
                }
            }
        }
    }

    fun refreshFullEventData(timeMills: Long) {
        updateFullEventData(timeMills, false)
    }

    /**
     * Reloads one day's full events and rebuilds the time rules. With isSkip set, it first stores
     * the day start as playback time in 13-digit form and then seeks to the given time once the
     * data has arrived. A failure leaves the cache and the rules unchanged.
     */
    fun updateFullEventData(time: Long, isSkip: Boolean) {
        RaltaraLogUtils.e(TAG, "-------------------update full event start-----------------")
        val startTime = TimeTools.getTimeLength13(time)
        val endTime = startTime + 24 * 60 * 60 * 1000 - 1000
        RaltaraLogUtils.i(TAG, "updateFullEventData startTime $startTime endTime $endTime")
        viewModel?.loadFullEventInfo(fragment,
            object : HttpResultObserver<CloudFullEventEntity>() {
                override fun onData(cloudFullEventEntity: CloudFullEventEntity?) {
                    super.onData(cloudFullEventEntity)
                    val fullEvents: List<FullEventInfoEntity>? =
                        cloudFullEventEntity?.list ?: ArrayList()
                    RaltaraLogUtils.i(TAG, "updateFullEventData : cloudFullEventEntity ${fullEvents?.size}")
                    if (isSkip) {
                        if (startTime.toString().length < 13) {
                            uiCallback?.playbackTime = startTime * 1000
                        } else {
                            uiCallback?.playbackTime = startTime
                        }
                    }
                    // A null result is not stored here (unlike loadFullEventData), so an earlier
                    // entry for this day stays in place.
                    cloudFullEventEntity?.let {
                        fullEventMap[startTime] = it
                        updateTimeRule()
                    }
                    if (isSkip) {
                        uiCallback?.seekToEntity(time, null)
                    }
                    RaltaraLogUtils.e(TAG,
                        "-------------------update full event end success-----------------")
                }

                override fun onFailure(errorCode: Int, errorMsg: String?, subErrCode: String?) {
                    super.onFailure(errorCode, errorMsg, subErrCode)
                    RaltaraLogUtils.e(TAG, "updateFullEventData : onFailed errorMsg $errorMsg errorCode $errorCode")
                    RaltaraLogUtils.e(TAG, "-------------------update full event end fail-----------------")
                }
            }, startTime, endTime)
    }

    /**
     * A list result always sets loadState to 1 and hides every overlay before
     * disposeCloudPlaybackData may show one again; only first pages set firstPageLoaded.
     */
    private fun loadCloudDataSuccess(isLoadMore: Boolean, cloudPlaybackEntity: CloudPlaybackEntity?, isAutoPlay: Boolean) {
        RaltaraLogUtils.i(TAG, "loadCloudDataSuccess : isLoadMore $isLoadMore")
        if (!isLoadMore) {
            firstPageLoaded = true
        }
        loadState = 1
        binding.idLoadLayout.idLoadingIv.clearAnimation()
        loadingAnimation?.stop()
        hideStatusLayouts()
        disposeCloudPlaybackData(isLoadMore, cloudPlaybackEntity, isAutoPlay)
        RaltaraLogUtils.e(TAG, "-------------------load cloud end-----------------")
    }

    /**
     * Applies one list page: a first page replaces the adapter data (or, when empty and final,
     * shows the watch or no-data overlay), and later pages are appended. It then sets the
     * load-more footer state, rebuilds the time rules and may auto-play.
     */
    private fun disposeCloudPlaybackData(
        isLoadMore: Boolean,
        cloudPlaybackEntity: CloudPlaybackEntity?,
        isAutoPlay: Boolean
    ) {

        RaltaraLogUtils.i(TAG, "disposeCloudPlaybackData : isLoadMore $isLoadMore")
        // A null entity or null list becomes an empty list, so the adapter calls below never
        // receive null.
        val dataList: MutableList<PlaybackInfoEntity> = cloudPlaybackEntity?.list ?: ArrayList()
        val position: Int = playbackInfoAdapter.data.size
        if (loadMorePage == 0) {
            //第一页数据。
            if (cloudPlaybackEntity != null && cloudPlaybackEntity.pageEnd && dataList.size == 0) {
                // Only watchHomeEn values 0 and 1 choose an overlay here; any other value leaves
                // all overlays hidden until disposePagerHintStatus runs below.
                val modelInfo = DeviceManager.getModelInfo()
                val modelStatus = modelInfo?.writable?.guardParm?.param?.watchHomeEn ?: 0
                RaltaraLogUtils.i(TAG, "loadCloudDataSuccess status $modelStatus")
                if (modelStatus == 0) {
                    binding.idWatchLayout.idRootLayout.visibility = View.VISIBLE
                } else if (modelStatus == 1) {
                    binding.idNoDataLayout.idRootLayout.visibility = View.VISIBLE
                }
            } else {
                //有数据了。替换现在的数据。
                playbackInfoAdapter.setNewInstance(dataList)
                // Runs for any first page that is not empty-and-final, including a non-final empty
                // page, which empties the adapter.
                uiCallback?.showGuideTips()
            }
        } else {
            playbackInfoAdapter.addData(dataList)
        }
        // The footer shows "no more" when the server marks the last page, or when a load-more page
        // comes back empty; otherwise the footer is reset so paging can go on.
        if ((cloudPlaybackEntity != null && cloudPlaybackEntity.pageEnd)
            || ((cloudPlaybackEntity != null && cloudPlaybackEntity.list?.isEmpty() == true) && isLoadMore)) {
            disposePagerHintStatus()
            playbackInfoAdapter.loadMoreModule.loadMoreEnd()
        } else {
            playbackInfoAdapter.loadMoreModule.loadMoreComplete()
        }
        updateTimeRule()
        locateTimeRule(isLoadMore, isAutoPlay)
    }

    /**
     * Only reacts to first-page results: it chooses what to play or where to seek when nothing is
     * playing yet. Load-more results return at once.
     */
    private fun locateTimeRule(isLoadMore: Boolean, isAutoPlay: Boolean) {
        RaltaraLogUtils.i(TAG, "locateTimeRule : isLoadMore $isLoadMore")
        if (isLoadMore) {
            return
        }
        val data = playbackInfoAdapter.data
        // With an empty list and nothing playing: without autoPlay it shows the empty state; with
        // autoPlay it seeks based on the selected day.
        if (data.size <= 0 && !binding.idCloudPlaybackLayout.currentCanPlaying) {
            RaltaraLogUtils.i(TAG, "locateTimeRule : data.size ${data.size}")
            if (isAutoPlay) {
                val selectTime = uiCallback?.getCurrentTime() ?: 0L
                val isTimeEqual = TimeTools.timeToTimeEqual(selectTime, System.currentTimeMillis())
                RaltaraLogUtils.i(TAG, "locateTimeRule selectTime $selectTime")
                RaltaraLogUtils.i(TAG, "isTimeEqual $isTimeEqual")
                // For today it seeks to 180,000 ms (three minutes) before now; for another day it
                // seeks to the s of the first cached full event, or shows the empty state when
                // that day has no events.
                if (isTimeEqual) {
                    //选择的是今天，定位到三分钟前。
                    uiCallback?.seekToEntity(System.currentTimeMillis() - 180000, null)
                } else {
                    val dayStartTime = TimeTools.getTimeLength13(uiCallback?.getCurrentTime() ?: 0L)
                    val cloudFullEventEntity = fullEventMap[dayStartTime]
                    if (cloudFullEventEntity != null) {
                        val fullInfoList = cloudFullEventEntity.list
                        if (fullInfoList != null && fullInfoList.isNotEmpty()) {
                            uiCallback?.seekToEntity(cloudFullEventEntity.list[0].s, null)
                            return
                        }
                    }
                    binding.idCloudPlaybackLayout.showEmptyState()
                }
            } else {
                binding.idCloudPlaybackLayout.showEmptyState()
            }
            return
        }
        // With rows present, auto-play starts from the first row, or from the row whose alarmId
        // equals uiCallback.deviceId when such a row exists.
        if (!binding.idCloudPlaybackLayout.currentCanPlaying && isAutoPlay) {
            var entity = data[0]
            if (uiCallback?.deviceId != null) {
                //优先定位到选中的告警。
                for (playbackInfo in data) {
                    if (playbackInfo.alarmId == uiCallback?.deviceId) {
                        entity = playbackInfo
                        break
                    }
                }
            }
            // Entries without bit 0x8000 show as images; video entries that start before
            // validVideoStartTime show a toast and the image; only the remaining videos are
            // streamed.
            if ((entity.alarmType and 0x8000L) != 32768L) {
                binding.idCloudPlaybackLayout.showImage(entity)
            } else if (entity.startTime < entity.validVideoStartTime) {
                ToastTools.showToastShort(2131755803)
                binding.idCloudPlaybackLayout.showImage(entity, true)
            } else {
                loadEventM3u8(entity.startTime, entity)
            }
            // The entity's startTime is scaled by 1000 and applied to both time rules, whichever
            // branch was taken above.
            val startMillis = entity.startTime * 1000
            binding.idTimeRuleView.setCurrentMillisTime(startMillis)
            binding.idCloudPlaybackLayout.getLandTimeRuleView().setCurrentMillisTime(startMillis)
        }
    }

    /**
     * Rebuilds both time rules from every cached day. Events are merged, kept or dropped according
     * to the filter indexes or the storage package type, marked with a video type, and then sorted
     * by startClock. The whole chain runs on the main thread.
     */
    private fun updateTimeRule() {
        RaltaraLogUtils.i(TAG, "updateTimeRule")
        val fullEventMapKeys: MutableSet<Long> = fullEventMap.keys
        // subscribeOn and observeOn both use the main thread, so the map is read on the same
        // thread that changes it in the callbacks.
        Flowable.fromIterable<Long>(fullEventMapKeys).subscribeOn(AndroidSchedulers.mainThread())
            .flatMap(Function<Long, Publisher<List<FullEventInfoEntity>>> {
                val fullEventInfoList = ArrayList<FullEventInfoEntity>()
                val entity = fullEventMap[it]
                val fullEvents = entity?.list ?: ArrayList()
                fullEventInfoList.addAll(fullEvents)
                // Each day's list is copied into a new list, so the flattening below does not
                // change the cached lists.
                Flowable.just<List<FullEventInfoEntity>>(fullEventInfoList)
            }).toList()
            .flatMapPublisher(Function<List<List<FullEventInfoEntity>>, Publisher<List<FullEventInfoEntity>>> {
                //合并所有天的事件
                Flowable.just<List<FullEventInfoEntity>>(it.flatten())
            })
            .flatMap(Function<List<FullEventInfoEntity>, Publisher<List<PlaybackVideoEntity>>> {
                val indexes = uiCallback?.timeIndexes ?: ArrayList()
                val newPlaybackList: MutableList<PlaybackVideoEntity> = ArrayList()
                // Read once for each rebuild; it decides which events are kept when no filter is
                // selected.
                val curOrderPkgType = DeviceInfoCache.getCloudStorageEntity().curOrderPkgType
                it.forEach{fullEventEntity ->
                    val videoType =
                        if (!filterFlags.contains(fullEventEntity.t and 0x0000000000000001L)
                            && !filterFlags.contains(fullEventEntity.t and 0x0000000000000002L)
                            && !filterFlags.contains(fullEventEntity.t and 0x0000000000000004L)
                            && !filterFlags.contains(fullEventEntity.t and 0x0000000000000020L)
                            && !filterFlags.contains(fullEventEntity.t and 0x0000000000000010L)
                            && !filterFlags.contains(fullEventEntity.t and 0x0000000000200000L)
                        ) {
                            // Type 2 when none of the filterFlags bits is set in t, and type 1
                            // otherwise. For example, t = 0x20 gives 32, which is in the array, so
                            // type 1; t = 0x1000000 gives 0 for every mask, and 0 is not in the
                            // array, so type 2.
                            2
                        } else {
                            1
                        }

                    // An empty index list, or a single -1, means no filter. Package type 1 keeps
                    // every event, package type 2 keeps only events with a non-zero t, and any
                    // other package type keeps none.
                    if (indexes.size <= 0 || (indexes.size == 1 && indexes[0] == -1)) {
                        //没有过滤条件，按套餐类型处理。
                        if (curOrderPkgType == 1) {
                            newPlaybackList.add(
                                PlaybackVideoEntity(
                                    TimeTools.timeToTimeZonePlus(fullEventEntity.s),
                                    TimeTools.timeToTimeZonePlus(fullEventEntity.e),
                                    videoType
                                )
                            )
                        } else if (curOrderPkgType == 2) {
                            // Under package type 2, events with t == 0 are left off the rule.
                            if (fullEventEntity.t != 0L) {
                                newPlaybackList.add(
                                    PlaybackVideoEntity(
                                        TimeTools.timeToTimeZonePlus(fullEventEntity.s),
                                        TimeTools.timeToTimeZonePlus(fullEventEntity.e),
                                        videoType
                                    )
                                )
                            }
                        }
                    } else {
                        //过滤条件不为空
                        if (fullEventEntity.t == 0L) {
                            // When a filter is set, events with t == 0 are still kept.
                            newPlaybackList.add(
                                PlaybackVideoEntity(
                                    TimeTools.timeToTimeZonePlus(fullEventEntity.s),
                                    TimeTools.timeToTimeZonePlus(fullEventEntity.e),
                                    videoType
                                )
                            )
                        } else {
                            // An event is kept if any selected index matches its bit: 1→0x1,
                            // 2→0x2, 3→0x20, 4→0x200000, 5→0x1000000. Other index values match
                            // nothing. For example, indexes [2, 4] with t = 0x200000 keep the
                            // event.
                            var isAdded = false
                            for (index in indexes) {
                                when (index) {
                                    1 -> {
                                        val cond =
                                            ((fullEventEntity.t and 0x0000000000000001L) == 0x0000000000000001L)
                                        isAdded = isAdded or cond
                                    }
                                    2 -> {
                                        val cond =
                                            ((fullEventEntity.t and 0x0000000000000002L) == 0x0000000000000002L)
                                        isAdded = isAdded or cond
                                    }
                                    3 -> {
                                        val cond =
                                            ((fullEventEntity.t and 0x0000000000000020L) == 0x0000000000000020L)
                                        isAdded = isAdded or cond
                                    }
                                    4 -> {
                                        val cond =
                                            ((fullEventEntity.t and 0x0000000000200000L) == 0x0000000000200000L)
                                        isAdded = isAdded or cond
                                    }
                                    5 -> {
                                        val cond =
                                            ((fullEventEntity.t and 0x0000000001000000L) == 0x0000000001000000L)
                                        isAdded = isAdded or cond
                                    }
                                }
                            }
                            if (isAdded) {
                                newPlaybackList.add(
                                    PlaybackVideoEntity(
                                        TimeTools.timeToTimeZonePlus(fullEventEntity.s),
                                        TimeTools.timeToTimeZonePlus(fullEventEntity.e),
                                        videoType
                                    )
                                )
                            }
                        }
                    }
                }
                RaltaraLogUtils.i(TAG, "updateTimeRule newPlaybackList size ${newPlaybackList.size}")
                Flowable.just<List<PlaybackVideoEntity>>(newPlaybackList)
            })
            .flatMap(Function<List<PlaybackVideoEntity>, Publisher<List<PlaybackVideoEntity>>> {
                //从小到大排序，避免时间轴片段重叠。
                Flowable.just<List<PlaybackVideoEntity>>(it.sortedBy { part -> part.startClock })
            })
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseObserver2<List<PlaybackVideoEntity>>() {
                override fun onNext(list: List<PlaybackVideoEntity>) {
                    super.onNext(list)
                    // The same sorted list is given to the portrait rule and to the landscape
                    // rule, so both always show the same parts.
                    binding.idTimeRuleView.timePartList = list
                    binding.idCloudPlaybackLayout.getLandTimeRuleView().timePartList = list
                }
            })
    }

    /**
     * Clears the per-day full event cache and the view model's cache; until full events are loaded
     * again, loadEventM3u8 with paid storage shows the empty state.
     */
    fun clearCache() {
        fullEventMap.clear()
        viewModel?.clearCache()
    }

    /**
     * Clears the list UI when loadState allows it, then loads the list with auto-play, without
     * refreshing full events.
     */
    fun loadDataForTime(time: Long) {
        resetLoadingUi()
        loadDataByTime(time, false)
    }

    fun loadDataByTime(time: Long, loadMore: Boolean) {
        loadDataInternal(time, loadMore, true)
    }

    /**
     * Requests one list page for the day of time. A first-page call clears the adapter and resets
     * paging, and a load-more call raises the page counter. It also installs the retry and refresh
     * listener on the play-status view each time it is called.
     */
    fun loadDataInternal(time: Long, loadMore: Boolean, autoPlay: Boolean) {
        val startTime = TimeTools.getTimeLength13(time)
        // Calls for the same day less than 200 ms apart are skipped, and the timestamp is still
        // updated, so a steady stream of calls under 200 ms apart keeps being skipped. This also
        // applies to load-more calls.
        if (lastStartTime == startTime && System.currentTimeMillis() - lastLoadTime < 200) {
            RaltaraLogUtils.i(TAG, "loadData loadDataTime pre time equal")
            lastLoadTime = System.currentTimeMillis()
            return
        }
        lastLoadTime = System.currentTimeMillis()
        lastStartTime = startTime
        RaltaraLogUtils.i(TAG, "loadData startTime $startTime isLoadMore $loadMore")
        val endTime = startTime + 24 * 60 * 60 * 1000 - 1000L
        if (!loadMore) {
            //加载更多不清空数据
            playbackInfoAdapter.data.clear()
            playbackInfoAdapter.notifyDataSetChanged()
            loadMorePage = 0
            hideStatusLayouts()
            resetLoadingUi()
        } else {
            loadMorePage++
        }
        // The filters, the selected time and the video mode are read when the request is sent;
        // onData then sets videoMode to false for later requests.
        val timeIndexes: MutableList<Int> = uiCallback?.timeIndexes ?: ArrayList()
        val totalPlaybackPosition = uiCallback?.selectedTime ?: 0L
        viewModel?.loadCloudEventData(fragment,
            object : HttpResultObserver<CloudPlaybackEntity>() {
                override fun onData(cloudPlaybackEntity: CloudPlaybackEntity?) {
                    super.onData(cloudPlaybackEntity)
                    uiCallback?.videoMode = false
                    loadCloudDataSuccess(loadMore, cloudPlaybackEntity, autoPlay)
                }

                override fun onFailure(errorCode: Int, errorMsg: String?, subErrCode: String?) {
                    super.onFailure(errorCode, errorMsg, subErrCode)
                    RaltaraLogUtils.e(TAG, "loadData : errorMsg $errorMsg errorCode $errorCode")
                    loadCloudDataFail(loadMore, autoPlay)
                    RaltaraLogUtils.e(TAG, "-------------------load cloud fail end-----------------")
                }
            }, startTime, endTime, timeIndexes, totalPlaybackPosition, loadMore, uiCallback?.videoMode ?: false)
        // Replaces the listener on every list load. onRefresh replays the last normal-stream URL
        // kept by m3u8Callback, and does nothing when none is stored yet.
        binding.idCloudPlaybackLayout.getPlayLoadAnimView().setOnRefreshListener(object : PlayStatusLayout.PlayStatusListener {
            override fun onSelectionChanged(enabled: Boolean) {
                SPManager.setDeviceMobileDataPlay(enabled)
            }

            override fun onRetry() {
            }

            override fun onRefresh() {
                if (!TextUtils.isEmpty(m3u8Callback.waitPlayUrl)) {
                    // The pause is cleared only when AppBasics reports a network state other than
                    // 0, but playback of the URL starts either way.
                    if (AppBasics.getNetworkState() != 0) {
                        uiCallback?.paused = false
                    }
                    binding.idCloudPlaybackLayout.getPlayLoadAnimView().startPlay(true)
                    binding.idCloudPlaybackLayout.playUrl(m3u8Callback.waitPlayUrl)
                } else {
                    RaltaraLogUtils.i(TAG, "waitPlayUrl is null")
                }
            }

        })
    }

    /**
     * Handles normal-stream results: a null entity, or an empty URL, shows the empty state; a
     * valid URL is stored for retry and played through playM3u8Url.
     */
    private val m3u8Callback = object : HttpResultObserver<CloudPlayM3u8Entity>() {

        // Starts empty and keeps the last valid URL; the speed callback never writes it, so a
        // retry replays the normal stream.
        var waitPlayUrl = ""

        override fun onData(m3u8InfoEntity: CloudPlayM3u8Entity?) {
            super.onData(m3u8InfoEntity)
            if (m3u8InfoEntity == null) {
                RaltaraLogUtils.i(TAG, "m3u8InfoEntity is null")
                binding.idCloudPlaybackLayout.showEmptyState()
                return
            }
            val playerUrl = m3u8InfoEntity.url ?: ""
            if (TextUtils.isEmpty(playerUrl)) {
                RaltaraLogUtils.i(TAG, "m3u8InfoEntity is null")
                binding.idCloudPlaybackLayout.showEmptyState()
                return
            }
            this.waitPlayUrl = playerUrl
            playM3u8Url(playerUrl)
        }

        override fun onFailure(errorCode: Int, errorMsg: String?, subErrCode: String?) {
            super.onFailure(errorCode, errorMsg, subErrCode)
            RaltaraLogUtils.i(TAG, "start get m3u8 errorMsg $errorMsg errorCode $errorCode")
            binding.idCloudPlaybackLayout.showEmptyState()
        }

    }

    /**
     * Handles speed-stream results the same way as m3u8Callback, but does not store the URL for
     * retry.
     */
    private val speedM3uLback = object : HttpResultObserver<CloudSpeedPlayM3u8Info>() {
        override fun onData(m3u8InfoEntity: CloudSpeedPlayM3u8Info?) {
            super.onData(m3u8InfoEntity)
            if (m3u8InfoEntity == null) {
                RaltaraLogUtils.i(TAG, "m3u8InfoEntity is null")
                binding.idCloudPlaybackLayout.showEmptyState()
                return
            }
            val playerUrl = m3u8InfoEntity.url ?: ""
            if (TextUtils.isEmpty(playerUrl)) {
                RaltaraLogUtils.i(TAG, "playerUrl is null")
                binding.idCloudPlaybackLayout.showEmptyState()
                return
            }
            playM3u8Url(playerUrl)
        }

        override fun onFailure(errorCode: Int, errorMsg: String?, subErrCode: String?) {
            super.onFailure(errorCode, errorMsg, subErrCode)
            RaltaraLogUtils.i(TAG, "start get m3u8 errorMsg $errorMsg errorCode $errorCode")
            binding.idCloudPlaybackLayout.showEmptyState()
        }
    }

    /**
     * Plays the URL according to the network state: 0 shows error code7998, 1 plays at once, and 2
     * to 5 play only when mobile-data playback is allowed, otherwise showing code7999. Any other
     * value does nothing.
     */
    private fun playM3u8Url(playerUrl: String) {
        val netState: Int = NetTools.getNetworkState(AppBasics.getApplication())
        when (netState) {
            0 -> {
                binding.idCloudPlaybackLayout.showError(ResultCodes.code7998)
            }
            1 -> {
                binding.idCloudPlaybackLayout.playUrl(playerUrl)
            }
            2, 3, 4, 5 -> {
                //移动网络下需要允许使用流量播放
                val deviceMobileDataPlay = SPManager.isMobileDataPlayAllowed()
                if (deviceMobileDataPlay) {
                    binding.idCloudPlaybackLayout.playUrl(playerUrl)
                } else {
                    binding.idCloudPlaybackLayout.showError(ResultCodes.code7999)
                }
            }
        }
    }

    /**
     * A failed first page shows the empty state and clears firstPageLoaded, so
     * disposePagerHintStatus then shows the load-failure overlay. A failed load-more only marks
     * the footer as failed. locateTimeRule may still seek by cached full events after a failure.
     */
    private fun loadCloudDataFail(isLoad: Boolean, isAutoPlay: Boolean) {
        RaltaraLogUtils.i(TAG, "loadCloudDataFail")
        if (!isLoad) {
            binding.idCloudPlaybackLayout.showEmptyState()
            firstPageLoaded = false
        }
        loadState = 2
        disposePagerHintStatus()
        locateTimeRule(isLoad, isAutoPlay)
    }

    /**
     * Writes the parts through the strategy's rule views, not the binding's, so nothing changes
     * when uiCallback is null.
     */
    internal fun setTimeRuleParts(list: List<PlaybackVideoEntity>) {
        uiCallback?.getTimeRuleView()?.timePartList = list
        uiCallback?.getLandTimeRuleView()?.timePartList = list
    }

    /**
     * If the rule's current time, converted with timeToTimeZoneMinus and divided by 1000, lies
     * strictly inside the deleted part, the player shows the empty state; touching either end does
     * not count.
     */
    internal fun checkVideoInRange(entity: PlaybackVideoEntity) {
        val currentTime = uiCallback?.getTimeRuleView()?.currentMillisTime ?: 0
        //当前时间落在该片段内时，重置播放界面。
        val playSeconds = TimeTools.timeToTimeZoneMinus(currentTime.toLong()) / 1000
        if (entity.startClock < playSeconds && entity.endClock > playSeconds) {
            binding.idCloudPlaybackLayout.showPlayingUi()
            binding.idCloudPlaybackLayout.showEmptyState()
        }
    }

    /**
     * Marks a time-rule part as deleted (type 255) when its startClock equals the startTime of an
     * alarm in gone, and copies that alarm's icon onto it; the part is always passed on. A null or
     * empty gone list leaves every part unchanged.
     */
    class MatchPlaybackFunction(private val gone: List<PlaybackInfoEntity>?) :
        Function<PlaybackVideoEntity, Publisher<PlaybackVideoEntity>> {

        override fun apply(entity: PlaybackVideoEntity): Publisher<PlaybackVideoEntity> {
            var goneAlarm: PlaybackInfoEntity? = null
            gone?.forEach {
                if (entity.startClock.toLong() == it.startTime) {
                    goneAlarm = it
                    // return@forEach only skips to the next element, so every alarm is checked,
                    // and with several matches the last one supplies the icon.
                    return@forEach
                }
            }
            if (goneAlarm != null) {
                entity.videoType = 255
                entity.alarmIcon = goneAlarm?.alarmIcon ?: ""
            }
            return Flowable.just(entity)
        }

    }

    /**
     * Collects the surviving time-rule parts on the main thread; deleted parts are checked against
     * the current play position instead of being kept. When the stream completes, it writes the
     * parts to both rules and replaces the adapter data with the remaining items.
     */
    private class TimeRuleObserver(
        private val helper: CloudPlaybackUIHelper,
        private val remaining: List<PlaybackInfoEntity>,
        gone: List<PlaybackInfoEntity>
    ) : BaseObserver2<PlaybackVideoEntity>() {

        private val timeParts: MutableList<PlaybackVideoEntity> = ArrayList()

        override fun onNext(t: PlaybackVideoEntity) {
            super.onNext(t)
            if (t.videoType == 255) {
                helper.checkVideoInRange(t)
            } else {
                timeParts.add(t)
            }
        }

        override fun onComplete() {
            super.onComplete()
            // The remaining list is copied with toMutableList before it is handed to the adapter,
            // so the adapter never holds the caller's list.
            helper.setTimeRuleParts(timeParts)
            helper.playbackInfoAdapter.setNewInstance(remaining.toMutableList())
        }
    }

    /**
     * Requests the dates that have video, and passes the result to the calendar dialog through
     * VideoDateListCallback.
     */
    fun getVideoDateList(dialog: CalendarCloudDialog) {
        RaltaraLogUtils.i(TAG, "getVideoDateListWithDeviceId")
        viewModel?.loadVideoDateList(fragment, VideoDateListCallback(dialog))
    }

    /**
     * Must be called first: it creates or reuses the fragment-scoped view model, stores the
     * adapter and the strategy, and gives all five status overlays the same background.
     */
    fun initialize(adapter: CloudPlaybackInfoAdapter, strategy: CloudPlaybackStrategy?) {
        this.viewModel = ViewModelProvider(fragment).get(CloudPlaybackModel::class.java)
        this.playbackInfoAdapter = adapter
        this.uiCallback = strategy

        val context = fragment.context
        // Without a context the background color falls back to 0.
        val colorBg = if (context != null) ContextCompat.getColor(context, R.color.light_black_bg) else 0

        binding.idLoadLayout.idRootLayout.setBackgroundColor(colorBg)
        binding.idLoadFailLayout.idRootLayout.setBackgroundColor(colorBg)
        binding.idNoDataLayout.idRootLayout.setBackgroundColor(colorBg)
        binding.idWatchLayout.idRootLayout.setBackgroundColor(colorBg)
        binding.idSevenDayLayout.idRootLayout.setBackgroundColor(colorBg)
    }
}
