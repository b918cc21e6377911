/*
 * Drives the local-recording playback screen: a horizontal date strip, a time ruler, an event list
 * and the player layout. On view creation it builds the lists and asks the device for storage
 * info, keeping a loading view up until onTfCardStatusChanged reports a status or a 10-second
 * handler timeout shows the failure layout. A status that allows playback calls loadData, whose
 * PlaybackLoadCallback hands the day's nodes to loadPlaybackMessageResult. That method caches the
 * nodes per day in two maps keyed by getTimeLength13, rebuilds the ruler segments and lets
 * disposePlay choose what to play. Ruler gestures come back through timeRuleListener, which plays
 * from the cache, reloads on a day change or preloads the next day. The isScrolling flag is shared
 * by the listener, the player time callback and selectTimeToPlay.
 */
package com.peldelia.iotplugin.ui.playback.local

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.iot.saaslibs.message.bean.ProWritable
import com.fenrevo.iotvideo.iotvideoplayer.ITimeListener
import com.fenrevo.iotvideo.messagemgr.MessageMgr
import com.fenrevo.iotvideo.messagemgr.PlaybackExistDateMessage
import com.fenrevo.iotvideo.messagemgr.PlaybackMessage
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.basic.BaseObserver2
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.FragmentLocalPlaybackBinding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.entity.PlaybackVideoEntity
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.tools.AnimTools
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.NetTools
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.PlaybackCallback
import com.peldelia.iotplugin.ui.playback.OnStateChangedListener
import com.peldelia.iotplugin.ui.playback.PlaybackActivity
import com.peldelia.iotplugin.ui.playback.ScrollDateAdapter
import com.peldelia.iotplugin.ui.setting.SettingActivity
import com.peldelia.iotplugin.ui.webview.WebViewActivity
import com.peldelia.iotplugin.ui.widget.ColoredClickableSpan
import com.peldelia.iotplugin.ui.widget.TimeRuleView
import com.peldelia.iotplugin.ui.widget.TouchProcessor
import com.peldelia.iotplugin.ui.widget.calendar.CalendarCallback
import com.peldelia.iotplugin.ui.widget.calendar.CalendarDialog
import com.peldelia.iotplugin.ui.widget.calendar.MonthDataEntity
import com.peldelia.iotplugin.ui.widget.decoration.SpaceDecoration
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.dialog.LoadingDialog
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LocalPlaybackFragment : BasicFragment<FragmentLocalPlaybackBinding>() {

    companion object {}

    private var viewModel: LocalPlaybackModel? = null
    /**
     * Zero for a fresh day load and raised by one for each load-more call.
     * loadPlaybackMessageResult chooses between appending and replacing the event list by this
     * value, and disposePlay shows the empty UI only while it is zero.
     */
    private var pageNum = 0

    private lateinit var dateAdapter: ScrollDateAdapter

    private lateinit var localPlaybackInfoAdapter: LocalPlaybackInfoAdapter
    /**
     * Set only when stopRecordThen reports failure at the start of a ruler gesture, and cleared by
     * onTimeChanged and onInteractionEnd. While it is set, player time updates do not move the
     * rulers, onTimeScrolled skips its day and preload checks, and selectTimeToPlay returns early.
     */
    var isScrolling = false
    private var loadingAnim: AnimationDrawable? = null
    private var uiLoadAnim: AnimationDrawable? = null

    private var calendarDialog: CalendarDialog? = null
    private var formatDialog: ConfirmOrCancelDialog? = null
    /**
     * Storage status that last started a load in the 1/5 branch of onTfCardStatusChanged, so a
     * repeated report of the same status does not reload. Branches 0 and else reset it to -1, so a
     * later 1 or 5 loads again.
     */
    private var lastTfCardStatus: Int? = -1
    /**
     * Callback of the most recent loadData call, replaced on each call. loadDayData only sends its
     * request once this has been set, meaning a normal load has happened first.
     */
    private var loadTask: PlaybackLoadCallback? = null

    /**
     * Ruler segments per day, keyed by the value getTimeLength13 gives for a time in that day. It
     * is written by loadPlaybackMessageResult and loadDayData, and this class never removes
     * entries, so days build up as the user moves around.
     */
    private val dateToVideoEntities = HashMap<Long, List<PlaybackVideoEntity>>()
    /**
     * Unfiltered playback nodes per day under the same keys as dateToVideoEntities.
     * hasLongPlayback, selectTimeToPlay and disposePlay read from it.
     */
    private val dateToPlaybackNodes = HashMap<Long, List<PlaybackMessage.PlaybackNode>>()
    /**
     * Raised on each updateTimeRuleParts call. A background merge applies its result only if this
     * still matches the value it captured.
     */
    private var timeRuleBuildId = 0

    private val timeRuleListener = object : TimeRuleView.OnTimeChangedListener {
        // Set when a next-day preload is sent and cleared by either loadDayData callback. Without
        // it, every scroll step within the last 5,000 ms of a day would send another request.
        private var nextDataPending = false

        fun setNextDataPending(pending: Boolean) {
            nextDataPending = pending
        }

        // A gesture first asks the player layout to stop any recording. isScrolling is raised only
        // when that stop fails.
        override fun onInteractionStart() {
            RaltaraLogUtils.i(logTag, "onScrollStart")
            viewBinding.idLocalPlaybackLayout.stopRecordThen(object : OnStateChangedListener {
                override fun onStateChanged(isSuccess: Boolean) {
                    if (!isSuccess) {
                        isScrolling = true
                    }
                }
            })
        }

        // timeText is in seconds, since it is multiplied by 1000 below. The label and the ruler's
        // time are updated before the isScrolling check, so they follow the finger even while the
        // day checks are skipped.
        override fun onTimeScrolled(timeText: Int, diffFromCurrentTime: Int) {
            viewBinding.idSelectedTimeTv.setText(TimeTools.dateFormatUTC(timeText))
            viewBinding.idTimeRuleView.currentTime = timeText

            if (isScrolling) {
                return
            }

            // check day change
            val currentTime = timeText.toLong() * 1000L - TimeTools.deviceZone
            val adapterLongTime = dateAdapter.selectedTime
            // Crossing midnight on the ruler moves the highlight in the date strip without loading
            // anything.
            if (TimeTools.getTimeLength13(currentTime) != TimeTools.getTimeLength13(adapterLongTime)) {
                updateDateSelection()
            }

            // preload next day
            val nextData = TimeTools.getTodayEnd(currentTime)
            // Within 5,000 ms of the value returned by getTodayEnd, the day holding the point one
            // second later is preloaded unless it is already cached. A miss sets nextDataPending
            // so only one request is outstanding.
            if (nextData - currentTime < 5000) {
                if (nextDataPending) {
                    return
                }
                RaltaraLogUtils.i(logTag, "onTimeChanged nextData check")
                if (dateToVideoEntities[TimeTools.getTimeLength13(nextData + 1000)] == null) {
                    RaltaraLogUtils.i(logTag, "onTimeChanged nextData is null")
                    nextDataPending = true
                    loadDayData(TimeTools.getTimeLength13(nextData + 1000))
                }
            }
        }

        // Fires when a gesture settles. It does nothing during a recording, so the playback
        // position cannot jump mid-record.
        override fun onTimeChanged(
            timeText: Int,
            diffFromCurrentTime: Int,
            start: Int,
            videoType: Int,
            hasMoveRight: Boolean
        ) {
            if (viewBinding.idLocalPlaybackLayout.recordStatus) {
                RaltaraLogUtils.i(logTag, "be recording")
                return
            }
            isScrolling = false
            RaltaraLogUtils.i(
                logTag,
                "onScrollFinished : currentTime $timeText videoType$videoType hasMoveRight $hasMoveRight"
            )
            showLoadingState()
            val selectTime = (timeText * 1000L) - TimeTools.deviceZone
            RaltaraLogUtils.i(logTag, "onScrollFinished : selectTime $selectTime")

            val adapterSelectTime = dateAdapter.selectedTime
            RaltaraLogUtils.i(logTag, "adapterSelectTime $adapterSelectTime")
            // check day change
            if (TimeTools.getTimeLength13(selectTime) != TimeTools.getTimeLength13(
                    adapterSelectTime
                )
            ) {
                loadPlaybackDay(selectTime)
            } else {
                selectTimeToPlay(selectTime)
            }
        }

        // Clears isScrolling without seeking, so the player's time updates move the rulers again.
        override fun onInteractionEnd() {
            RaltaraLogUtils.i(logTag, "onScrollCancel")
            isScrolling = false
        }
    }

    /**
     * Fetches the 24-hour window starting at currentTime's day key, using the current pageNum. It
     * only fills the two day maps and redraws the ruler; it does not touch the event list or the
     * player, and it is only called for the next-day preload.
     */
    private fun loadDayData(currentTime: Long) {
        val startTime = TimeTools.getTimeLength13(currentTime)
        val endTime = TimeTools.getTimeLength13(currentTime) + 24 * 60 * 60 * 1000
        if (loadTask != null) {
            viewModel?.loadData(this, object : HttpResultObserver<PlaybackMessage>() {
                override fun onData(data: PlaybackMessage?) {
                    super.onData(data)
                    RaltaraLogUtils.e(logTag, "loadData onSuccess")
                    val nodes = data?.playbackList ?: arrayListOf()
                    val nodesZone = arrayListOf<PlaybackMessage.PlaybackNode>()
                    nodesZone.addAll(nodes)

                    val videoList = arrayListOf<PlaybackVideoEntity>()
                    // Nodes are walked from last to first, so the ruler entities come out in
                    // reverse order. A node spanning 1,000 ms or less is dropped from the ruler:
                    // start 0 and end 800 is skipped, end 1,500 is kept. Kept times are shifted
                    // with timeToTimeZonePlus and given type 2.
                    for (index in nodes.size - 1 downTo 0) {
                        val timeNode = nodes[index]
                        val startTime = timeNode.startTime
                        val endTime = timeNode.endTime

                        val timeLength = Math.abs(startTime - endTime)
                        if (timeLength > 1 * 1000) {
                            videoList.add(
                                PlaybackVideoEntity(
                                    TimeTools.timeToTimeZonePlus(startTime),
                                    TimeTools.timeToTimeZonePlus(endTime), 2
                                )
                            )
                        } else {
                            RaltaraLogUtils.i(logTag, "loadData entity time < 1s ")
                        }
                    }
                    // The node map keeps every node, short ones included, so playback can still
                    // seek into a segment the ruler does not draw.
                    dateToPlaybackNodes[TimeTools.getTimeLength13(currentTime)] = nodesZone
                    dateToVideoEntities[TimeTools.getTimeLength13(currentTime)] = videoList
                    // Clearing the pending flag only after the redraw stops a fresh preload from
                    // starting while this day's segments are being merged.
                    updateTimeRuleParts()
                    timeRuleListener.setNextDataPending(false)
                }

                override fun onFailure(code: Int, errorMsg: String?, httpMsg: String?) {
                    super.onFailure(code, errorMsg, httpMsg)
                    timeRuleListener.setNextDataPending(false)
                }
            }, startTime, endTime, pageNum)
        }

    }

    /**
     * Carries the requested time and the isDefaultPlay choice into loadPlaybackMessageResult. A
     * null payload is handled like a failure and shows the failure layout.
     */
    private class PlaybackLoadCallback(
        private val fragment: LocalPlaybackFragment, private val time: Long,
        private val isDefaultPlay: Boolean
    ) : HttpResultObserver<PlaybackMessage>() {

        override fun onData(data: PlaybackMessage?) {
            super.onData(data)
            RaltaraLogUtils.e(fragment.logTag, "loadData onSuccess")
            if (data == null) {
                fragment.showLoadFail()
                return
            }
            fragment.loadPlaybackMessageResult(time, data, isDefaultPlay)
        }

        override fun onFailure(code: Int, errorMsg: String?, httpMsg: String?) {
            super.onFailure(code, errorMsg, httpMsg)
            RaltaraLogUtils.e(fragment.logTag, "loadData errorMsg $errorMsg errorCode $code")
            fragment.showLoadFail()
        }
    }

    /**
     * Swaps the loading view for the failure view and hides the list. The player is given
     * ResultCodes.code7995 as its error.
     */
    private fun showLoadFail() {
        viewBinding.idLoadLayout.idRootLayout.visibility = View.GONE
        viewBinding.idLoadFailLayout.idRootLayout.visibility = View.VISIBLE
        viewBinding.idSwipeRefreshLayout.visibility = View.INVISIBLE
        viewBinding.idLocalPlaybackLayout.onPlayError(ResultCodes.code7995)
    }

    /**
     * Message 1 is the timeout posted by requestTfInfoDelayed. onTfCardStatusChanged and onDestroy
     * remove it, so it only fires when no status arrived within 10 seconds.
     */
    private val handler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                1 -> {
                    viewBinding.idUiLoadLayout.visibility = View.GONE
                    viewBinding.idAllHintLayout.idUiNoResultLayout.visibility = View.GONE
                    showLoadFail()
                }
            }
            return true
        }

    })

    /**
     * Sends the storage-info query for the current device and arms the 10,000 ms fallback. The
     * reload button calls this again, so a retry restarts the whole status-then-load sequence
     * rather than reloading the list directly.
     */
    private fun requestTfInfoDelayed() {
        val request = HashMap<String, String>()
        request["leaf_path"] = "ProReadonly.tfInfo"
        MessageMgr.getInstance().notifyDevModelToServer(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            JSON.toJSONString(request)
        )
        handler.sendEmptyMessageDelayed(1, 10 * 1000L)
    }

    /**
     * Same query as requestTfInfoDelayed but without the timeout, so a late or missing reply
     * leaves the screen as it is. It is used after a recording starts.
     */
    private fun requestTfInfo() {
        val request = HashMap<String, String>()
        request["leaf_path"] = "ProReadonly.tfInfo"
        MessageMgr.getInstance().notifyDevModelToServer(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            JSON.toJSONString(request)
        )
    }

    /**
     * Turns the ruler's second-based time back into a device time with timeToTimeZoneMinus and
     * marks the strip item with the same day key as selected. The ruler times are only rewritten
     * when that conversion does not return -1.
     */
    private fun updateDateSelection() {
        val currentTime = viewBinding.idTimeRuleView.currentTime
        val realTime = TimeTools.timeToTimeZoneMinus(currentTime.toLong())
        val allData = dateAdapter.data
        for (data in allData) {
            if (TimeTools.getTimeLength13(data.currentTime) == TimeTools.getTimeLength13(realTime)) {
                data.isSelect = true
                if (realTime != -1L) {
                    viewBinding.idTimeRuleView.currentMillisTime = realTime
                    viewBinding.idLocalPlaybackLayout.landTimeRule.currentMillisTime = realTime
                }
            } else {
                data.isSelect = false
            }
        }
        dateAdapter.notifyDataSetChanged()
    }

    /**
     * Hides every status view under the player. showLoadingState and showRecordStatus call it
     * first and then show exactly one of them.
     */
    private fun hideStatusLayouts() {
        viewBinding.idLoadLayout.idRootLayout.visibility = View.GONE
        viewBinding.idLocalLoadSuccessfulIv.visibility = View.GONE
        viewBinding.idLoadFailLayout.idRootLayout.visibility = View.GONE
        viewBinding.idLocalHintLayout.idRootLayout.visibility = View.GONE
        viewBinding.idStorageRecordNoLayout.idRootLayout.visibility = View.GONE
    }

    /**
     * Reloads the selected day from scratch with default play, which picks the starting recording
     * itself.
     */
    fun resetLoadData() {
        RaltaraLogUtils.i(logTag, "resetLoadData")
        loadData(dateAdapter.selectedTime, true, false)
    }

    /**
     * Each call raises the host activity's currentPosition by one, so only the first resume after
     * it was 0 sees 1 and may start playback with onResume(true), and then only if the player is
     * not already showing. A null online value counts as online; only 0 switches to the
     * lost-connection view.
     */
    private fun refreshPlayerState() {
        val activity = activity as PlaybackActivity?
        activity?.currentPosition = activity?.currentPosition?.plus(1) ?: 1
        val currentPosition = (getActivity() as PlaybackActivity?)?.currentPosition ?: 0
        val modelInfo = DeviceManager.getModelInfo()
        val onlineValue: Int? = modelInfo?.readOnly?.online?.value
        RaltaraLogUtils.i(logTag, "initData onlineValue " + onlineValue + "}")
        if (onlineValue != 0) {
            if (activity == null) {
                viewBinding.idLocalPlaybackLayout.onResume(false)
            } else {
                if (activity !is PlaybackActivity) {
                    viewBinding.idLocalPlaybackLayout.onResume(false)
                } else {
                    if (currentPosition == 1) {
                        if (!viewBinding.idLocalPlaybackLayout.playerShowStatus) {
                            viewBinding.idLocalPlaybackLayout.onResume(true)
                        } else {
                            viewBinding.idLocalPlaybackLayout.onResume(false)
                        }
                    } else {
                        viewBinding.idLocalPlaybackLayout.onResume(false)
                    }
                }
            }
        } else {
            viewBinding.idLocalPlaybackLayout.onAppLostConnect()
        }
    }

    /**
     * Any previous calendar is dismissed and a new one built each time. Month pages request their
     * recorded dates through loadExistPlaybackDate, and tapping a date selects it in the strip,
     * scrolls to it and loads that day with default play.
     */
    private fun showCalendar() {
        context?.let {
            calendarDialog?.getDialog()?.dismiss()
            calendarDialog = CalendarDialog(it, object : CalendarCallback {
                override fun onMonthData(startTime: Long, endTime: Long, entity: MonthDataEntity) {
                    loadExistPlaybackDate(startTime, endTime, entity)
                }

                override fun onClickTime(time: Long, minTime: Int) {
                    calendarDialog?.getDialog()?.dismiss()
                    changeSelectTime(time)
                    dateAdapter.scrollToTime(time)
                    loadData(time, true, false)
                }
            })
            calendarDialog?.show()
            calendarDialog?.setSelectedDate(getSelectedDateTime())
        }
    }

    /**
     * The dialog is built once and reused; a second call while it is showing does nothing.
     */
    private fun showFormatDialog() {
        if (formatDialog?.isShowing == true) {
            return
        }
        if (formatDialog == null) {
            formatDialog = ConfirmOrCancelDialog(
                context,
                resources.getString(R.string.and_format_hint),
                resources.getString(R.string.and_cancel),
                resources.getString(R.string.and_ok)
            )
            formatDialog?.setButtonClickListener(object :
                ConfirmOrCancelDialog.OnButtonClickListener {
                override fun onConfirmClick(view: View?) {
                    formatDialog?.dismiss()
                }

                // In this dialog it is the cancel callback that stops playback, shows the waiting
                // dialog and sends goFormat through the LocalPlaybackCmd instance; the confirm
                // callback only closes the dialog.
                override fun onCancelClick(view: View?) {
                    formatDialog?.dismiss()
                    showLoadingDialog(
                        40,
                        getString(R.string.and_wait_other_user_handle),
                        object : LoadingDialog.OnTimeOutListener {
                            override fun onTimeOut(dialog: LoadingDialog?) {
                                ToastTools.showToastLong(getString(R.string.and_operate_failed))
                            }
                        }
                    )
                    viewBinding.idLocalPlaybackLayout.pausePlayback()
                    viewBinding.idLocalPlaybackLayout.onStop()
                    (createPluginCmd() as LocalPlaybackCmd?)?.goFormat()
                }
            })
        }
        formatDialog?.setBackgroundRes(R.color.transparent)
        formatDialog?.showDialog()
    }

    /**
     * The map is copied on the calling thread so the background merge is not affected by later
     * writes. Example: two quick calls stamp ids 3 and 4; if the merge for 3 finishes after 4 was
     * issued, its result is dropped and only 4's list reaches the rulers.
     */
    private fun updateTimeRuleParts() {
        val buildId = ++timeRuleBuildId
        val snapshot = HashMap(dateToVideoEntities)
        // Days are merged in the key order of the copied HashMap, so the combined list is not
        // sorted by date.
        Flowable.fromIterable(snapshot.keys)
            .observeOn(Schedulers.io())
            .flatMap { time ->
                Flowable.just(snapshot[time])
            }
            .toList()
            .map(PlaybackListFlattener).toFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver2<List<PlaybackVideoEntity>>() {
                override fun onNext(t: List<PlaybackVideoEntity>) {
                    super.onNext(t)
                    if (buildId != timeRuleBuildId) {
                        return
                    }
                    viewBinding.idTimeRuleView.timePartList = t
                    viewBinding.idLocalPlaybackLayout.landTimeRule.timePartList = t
                }
            })
    }

    // Joins the per-day lists into one list for the time rule
    private object PlaybackListFlattener :
        io.reactivex.functions.Function<List<List<PlaybackVideoEntity>?>, List<PlaybackVideoEntity>> {
        /**
         * Null day lists are skipped; the other lists are appended in the order they arrive.
         */
        override fun apply(dayLists: List<List<PlaybackVideoEntity>?>): List<PlaybackVideoEntity> {
            val all = arrayListOf<PlaybackVideoEntity>()
            for (dayList in dayLists) {
                if (dayList != null) {
                    all.addAll(dayList)
                }
            }
            return all
        }
    }

    /**
     * Falls back to the current clock when no strip item is selected, so the calendar always opens
     * on some date.
     */
    private fun getSelectedDateTime(): Long {
        // 遍历数据列表，找到选中的日期
        for (adapterData in dateAdapter.data) {
            if (adapterData.isSelect) {
                return adapterData.currentTime
            }
        }

        return System.currentTimeMillis()
    }

    /**
     * The date strip and event adapter must exist before anything else here, because later loads
     * and ruler callbacks read dateAdapter and localPlaybackInfoAdapter. The offline branch
     * applies the same layout steps as showInitialLayout and also shows the lost-connection view.
     */
    private fun initData() {
        initDateList()
        initEventList()
        val modelInfo = DeviceManager.getModelInfo()
        val onlineValue: Int? = modelInfo?.readOnly?.online?.value
        RaltaraLogUtils.i(logTag, "initData onlineValue " + onlineValue + "}")
        if (onlineValue != 0) {
            showInitialLayout()
        } else {
            viewBinding.idLocalPlaybackLayout.onAppLostConnect()

            applyScreenOrientation(BasicTools.getScreenOrientation())
            viewBinding.idSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        }

        // The full-screen loader stays up until onTfCardStatusChanged hides it or the handler
        // timeout shows the failure layout.
        showUiLoading()

        requestTfInfoDelayed()

        if (DeviceInfoCache.isCloudStoragePaid()) {
            BiEventManager.reportEventWithErrorCode("local_record_payment", 0)
        } else {
            BiEventManager.reportEventWithErrorCode("local_record_free", 0)
        }
        // The hint button is sized to half the screen width; today's day number fills the month
        // button.
        val buttonWidth: Int = AppBasics.getScreenWidth() / 2
        val layoutParams = viewBinding.idLocalHintLayout.idGoLookLook.layoutParams
        layoutParams.width = buttonWidth
        val dayText = TimeTools.getDayText(System.currentTimeMillis())
        viewBinding.idTodayMonthTv.setText(dayText.toString())
    }

    /**
     * todayPosition is the item count, so the strip scrolls to its last item. The item click runs
     * selectDateItem whether or not stopping a recording succeeded.
     */
    private fun initDateList() {
        dateAdapter = ScrollDateAdapter(false)
        viewBinding.idDateView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.idDateView.adapter = dateAdapter
        dateAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                viewBinding.idLocalPlaybackLayout.stopRecordThen(object : OnStateChangedListener {
                    override fun onStateChanged(isSuccess: Boolean) {
                        selectDateItem(position)
                    }
                })
            }
        })
        val todayPosition: Int = dateAdapter.data.size
        viewBinding.idDateView.scrollToPosition(todayPosition - 1)

        context?.let {
            viewBinding.idDateView.addItemDecoration(
                SpaceDecoration().setLeftSpace(com.raltara.diplibrary.R.dimen.dp_8)
                    .setRightSpace(com.raltara.diplibrary.R.dimen.dp_8)
                    .setExcludeOuterSides(true).setContext(it)
            )
        }
    }

    /**
     * Most click handlers first go through stopRecordThen, so a running recording is stopped
     * before the user leaves for the calendar, the web page or settings. The purchase page address
     * depends on PtHttpTools.isReleaseServer, and the two purchase buttons pass 10 and 13 to
     * WebViewActivity.start.
     */
    private fun initEvent() {
        viewBinding.idTodayMonthLayout.setOnClickListener {
            viewBinding.idLocalPlaybackLayout.stopRecordThen(object :
                OnStateChangedListener {
                override fun onStateChanged(isSuccess: Boolean) {
                    showCalendar()
                }
            })
        }
        viewBinding.idLocalHintLayout.idGoLookLook.setOnClickListener {
            viewBinding.idLocalPlaybackLayout.stopRecordThen(object :
                OnStateChangedListener {
                override fun onStateChanged(isSuccess: Boolean) {
                    context?.let { context ->
                        val url: String = if (PtHttpTools.isReleaseServer()) {
                            "https://shop.example/h5/trade/#/"
                        } else {
                            "https://shop-dev.example/h5/trade/#/"
                        }
                        val title = context.resources.getString(R.string.cloud_service)
                        WebViewActivity.start(context, title, url, 10)
                    }
                }
            })
        }
        viewBinding.idStorageRecordNoLayout.idGoOpen.setOnClickListener {
            viewBinding.idLocalPlaybackLayout.stopRecordThen(object :
                OnStateChangedListener {
                override fun onStateChanged(isSuccess: Boolean) {
                    SettingActivity.start(activity, "WATCH_TF_TAG")
                }
            })
        }

        // The same listener object is also given to the playback layout below, so both rulers
        // share one nextDataPending flag and one isScrolling path.
        viewBinding.idTimeRuleView.setOnTimeChangedListener(timeRuleListener)
        viewBinding.idTimeRuleView.setRulerViewClickListener(object : TouchProcessor.TouchListener {
            override fun onClick(view: View?, data: Any?) {
                RaltaraLogUtils.i(logTag, "initEvent : onDoubleClick")
            }

            override fun onLongPress(view: View?, data: Any?) {
                RaltaraLogUtils.i(logTag, "initEvent : onSingleClick")
                if (viewBinding.idLocalPlaybackLayout.recordStatus) {
                    ToastTools.showToastLong(R.string.and_record_limit)
                }
            }
        })
        // The ruler is limited by the LIMIT_TODAY_END_TIME strategy and starts at the value
        // getTodayTimeLength13 returns.
        viewBinding.idTimeRuleView.setLimitMaxTimeStrategy(
            TimeRuleView.LimitMaxTimeStrategy.LIMIT_TODAY_END_TIME)
        viewBinding.idTimeRuleView.currentMillisTime = TimeTools.getTodayTimeLength13()
        viewBinding.idLoadFailLayout.idReloadTv.setOnClickListener {
            requestTfInfoDelayed()
        }

        // Player progress moves both rulers unless a gesture is holding isScrolling.
        viewBinding.idLocalPlaybackLayout.setTimeListener2(object : ITimeListener {
            override fun onTime(time: Long) {
                if (isScrolling) {
                    return
                }
                viewBinding.idTimeRuleView.currentMillisTime = time
                viewBinding.idLocalPlaybackLayout.landTimeRule.currentMillisTime = time
            }
        }).setControlListener(object :
            LocalPlaybackLayout.PlaybackActionListener {
            override fun onRecordClick() {
                this@LocalPlaybackFragment.startRecordWithPermissionCheck()
            }

            override fun onRecordStarted() {

            }

            // Only requests landscape on the top activity; the layout change arrives later through
            // onScreenOrientationChanged. If no top activity is known, nothing happens.
            override fun onFullScreenClick() {
                val topActivity = ActivityManager2.getInstance().topActivity
                RaltaraLogUtils.i(logTag, "fullScreen : topActivity is $topActivity")
                if (topActivity == null) {
                    return
                }
                topActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            override fun onSkipClick() {
                SettingActivity.start(activity, "WATCH_TF_TAG")
            }
        }).setTimeRuleListener(timeRuleListener).setPlaybackCallback(object : PlaybackCallback() {
            // Entering landscape shows a loading dialog, which is dismissed when a status change
            // arrives with isToggle set.
            override fun notifyToggled(isLand: Boolean) {
                super.notifyToggled(isLand)
                if (isLand) {
                    showLoadingDialog(40, getString(R.string.and_loading))
                }
            }

            override fun notifyStatusChanged(state: Int, msg: String?, isToggle: Boolean) {
                super.notifyStatusChanged(state, msg, isToggle)
                if (isToggle) {
                    dismissLoadingDialog()
                }
            }
        })


        applyHostLocale()
        viewBinding.idAllHintLayout.idBuyCloudTv.setOnClickListener {
            context?.let { context ->
                val url: String = if (PtHttpTools.isReleaseServer()) {
                    "https://shop.example/h5/trade/#/"
                } else {
                    "https://shop-dev.example/h5/trade/#/"
                }
                val title = context.resources.getString(R.string.cloud_service)
                WebViewActivity.start(context, title, url, 13)
            }
        }
    }

    private fun showUiLoading() {
        viewBinding.idUiLoadLayout.visibility = View.VISIBLE
        uiLoadAnim = AnimTools.starDrawableAnim(viewBinding.idUiLoadIv)
        uiLoadAnim?.start()
    }

    /**
     * The load-more view is attached here, and loadPlaybackMessageResult later ends or completes
     * loading on this module.
     */
    private fun initEventList() {
        localPlaybackInfoAdapter = LocalPlaybackInfoAdapter()
        localPlaybackInfoAdapter.loadMoreModule.loadMoreView = SimpleLoadMoreView()
        viewBinding.idEventRv.adapter = localPlaybackInfoAdapter
        viewBinding.idEventRv.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Shows the purchase button, its hint and the skip layout only when cloud storage is not paid,
     * and hides all three otherwise.
     */
    fun applyHostLocale() {
        if (DeviceInfoCache.isCloudStoragePaid()) {
            viewBinding.idAllHintLayout.idBuyCloudTv.visibility = View.GONE
            viewBinding.idAllHintLayout.idBuyCloudHintTv.visibility = View.GONE
            viewBinding.idAllHintLayout.idCloudSkipLayout.visibility = View.GONE
        } else {
            viewBinding.idAllHintLayout.idBuyCloudTv.visibility = View.VISIBLE
            viewBinding.idAllHintLayout.idBuyCloudHintTv.visibility = View.VISIBLE
            viewBinding.idAllHintLayout.idCloudSkipLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Merges every cached day, sorts the nodes newest-start first and writes the newest node's end
     * into lastPlaybackEndTime as a side effect. It reads data[0], so at least one cached node is
     * required.
     */
    private fun hasLongPlayback(): Boolean {
        val data = arrayListOf<PlaybackMessage.PlaybackNode>()
        for (time in dateToPlaybackNodes.keys) {
            val nodes: List<PlaybackMessage.PlaybackNode> = dateToPlaybackNodes[time] ?: arrayListOf()
            data.addAll(nodes)
        }
        data.sortWith(PlaybackStartTimeComparator)
        val startTime: Long = data[0].endTime
        viewBinding.idLocalPlaybackLayout.lastPlaybackEndTime = startTime

        val endTime: Long = data[0].startTime
        val lastStartTime = data[data.size - 1].endTime
        // Span from the newest start to the oldest end, compared with 180,000 ms (three minutes).
        // Example: newest start 10,000 and oldest end 9,900 give a diff of 100, so the result is
        // false.
        val diff = Math.abs(lastStartTime - endTime)
        return diff > 3 * 60 * 1000
    }

    /**
     * Orders by start time descending: starts 100 and 200 sort as 200, then 100.
     */
    private object PlaybackStartTimeComparator : Comparator<PlaybackMessage.PlaybackNode> {
        override fun compare(o1: PlaybackMessage.PlaybackNode, o2: PlaybackMessage.PlaybackNode): Int {
            return o2.startTime.compareTo(o1.startTime)
        }
    }

    /**
     * Hides the list and status views, shows the loading view and puts the player into its playing
     * state while a load runs.
     */
    private fun showLoadingState() {
        hideStatusLayouts()
        viewBinding.idLocalLoadSuccessfulIv.visibility = View.GONE
        viewBinding.idSwipeRefreshLayout.visibility = View.INVISIBLE
        viewBinding.idLoadLayout.idRootLayout.visibility = View.VISIBLE
        loadingAnim = AnimTools.starDrawableAnim(viewBinding.idLoadLayout.idLoadingIv)
        viewBinding.idLocalPlaybackLayout.showPlayingState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The calendar redraws its views for the new configuration instead of being rebuilt.
        calendarDialog?.refreshViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending timeout keeps a late message 1 from touching views after the
        // fragment is gone.
        handler.removeCallbacksAndMessages(null)
        viewBinding.idLocalPlaybackLayout.releaseOnDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The player is interrupted whenever the fragment pauses; onResume decides whether to
        // start it again.
        viewBinding.idLocalPlaybackLayout.onPlaybackInterrupted()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on to the two-argument handler, which is expected to lead to
        // onRecordPermissionGranted or showNoPermissionToast.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * With ResultCodes.code7998 as the player's error, nothing is resumed. With code7999, the
     * player is refreshed only when getNetworkState returns 1. Any other state refreshes it.
     */
    override fun onResume() {
        super.onResume()
        val errorStatus = viewBinding.idLocalPlaybackLayout.playLoadView.playErrorStatus
        if (ResultCodes.code7998 == errorStatus) {
            return
        }
        if (ResultCodes.code7999 == errorStatus) {
            if (NetTools.getNetworkState(AppBasics.getApplication()) == 1) {
                refreshPlayerState()
            }
            return
        }
        refreshPlayerState()
    }

    override fun onStop() {
        super.onStop()
        viewBinding.idLocalPlaybackLayout.onStop()
    }

    /**
     * Unchecked cast of LocalPlaybackCmd to the requested type. showFormatDialog relies on
     * createPluginCmd returning that class.
     */
    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        return LocalPlaybackCmd::class.java as Class<T>
    }

    /**
     * The view model is obtained before initEvent and initData because every later load goes
     * through it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(LocalPlaybackModel::class.java)
        initEvent()
        initData()
    }

    /**
     * Loads one day, from the day key of time to that key plus 86,400,000 ms. A fresh load resets
     * pageNum, empties the event list and shows the loading view; a load-more raises pageNum. The
     * new PlaybackLoadCallback replaces loadTask, and isSmoothScroll is passed on as its
     * isDefaultPlay.
     */
    fun loadData(time: Long, isSmoothScroll: Boolean, isLoadMore: Boolean) {
        RaltaraLogUtils.i(logTag, "loadData")
        viewBinding.idLocalPlaybackLayout.disableTimeUpdate()
        updateTimeRuleTime(time)
        val startTime = TimeTools.getTimeLength13(time)
        val endTime = TimeTools.getTimeLength13(time) + 24 * 60 * 60 * 1000
        if (!isLoadMore) {
            pageNum = 0
            localPlaybackInfoAdapter.data.clear()
            localPlaybackInfoAdapter.notifyDataSetChanged()
            showLoadingState()
        } else {
            pageNum += 1
            hideStatusLayouts()
        }
        viewModel?.removeObserver(this)
        loadTask = PlaybackLoadCallback(this, time, isSmoothScroll)
        loadTask?.let {
            viewModel?.loadData(this, it, startTime, endTime, pageNum)
        }
    }

    /**
     * Reloads only when ruleTime is on another day than the strip's selection, and then moves the
     * strip highlight. Playback is seeked, not default-played, because isSmoothScroll is false.
     */
    fun loadPlaybackDay(ruleTime: Long) {
        val adapterDay = TimeTools.getTimeLength13(dateAdapter.selectedTime)
        if (TimeTools.getTimeLength13(ruleTime) != adapterDay) {
            RaltaraLogUtils.i(logTag, "skipDayUpdateData ruleTime $ruleTime")
            loadData(ruleTime, false, false)
            updateDateSelection()
        }
    }

    /**
     * Looks first for a cached node containing selectTime, otherwise for the nearest node starting
     * after it; minDiff 0 means none found yet. Example: select 5,000 with nodes 1,000–4,000,
     * 6,000–9,000 and 8,000–9,500 gives diffs 1,000 and 3,000, so 6,000–9,000 plays from 6,000. An
     * uncached day triggers a load instead.
     */
    fun selectTimeToPlay(selectTime: Long) {
        if (isScrolling) {
            RaltaraLogUtils.i(logTag, "selectTimeToPlay onScrollStart $isScrolling")
            return
        }
        if (dateToPlaybackNodes[TimeTools.getTimeLength13(selectTime)] == null) {
            RaltaraLogUtils.i(logTag, "map dat is null selectTime $selectTime")
            loadData(selectTime, false, false)
            return
        }
        var selectNode: PlaybackMessage.PlaybackNode? = null
        var minDiff = 0L
        var nearestNode: PlaybackMessage.PlaybackNode? = null
        // The break only leaves the inner loop, so all cached days are searched, and a containing
        // node found in a later day replaces an earlier match.
        for (key in dateToPlaybackNodes.keys) {
            val nodes: List<PlaybackMessage.PlaybackNode> = dateToPlaybackNodes[key] ?: arrayListOf()
            RaltaraLogUtils.i(logTag, "selectTimeItemList key $key size == ${nodes.size}")
            for (node in nodes) {
                if (selectTime >= node.startTime && selectTime <= node.endTime) {
                    selectNode = node
                    break
                }
                // remember the closest recording that starts after the selected time
                val diff = Math.abs(node.startTime - selectTime)
                if ((minDiff == 0L && node.startTime > selectTime) || (diff < minDiff && node.startTime > selectTime)) {
                    nearestNode = node
                    minDiff = diff
                }
            }
        }
        RaltaraLogUtils.i(logTag, "changeSelectDateScrollDate : selectTime $selectTime")
        // With no match and no later node, playback is stopped and the empty UI shown; the status
        // views below are refreshed in every case.
        if (selectNode == null && nearestNode == null) {
            RaltaraLogUtils.i(logTag, "selectTimeToPlay")
            viewBinding.idLocalPlaybackLayout.pausePlayback()
            viewBinding.idLocalPlaybackLayout.onStop()
            viewBinding.idLocalPlaybackLayout.showEmptyUi()
        } else {
            RaltaraLogUtils.i(logTag, "changeSelectDateScrollDate : startPlay selectNode $selectNode")
            if (selectNode != null) {
                viewBinding.idLocalPlaybackLayout.settingDataSourceAndStartPlay(selectNode, selectTime)
            } else if (nearestNode != null) {
                viewBinding.idLocalPlaybackLayout.settingDataSourceAndStartPlay(nearestNode, nearestNode.startTime)
            }
        }
        loadingAnim?.stop()
        viewBinding.idLoadLayout.idRootLayout.visibility = View.GONE
        showRecordStatus()
    }

    /**
     * Ignored unless the fragment is resumed and the device reports online value 1. netType 0
     * reports ResultCodes.code7998 to the player, 1 restarts play, and 2 to 5 retry only when
     * isMobileDataPlayAllowed is true, otherwise code7999 is reported.
     */
    fun changeNetworkStatus(netType: Int) {
        if (!isResumed) {
            RaltaraLogUtils.i("IoTMonitorOwnerCmd", "changeNetworkStatus fragment is pause")
            return
        }
        val modelInfo = DeviceManager.getModelInfo()
        val onlineValue: Int? = modelInfo?.readOnly?.online?.value
        RaltaraLogUtils.i(logTag, "initData onlineValue " + onlineValue + "}")
        if (onlineValue == 1) {
            when (netType) {
                0 -> {
                    viewBinding.idLocalPlaybackLayout.onPlayError(ResultCodes.code7998)
                }

                1 -> {
                    viewBinding.idLocalPlaybackLayout.playLoadView.stopPlay()
                    if (!isResumed) {
                        viewBinding.idLocalPlaybackLayout.pausePlayback()
                        return
                    }
                    viewBinding.idLocalPlaybackLayout.retryPlay()
                }

                2, 3, 4, 5 -> {
                    if (SPManager.isMobileDataPlayAllowed()) {
                        if (!isResumed) {
                            return
                        }
                        viewBinding.idLocalPlaybackLayout.retryPlay()
                    } else {
                        viewBinding.idLocalPlaybackLayout.onPlayError(ResultCodes.code7999)
                    }
                }
            }
        }
    }

    /**
     * The event list shows for orientation 1 and hides for 2. The player height is applied at once
     * and again 50 ms later, presumably so the second pass uses window sizes measured after the
     * rotation.
     */
    fun onScreenOrientationChanged(orientation: Int) {
        if (orientation == 1) {
            viewBinding.idEventContentLayout.visibility = View.VISIBLE
        } else if (orientation == 2) {
            viewBinding.idEventContentLayout.visibility = View.GONE
        }
        applyScreenOrientation(orientation)
        viewBinding.idLocalPlaybackLayout.onOrientationChanged(orientation)
        AppBasics.getHandler().postDelayed(Runnable {
            applyScreenOrientation(orientation)
            onScreenOrientationApplied()
        }, 50L)
    }

    private fun onScreenOrientationApplied() {
    }

    /**
     * For orientation 1 the player height is 9/16 of the smaller of screen width and window
     * height, unless a large-screen fixed height applies. Example: width 1,080 and window height
     * 2,340 give 607, which is stored as the new dimension base if it differs. For 2 the height is
     * the shorter window side.
     */
    private fun applyScreenOrientation(orientation: Int) {
        if (orientation == 1) {
            val playerHeight: Int
            if (AppBasics.isLargeScreenLayout() && AppBasics.hasFixedPlayerHeight()) {
                playerHeight = AppBasics.getDimenBase()
            } else {
                val windowSize = DimensTools.getWindowSize(context)
                // 16:9 player height
                playerHeight = (Math.min(AppBasics.getScreenWidth(), windowSize.y) * 0.5625f).toInt()
                if (playerHeight != AppBasics.getDimenBase()) {
                    AppBasics.setDimenBase(playerHeight)
                }
            }
            viewBinding.idLocalPlaybackLayout.layoutParams.height = playerHeight
        } else if (orientation == 2) {
            val windowSize = DimensTools.getWindowSize(AppBasics.getApplication())
            val min = Math.min(windowSize.x, windowSize.y)
            viewBinding.idLocalPlaybackLayout.layoutParams.height = min
        }
    }

    /**
     * Runs the listener once any recording has been stopped; other classes use this before their
     * own actions.
     */
    fun setPlaybackLayoutListener(listener: OnStateChangedListener) {
        viewBinding.idLocalPlaybackLayout.stopRecordThen(listener)
    }

    /**
     * Cancels the storage-info timeout first, since a status has now arrived. Status 0 and
     * unlisted statuses stop playback and show a hint; 1 and 5 load the last three minutes' day
     * once per status change, with 5 also showing storage dialog 2; 4 shows dialog 1 and reloads
     * on every report.
     */
    fun onTfCardStatusChanged(modelInfo: ModelInfo?) {
        val remainSpace = modelInfo?.readOnly?.tfCardInfo?.info?.remainSpace
        val tfCardStatus: Int? = modelInfo?.readOnly?.tfCardInfo?.info?.tfCardStatus
        RaltaraLogUtils.i(logTag, "tfCardStatus $tfCardStatus")
        handler.removeCallbacksAndMessages(null)
        when (tfCardStatus) {
            0 -> {
                viewBinding.idUiLoadLayout.visibility = View.GONE
                uiLoadAnim?.stop()
                viewBinding.idAllHintLayout.idUiNoResultLayout.visibility = View.VISIBLE
                viewBinding.idLocalPlaybackLayout.pausePlayback()
                viewBinding.idLocalPlaybackLayout.onStop()
                viewBinding.idAllHintLayout.idHintTitleTv.text =
                    getString(R.string.and_un_insert_sd_card)
                viewBinding.idAllHintLayout.idHintOpTv.text =
                    getString(R.string.and_un_insert_sd_card_hint)
                lastTfCardStatus = -1

                applyHostLocale()
            }

            1, 5 -> {
                if (tfCardStatus == 5) {
                    viewBinding.idLocalPlaybackLayout.showStorageDialog(2)
                }
                viewBinding.idUiLoadLayout.visibility = View.GONE
                viewBinding.idAllHintLayout.idUiNoResultLayout.visibility = View.GONE
                if (tfCardStatus != lastTfCardStatus) {
                    // System.currentTimeMillis() - 180,000 sets the target day; near midnight this
                    // can still be the previous day.
                    loadData(System.currentTimeMillis() - 180 * 1000, true, false)
                    lastTfCardStatus = tfCardStatus
                }
            }

            4 -> {
                viewBinding.idUiLoadLayout.visibility = View.GONE
                uiLoadAnim?.stop()
                viewBinding.idLocalPlaybackLayout.pausePlayback()
                viewBinding.idLocalPlaybackLayout.onStop()
                viewBinding.idLocalPlaybackLayout.showStorageDialog(1)
                loadData(System.currentTimeMillis() - 180 * 1000, true, false)
                lastTfCardStatus = tfCardStatus
            }

            else -> {
                viewBinding.idUiLoadLayout.visibility = View.GONE
                uiLoadAnim?.stop()
                viewBinding.idAllHintLayout.idUiNoResultLayout.visibility = View.VISIBLE
                viewBinding.idLocalPlaybackLayout.pausePlayback()
                viewBinding.idLocalPlaybackLayout.onStop()
                viewBinding.idAllHintLayout.idHintTitleTv.text =
                    getString(R.string.and_broken_detect_hint)
                val format = getString(R.string.please_format)
                val spannableString = SpannableString(format)
                val spanColor: Int? = context?.resources?.getColor(R.color.colorPrimary)
                val clickableSpan = ColoredClickableSpan(spanColor ?: Color.BLACK, View.OnClickListener {
                    showFormatDialog()
                })
                // The link colour and click cover the please_format text from its third character
                // to the end, and tapping it opens showFormatDialog. LinkMovementMethod is needed
                // for the span to receive taps.
                spannableString.setSpan(clickableSpan, 2, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                viewBinding.idAllHintLayout.idHintOpTv.movementMethod = LinkMovementMethod.getInstance()
                viewBinding.idAllHintLayout.idHintOpTv.text = spannableString
                viewBinding.idAllHintLayout.idHintOpTv.highlightColor = Color.TRANSPARENT
                lastTfCardStatus = -1
            }
        }
    }

    /**
     * Applies one page of results on the main path. pageNum decides whether the event list is
     * appended to or replaced, and it is read before this call can change.
     */
    private fun loadPlaybackMessageResult(
        time: Long,
        playbackMsg: PlaybackMessage,
        isDefaultPlay: Boolean
    ) {
        synchronized(this) {
            RaltaraLogUtils.i(logTag, "loadPlaybackMessageResult")
            loadingAnim?.stop()
            viewBinding.idLoadLayout.idRootLayout.visibility = View.GONE
            showRecordStatus()
            if (pageNum > 0) {
                localPlaybackInfoAdapter.addData(playbackMsg.playbackList)
            } else {
                localPlaybackInfoAdapter.setNewInstance(playbackMsg.playbackList)
            }

            // A page of fewer than 10,000 items ends paging: 350 items call loadMoreEnd, while
            // exactly 10,000 leaves load-more open.
            if (playbackMsg.playbackList.size < 10000) {
                localPlaybackInfoAdapter.loadMoreModule.loadMoreEnd()
            } else {
                localPlaybackInfoAdapter.loadMoreModule.loadMoreComplete()
            }
            val nodes = playbackMsg.playbackList
            val nodesZone = arrayListOf<PlaybackMessage.PlaybackNode>()
            nodesZone.addAll(nodes)

            val videoList = arrayListOf<PlaybackVideoEntity>()
            for (index in nodes.size - 1 downTo 0) {
                val timeNode = nodes[index]
                val startTime = timeNode.startTime
                val endTime = timeNode.endTime

                val timeLength = Math.abs(startTime - endTime)
                if (timeLength > 1 * 1000) {
                    videoList.add(
                        PlaybackVideoEntity(
                            TimeTools.timeToTimeZonePlus(startTime),
                            TimeTools.timeToTimeZonePlus(endTime), 2
                        )
                    )
                } else {
                    RaltaraLogUtils.i(logTag, "loadPlaybackMessageResult entity time < 1s ")
                }
            }

            // Both day maps are overwritten for this day, so a later page replaces the cached
            // nodes instead of adding to them.
            dateToPlaybackNodes[TimeTools.getTimeLength13(time)] = nodesZone
            dateToVideoEntities[TimeTools.getTimeLength13(time)] = videoList
            updateTimeRuleParts()
            disposePlay(time, isDefaultPlay)
        }
    }

    /**
     * With no nodes on a first page, the empty UI shows and the ruler still moves to time. Default
     * play picks a recording itself; otherwise the node containing time is played, looking in the
     * previous day's cache as well before falling back to the empty UI.
     */
    private fun disposePlay(time: Long, isDefaultPlay: Boolean) {
        RaltaraLogUtils.i(logTag, "disposePlay playTime $time isDefaultPlay $isDefaultPlay")
        val data: List<PlaybackMessage.PlaybackNode> =
            dateToPlaybackNodes[TimeTools.getTimeLength13(time)] ?: arrayListOf()
        if (pageNum <= 0 && data.size <= 0) {
            RaltaraLogUtils.i(logTag, "disposePlay showEmptyUI")
            viewBinding.idLocalPlaybackLayout.showEmptyUi()
            updateTimeRuleTime(time)
        } else {
            RaltaraLogUtils.i(logTag, "disposePlay play")
            if (isDefaultPlay) {
                // 开始播放最近录像
                if (hasLongPlayback()) {
                    var playerEntity = findPlayingNode(data)
                    if (playerEntity == null) {
                        RaltaraLogUtils.i(logTag, "playerEntity is null")
                        if (TimeTools.timeToTimeDiffDay(time, System.currentTimeMillis()) == 0L) {
                            playerEntity = data[0]
                        } else {
                            playerEntity = data[data.size - 1]
                        }
                    }
                    RaltaraLogUtils.i(logTag, "playerEntity startTime " + playerEntity.startTime + " endTime " + playerEntity.endTime)
                    startNodePlay(playerEntity, playerEntity.startTime)
                } else {
                    // Short-span branch: the last node of the day is played from its start.
                    if (data.size <= 0) {
                        RaltaraLogUtils.i(logTag, "bug...")
                        return
                    }
                    val playerEntity = data[data.size - 1]
                    RaltaraLogUtils.i(logTag, "entity startTime " + playerEntity.startTime + " endTime " + playerEntity.endTime)
                    startNodePlay(playerEntity, playerEntity.startTime)
                }
            } else {
                for (entity in data) {
                    if (entity.startTime <= time && entity.endTime >= time) {
                        startNodePlay(entity, time)
                        return
                    }
                }

                // also look for the time in the previous day's recordings
                val duration: Long = 1 * 24 * 60 * 60 * 1000
                val yesterdayTime = time - duration
                val yesterdayList: List<PlaybackMessage.PlaybackNode> =
                    dateToPlaybackNodes[TimeTools.getTimeLength13(yesterdayTime)] ?: arrayListOf()
                if (yesterdayList.isEmpty()) {
                    viewBinding.idLocalPlaybackLayout.showEmptyUi()
                    return
                }
                RaltaraLogUtils.i(logTag, "query yesterdayList data")
                for (entity in yesterdayList) {
                    if (entity.startTime <= time && entity.endTime >= time) {
                        startNodePlay(entity, time)
                        return
                    }
                }
                viewBinding.idLocalPlaybackLayout.showEmptyUi()
            }
        }
    }

    /**
     * Finds a node strictly containing the current time minus 180,000 ms. Example: now 1,000,000
     * looks for 820,000, so a node from 800,000 to 900,000 matches; one ending exactly at 820,000
     * does not.
     */
    private fun findPlayingNode(data: List<PlaybackMessage.PlaybackNode>): PlaybackMessage.PlaybackNode? {
        val currentTime = System.currentTimeMillis() - 1000 * 180
        for (entity in data) {
            if (currentTime < entity.endTime && currentTime > entity.startTime) {
                return entity
            }
        }
        return null
    }

    /**
     * Both playback paths in this class, except selectTimeToPlay, start the player through this
     * method.
     */
    private fun startNodePlay(entity: PlaybackMessage.PlaybackNode, time: Long) {
        viewBinding.idLocalPlaybackLayout.settingDataSourceAndStartPlay(entity, time)
    }

    /**
     * Failures are only logged, so that calendar month keeps no marked dates.
     */
    private fun loadExistPlaybackDate(startTime: Long, endTime: Long, entity: MonthDataEntity) {
        RaltaraLogUtils.i(logTag, "loadExistPlaybackDate startTime $startTime endTime $endTime")
        viewModel?.observeExistDates(this, object : HttpResultObserver<PlaybackExistDateMessage>() {
            override fun onData(data: PlaybackExistDateMessage?) {
                super.onData(data)
                RaltaraLogUtils.i(logTag, "loadExistPlaybackDate onSuccessEntity")
                onExistDateLoaded(data, entity)
            }

            override fun onFailure(code: Int, errorMsg: String?, httpMsg: String?) {
                super.onFailure(code, errorMsg, httpMsg)
                RaltaraLogUtils.i(
                    logTag,
                    "loadExistPlaybackDate errorCode $code errorMsg $errorMsg httpMsg $httpMsg"
                )
            }
        }, startTime, endTime)
    }

    /**
     * A null message gives an empty list. The dates go to the calendar page given by entity.pos.
     */
    private fun onExistDateLoaded(message: PlaybackExistDateMessage?, entity: MonthDataEntity) {
        val dateNodeList = message?.playbackList ?: arrayListOf()
        val timeList = arrayListOf<Long>()
        for (dateNode in dateNodeList) {
            timeList.add(dateNode.dateTime)
        }
        calendarDialog?.updateMonthData(entity.pos, timeList)
    }

    /**
     * Moves both rulers to time and then syncs the strip highlight from the ruler.
     */
    private fun updateTimeRuleTime(time: Long) {
        viewBinding.idTimeRuleView.currentMillisTime = time
        viewBinding.idLocalPlaybackLayout.landTimeRule.currentMillisTime = time
        updateDateSelection()
    }

    /**
     * Marks the strip item on the same day as time, using timeToTimeEqual, and stops the player;
     * loading is left to the caller.
     */
    private fun changeSelectTime(time: Long) {
        RaltaraLogUtils.i(logTag, "changeSelectTime")
        val allData = dateAdapter.data
        for (adapterData in allData) {
            adapterData.isSelect = TimeTools.timeToTimeEqual(adapterData.currentTime, time)
        }
        dateAdapter.notifyDataSetChanged()
        viewBinding.idLocalPlaybackLayout.pausePlayback()
        viewBinding.idLocalPlaybackLayout.onStop()
    }

    /**
     * Selects exactly one strip item. A time of 0 or less loads the current day; otherwise the
     * item's own time is loaded with default play.
     */
    private fun selectDateItem(position: Int) {
        RaltaraLogUtils.i(logTag, "changeSelectTime")
        val allData = dateAdapter.data
        for (adapterData in allData) {
            adapterData.isSelect = false
        }
        val selectData: ScrollDateAdapter.Companion.ScrollDateEntity =
            dateAdapter.data[position] as ScrollDateAdapter.Companion.ScrollDateEntity
        selectData.isSelect = true
        val selectedTime = selectData.currentTime
        if (selectedTime <= 0) {
            loadData(System.currentTimeMillis(), true, false)
        } else {
            loadData(selectedTime, true, false)
        }

        dateAdapter.notifyDataSetChanged()

        viewBinding.idLocalPlaybackLayout.pausePlayback()
        viewBinding.idLocalPlaybackLayout.onStop()
    }

    /**
     * With all-day recording off (alldayEn not 1, or no model info), the no-record layout shows.
     * Otherwise paid cloud storage shows the success icon and unpaid shows the cloud hint.
     */
    fun showRecordStatus() {
        hideStatusLayouts()
        val modelInfo = DeviceManager.getModelInfo()
        val writable: ProWritable? = modelInfo?.writable
        val enable = writable?.recordParam?.param?.alldayEn == 1
        if (!enable) {
            viewBinding.idStorageRecordNoLayout.idRootLayout.visibility = View.VISIBLE
        } else {
            if (DeviceInfoCache.isCloudStoragePaid()) {
                viewBinding.idLocalLoadSuccessfulIv.visibility = View.VISIBLE
            } else {
                viewBinding.idLocalHintLayout.idRootLayout.visibility = View.VISIBLE
            }
        }
    }

    fun showNoPermissionToast() {
        ToastTools.showToastLong(R.string.and_no_storage_permission)
    }

    fun onRecordFailed() {
        dismissLoadingDialog()
        ToastTools.showToastLong(getString(R.string.and_operate_failed))
    }

    /**
     * Refreshes storage info without the timeout, so a missing reply leaves the screen unchanged.
     */
    fun onRecordStarted() {
        ToastTools.showToastLong(getString(R.string.and_be_recording))
        requestTfInfo()
    }

    /**
     * Sizes the player for the current orientation and sets the refresh colour.
     */
    fun showInitialLayout() {
        applyScreenOrientation(BasicTools.getScreenOrientation())
        viewBinding.idSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
    }

    fun onRecordPermissionGranted() {
        RaltaraLogUtils.i(logTag, "startRecord get permission")
        // Reached after storage permission is granted; recording starts in the player layout.
        viewBinding.idLocalPlaybackLayout.startRecord2()
    }

}
