/*
 * Drives a cloud playback screen: a player layout, two time rulers (portrait and landscape), a
 * scrolling date strip, a swipeable event list and event and face filters, with data work handed
 * to a CloudPlaybackStrategy presenter created in onViewCreated. Gestures on either ruler go
 * through one shared OnTimeChangedListener, which seeks within the current day or switches to
 * another day. While the user drags, a timeSyncing flag stops player progress from moving the
 * rulers. Many taps are not acted on at once but registered as an OnStateChangedListener on the
 * playback layout, which runs them when it reports a state change. currentDateEntity, selectedTime
 * and dayOffset hold the chosen day, and the date strip, arrow buttons and calendar keep them in
 * step.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import android.Manifest
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.utils.rxjava.IResultListener
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.FaceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.FragmentCloudPlaybackBinding
import com.peldelia.iotplugin.databinding.ViewVipRuleGuide1Binding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityConstant
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.entity.CloudEventFilterEntity
import com.peldelia.iotplugin.entity.FaceInfoEntity
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.callback.CompletionCallback
import com.peldelia.iotplugin.callback.IntCallback
import com.peldelia.iotplugin.callback.BooleanCallback
import com.peldelia.iotplugin.callback.BooleanQueryCallback
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.ui.PlaybackCallback
import com.peldelia.iotplugin.ui.aialbum.AiFaceAdapter
import com.peldelia.iotplugin.ui.aialbum.facemanager.AiFaceManagerActivity
import com.peldelia.iotplugin.ui.playback.OnStateChangedListener
import com.peldelia.iotplugin.ui.playback.ScrollDateAdapter
import com.peldelia.iotplugin.ui.playback.service.CloudServiceSetActivity
import com.peldelia.iotplugin.ui.setting.SettingActivity
import com.peldelia.iotplugin.ui.webview.WebViewActivity
import com.peldelia.iotplugin.ui.widget.TimeRuleView
import com.peldelia.iotplugin.ui.widget.calendar.CalendarCloudDialog
import com.peldelia.iotplugin.ui.widget.calendar.MonthDataEntity
import com.peldelia.iotplugin.ui.widget.calendar.CalendarCallback
import com.peldelia.iotplugin.ui.widget.decoration.SpaceDecoration
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.itemtouch.DividerItemDecoration
import com.peldelia.iotplugin.ui.widget.itemtouch.ItemTouchHelperCallback
import com.peldelia.iotplugin.ui.widget.itemtouch.ItemTouchHelperExtension
import com.peldelia.iotplugin.ui.widget.newwidget.AutoLineManager
import com.peldelia.iotplugin.ui.widget.newwidget.GuideLayout
import com.peldelia.iotplugin.ui.widget.player.PlayerAdapter
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions
import tv.danmaku.ijk.media.player.IMediaPlayer
import kotlin.math.min

@RuntimePermissions
class CloudPlaybackFragment : BasicFragment<FragmentCloudPlaybackBinding>() {
    /**
     * Null until onViewCreated builds it, so every call goes through a safe call and does nothing
     * before the view exists.
     */
    private var presenter: CloudPlaybackStrategy? = null

    /**
     * Kept as a field so setPlayType can scroll the date strip to the selected day later.
     */
    private val timeLayoutManager by lazy {
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
    private val faceAdapter by lazy { AiFaceAdapter() }
    /**
     * Assigned in initViews; setPlayType and setNoDataState use it, so they must only be called
     * after onViewCreated.
     */
    private lateinit var mPlaybackInfoAdapter: CloudPlaybackInfoAdapter
    private var itemTouchHelper: ItemTouchHelperExtension? = null

    /**
     * Read from the "ALARM_ID" argument and passed to the presenter in setupAdapters.
     */
    private var alarmId: String? = null
    private var forceRefresh: Boolean = false
    /**
     * Last position reported by the speed listener; the same value is passed to selectTimeIndex.
     */
    private var playType: Int = 0

    /**
     * Only one calendar dialog is kept; showCalendarDialog dismisses the previous one before
     * creating the next.
     */
    private var calendarDialog: CalendarCloudDialog? = null
    /**
     * True while a ruler drag is in progress; player updateTime and onTimeScrolled then stop
     * driving the rulers and the presenter.
     */
    private var timeSyncing: Boolean = false // 拖动时间轴时不联动

    /**
     * Day last chosen through the ruler, arrows or calendar; the calendar dialog opens on it.
     */
    private var selectedTime: Long = System.currentTimeMillis()
    /**
     * Days back from today. The arrow buttons keep it between 0 and 30, and calendar picks
     * recompute it from the chosen day.
     */
    private var dayOffset: Int = 0

    /**
     * Built once and reused, so initViews can remove and re-add it without stacking a second copy
     * on the face grid.
     */
    private var faceDecoration: SpaceDecoration = SpaceDecoration()
        .setLeftSpace(com.raltara.diplibrary.R.dimen.dp_8)
        .setTopSpace(com.raltara.diplibrary.R.dimen.dp_8)
        .setRightSpace(com.raltara.diplibrary.R.dimen.dp_12)
        .setExcludeOuterSides(true)
        .setExcludeBottom(true)
        .useDefaultContext()

    private val filterEventAdapter by lazy { FilterEventAdapter() }

    private val filterDecoration: SpaceDecoration = SpaceDecoration()
        .setTopSpace(com.raltara.diplibrary.R.dimen.dp_4)
        .setLeftSpace(com.raltara.diplibrary.R.dimen.dp_4)
        .setBottomSpace(com.raltara.diplibrary.R.dimen.dp_12)
        .setExcludeOuterSides(true)
        .setExcludeBottom(true)
        .useDefaultContext()

    // -------------------------时间轴 start-----------------------------
    private var currentDateEntity: ScrollDateAdapter.Companion.ScrollDateEntity? = null //当前日期

    private lateinit var mDateAdapter: ScrollDateAdapter

    /**
     * Shared by the portrait ruler and the landscape ruler, so currentSeconds reflects whichever
     * ruler moved last.
     */
    private val timeRuleListener = object : TimeRuleView.OnTimeChangedListener {
        // Timezone-adjusted ruler position divided by 1000. getDuration, requestPlay and the speed
        // listener read it.
        private var currentSeconds: Long = 0

        // Sync is turned on only when the playback layout calls back with forceRun false; until
        // then the player can still move the rulers.
        override fun onInteractionStart() {
            viewBinding.idCloudPlaybackLayout.setOnStateChangedListener(object : OnStateChangedListener {
                override fun onStateChanged(forceRun: Boolean) {
                    if (!forceRun) {
                        setTimeSyncing(true)
                    }
                }
            })
        }

        fun getCurrentSeconds(): Long {
            return currentSeconds
        }

        // The label always follows the drag, but while timeSyncing is true nothing else happens.
        // Values with fewer than 10 digits are logged and ignored.
        override fun onTimeScrolled(currentTime: Int, vm: Int) {
            viewBinding.idSelectedTimeTv.text =
                TimeTools.dateFormatUTC(currentTime)
            currentSeconds = TimeTools.timeToTimeZoneMinus(currentTime.toLong()) / 1000
            if (timeSyncing) {
                return
            }
            if (currentTime.toString().length < 10) {
                RaltaraLogUtils.e(logTag, "currentTime error")
                return
            }
            this@CloudPlaybackFragment.presenter?.highlightAlarm(currentTime, false)
            val currentTimeTemp =
                (currentDateEntity?.currentTime) ?: System.currentTimeMillis()
            // Compares the day of the dragged position with the day being shown; when they differ,
            // the presenter and the date strip switch to the new day during the drag.
            if (TimeTools.getTimeLength13(currentSeconds)
                != TimeTools.getTimeLength13(currentTimeTemp)
            ) { //跨天
                this@CloudPlaybackFragment.presenter?.selectTime(currentSeconds, false)
                mDateAdapter.selectDate(currentSeconds)
                currentDateEntity = mDateAdapter.getSelectedEntity()
            }
        }

        // Called when a drag settles. It returns early while the layout is recording, so a
        // recording is not interrupted by seeking.
        override fun onTimeChanged(
            currentTime: Int,
            startTime: Int,
            endTime: Int,
            vm: Int,
            byUser: Boolean
        ) {
            if (viewBinding.idCloudPlaybackLayout.getRecordStatus()) {
                RaltaraLogUtils.i(logTag, "be record")
                return
            }
            RaltaraLogUtils.i(logTag, "onScrollFinished")
            // Same day: both rulers and the player move to the new time, and sync is released 500
            // ms later so late player updates cannot pull the ruler back. Other day: the strip and
            // presenter change day, and sync is released at once.
            val currentTimeNew = TimeTools.timeToTimeZoneMinus(currentTime.toLong())
            val currentTimeTemp =
                (currentDateEntity?.currentTime) ?: System.currentTimeMillis()
            val currentDateTime = TimeTools.getTimeLength13(currentTimeNew)
            if (currentDateTime == TimeTools.getTimeLength13(currentTimeTemp)) {
                RaltaraLogUtils.i(logTag, "onScrollFinished : currentTime $currentTime")
                viewBinding.idTimeRuleView.setCurrentMillisTime(currentTimeNew)
                viewBinding.idCloudPlaybackLayout.getLandTimeRuleView()
                    .setCurrentMillisTime(currentTimeNew)
                this@CloudPlaybackFragment.presenter?.seekToEntity(currentTimeNew, null)

                syncTimeline(currentTime, startTime, endTime)

                this@CloudPlaybackFragment.presenter?.highlightAlarm(currentTime, true)
                AppBasics.getHandler().postDelayed({
                    setTimeSyncing(false)
                }, 500)
            } else {
                viewBinding.idCloudPlaybackLayout.showPlayingUi()
                this@CloudPlaybackFragment.presenter?.selectTime(currentTimeNew, true)
                mDateAdapter.selectDate(currentTimeNew)
                currentDateEntity = mDateAdapter.getSelectedEntity()
                setTimeSyncing(false)
            }
            // Both branches end by updating the date label and selectedTime to the day of the
            // settled position.
            updateDateText(currentDateTime)
            selectedTime = currentDateTime
        }

        // A cancelled drag releases sync right away, so player progress moves the rulers again.
        override fun onInteractionEnd() {
            RaltaraLogUtils.i(logTag, "onScrollCancel")
            setTimeSyncing(false)
        }
    }

    // -------------------------时间轴 end-----------------------------

    @Suppress("UNCHECKED_CAST")
    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        // Ties this fragment to CloudPlaybackCmd through the generic base type; the unchecked cast
        // is what lets a single class satisfy any T.
        return CloudPlaybackCmd::class.java as Class<T>
    }

    fun getPresenter(): CloudPlaybackStrategy? {
        return presenter
    }

    fun showErrorToast() {
        ToastTools.showToastLong(R.string.unknown_error)
    }

    /**
     * Reached only through startRecordWithPermissionCheck once storage write permission is
     * granted; each grant toggles recording on or off.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun startRecord() {
        RaltaraLogUtils.i(logTag, "startRecord get permission")
        viewBinding.idCloudPlaybackLayout.toggleRecord()
    }

    fun resetPresenter() {
        presenter?.refreshUi()
    }

    fun dismissPresenterUi() {
        presenter?.dismissUi()
    }

    /**
     * The order matters: the presenter must exist before bindListeners and initViews, because
     * initViews hands it the adapters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = CloudPlaybackStrategy(this, viewBinding)
        bindListeners()
        initViews()

        setupGuideLayout()

        // The go button is set to half the screen width.
        val goWidth = AppBasics.getScreenWidth() / 2
        viewBinding.idSevenDayLayout.idGoLookLook.layoutParams.width = goWidth

        // On large screens the list gets vertical padding only; onConfigurationChanged also covers
        // the other case.
        if (AppBasics.isLargeScreenLayout()) {
            val padding = context?.resources?.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_12) ?: 0
            viewBinding.idListContentLayout.setPadding(0, padding, 0, padding)
        }
    }

    /**
     * Reapplies list padding after a configuration change: vertical only on large screens, all
     * four sides otherwise. The open calendar is resized to match.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppBasics.isLargeScreenLayout()) {
            val padding = context?.resources?.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_12) ?: 0
            viewBinding.idListContentLayout.setPadding(0, padding, 0, padding)
        } else {
            val padding = context?.resources?.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_12) ?: 0
            viewBinding.idListContentLayout.setPadding(padding, padding, padding, padding)
        }
        calendarDialog?.resetWindowWidth()
    }


    private fun initViews() {
        // Sizes the player for the current orientation before the rest of the layout is built.
        applyOrientationLayout(BasicTools.getScreenOrientation())

        val builder = ConfirmOrCancelDialog.Builder(context)
        builder.setMessage(resources.getString(R.string.close_auto_hide_content))
        builder.setCancelText(resources.getString(R.string.not_hide))
        builder.setConfirmText(resources.getString(R.string.hide))
        ConfirmOrCancelDialog(builder)

        // "FORCE_REFRESH" defaults to false when the argument is missing.
        arguments?.let {
            alarmId = it.getString("ALARM_ID")
            forceRefresh = it.getBoolean("FORCE_REFRESH", false)
        }

        viewBinding.idOpenCloudLayout.idRootLayout.setBackgroundColor(resources.getColor(R.color.bg_color_191A20))

        // 时间轴 开始
        val limitTimeStrategy = TimeRuleView.LimitMaxTimeStrategy.LIMIT_TODAY_END_TIME
        // Both rulers share the same upper limit and start position so that either one can take
        // over after rotation.
        viewBinding.idTimeRuleView.setLimitMaxTimeStrategy(limitTimeStrategy)
        viewBinding.idCloudPlaybackLayout.getLandTimeRuleView()
            .setLimitMaxTimeStrategy(limitTimeStrategy)
        viewBinding.idTimeRuleView.setCurrentMillisTime(TimeTools.getTodayTimeLength13())
        viewBinding.idCloudPlaybackLayout.getLandTimeRuleView()
            .setCurrentMillisTime(TimeTools.getTodayTimeLength13())
        mDateAdapter = ScrollDateAdapter(true)
        viewBinding.idDateView.layoutManager = timeLayoutManager
        context?.let {
            viewBinding.idDateView.addItemDecoration(
                SpaceDecoration()
                    .setLeftSpace(com.raltara.diplibrary.R.dimen.dp_8)
                    .setTopSpace(com.raltara.diplibrary.R.dimen.dp_8)
                    .setExcludeOuterSides(true)
                    .setContext(it)
            )
        }
        // Taken from the adapter before it is attached, so currentDateEntity holds the selected
        // day from the start.
        currentDateEntity = mDateAdapter.getSelectedEntity()
        viewBinding.idDateView.adapter = mDateAdapter
        // A day tap is deferred to the playback layout's state callback. It then clears every
        // isSelect flag, marks the tapped day, stores it as current and loads that day.
        mDateAdapter.setOnItemClickListener { adapter, _, position ->
            // 点击切换天
            viewBinding.idCloudPlaybackLayout.setOnStateChangedListener(object : OnStateChangedListener {
                override fun onStateChanged(forceRun: Boolean) {
                    val entity = adapter.data[position] as ScrollDateAdapter.Companion.ScrollDateEntity
                    for (entity1 in adapter.data) {
                        (entity1 as ScrollDateAdapter.Companion.ScrollDateEntity).isSelect = false
                    }
                    entity.isSelect = true

                    currentDateEntity = entity
                    mDateAdapter.notifyDataSetChanged()
                    setPlayTypeRecords(entity.currentTime)
                }
            })
        }
        val size = mDateAdapter.data.size
        // Starts the strip on the last day in the adapter.
        viewBinding.idDateView.scrollToPosition(size - 1)
        // 时间轴 结束

        mPlaybackInfoAdapter = CloudPlaybackInfoAdapter(false)
        // The presenter is given both adapters and itself, together with the arguments read above.
        presenter?.let {
            it.setupAdapters(mPlaybackInfoAdapter, mDateAdapter, it, alarmId, forceRefresh)
        }

        mPlaybackInfoAdapter.setListener(object : PlaybackActionListener {
            // Requires paid cloud storage, and shows a toast otherwise; when paid, it asks the
            // presenter for its download dialog for this item.
            override fun onPlaybackDelete(item: PlaybackInfoEntity) {
                if (!DeviceInfoCache.isCloudStoragePaid()) {
                    ToastTools.showToastShort(R.string.cloud_video_m011)
                    return
                }
                presenter?.showDownloadDialog(item)
            }

            // The action waits for the layout's state callback. Items with the 0x8000 bit set in
            // alarmType seek to their video, unless they start before validVideoStartTime, in
            // which case a toast and the image are shown. All other items show only their image.
            override fun onPlaybackDownload(item: PlaybackInfoEntity) {
                viewBinding.idCloudPlaybackLayout.setOnStateChangedListener(object : OnStateChangedListener {
                    override fun onStateChanged(forceRun: Boolean) {
                        if ((item.alarmType and 0x8000L) == 0x8000L) {
                            RaltaraLogUtils.i(
                                logTag,
                                "validVideoStartTime  ${item.validVideoStartTime} startTime ${item.startTime}"
                            )
                            if (item.startTime < item.validVideoStartTime) {
                                ToastTools.showToastShort(R.string.cloud_video_sharing_hint2)
                                viewBinding.idCloudPlaybackLayout.showImage(item, true)
                            } else {
                                presenter?.seekToEntity(item.startTime, item)
                            }
                        } else {
                            viewBinding.idCloudPlaybackLayout.showImage(item)
                        }
                        // startTime is multiplied by 1000 for the millisecond ruler setters, and
                        // both rulers move to it whichever branch ran.
                        viewBinding.idTimeRuleView.setCurrentMillisTime(item.startTime * 1000)
                        viewBinding.idCloudPlaybackLayout.getLandTimeRuleView()
                            .setCurrentMillisTime(item.startTime * 1000)
                    }
                })
            }

            override fun onPlaybackSelected(item: PlaybackInfoEntity) {
                presenter?.selectEntity(item)
            }

            override fun onPlaybackRequest(item: PlaybackInfoEntity, listener: IResultListener<Boolean>) {
                presenter?.requestDownload(item, listener)
            }

        })

        mPlaybackInfoAdapter.loadMoreModule.loadMoreView = SimpleLoadMoreView()
        // Loading more always asks the presenter for the currently shown day, falling back to now
        // when no day is set.
        mPlaybackInfoAdapter.loadMoreModule.setOnLoadMoreListener {
            val mTempCurrentTime =
                (currentDateEntity?.currentTime) ?: System.currentTimeMillis()
            presenter?.showAtTime(mTempCurrentTime, true)
        }

        // 左右拖拽动画
        viewBinding.idEventRv.adapter = mPlaybackInfoAdapter
        viewBinding.idEventRv.addItemDecoration(DividerItemDecoration(context))
        viewBinding.idEventRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The swipe helper is attached to the list and also handed to the adapter so the adapter
        // can work with it.
        val callBack = ItemTouchHelperCallback(context)
        this.itemTouchHelper = ItemTouchHelperExtension(callBack)
        itemTouchHelper?.attachToRecyclerView(viewBinding.idEventRv)
        mPlaybackInfoAdapter.attachItemTouchHelper(itemTouchHelper)

        // 过滤
        viewBinding.idFilterEventContentLayout.idFaceFilterRv.layoutManager =
            GridLayoutManager(context, 5)
        // Removing before adding leaves exactly one decoration even if this setup runs again on
        // the same RecyclerView.
        context?.let {
            viewBinding.idFilterEventContentLayout.idFaceFilterRv.removeItemDecoration(faceDecoration)
            viewBinding.idFilterEventContentLayout.idFaceFilterRv.addItemDecoration(faceDecoration)
        }
        viewBinding.idFilterEventContentLayout.idFaceFilterRv.adapter = faceAdapter

        viewBinding.idFilterEventContentLayout.idEventFilterRv.layoutManager = AutoLineManager()
        context?.let {
            viewBinding.idFilterEventContentLayout.idEventFilterRv.removeItemDecoration(filterDecoration)
            viewBinding.idFilterEventContentLayout.idEventFilterRv.addItemDecoration(filterDecoration)
        }
        viewBinding.idFilterEventContentLayout.idEventFilterRv.adapter = filterEventAdapter

        // Initial load for today, subject to the storage-pause check in setPlayTypeRecords.
        setPlayTypeRecords(System.currentTimeMillis())
        setupEventFilters()
        updateDateText(System.currentTimeMillis())
    }

    /**
     * Builds the event filter chips. "All" has id -1 and starts selected, scene linkage with id 3
     * is always present, and ids 1, 2, 4 and 5 appear only when DeviceAbilityManager reports the
     * matching function.
     */
    private fun setupEventFilters() {// 人脸
        if (FaceInfoCache.getCachedFaces().size > 0) {
            viewBinding.idFilterEventContentLayout.idFaceTopLayout.visibility = View.GONE
            viewBinding.idFilterEventContentLayout.idFaceFilterRv.visibility = View.GONE
        } else {
            faceAdapter.setNewInstance(FaceInfoCache.getCachedFaces())
        }
        // Whatever the cache holds, the face header and face grid end up hidden.
        viewBinding.idFilterEventContentLayout.idFaceTopLayout.visibility = View.GONE
        viewBinding.idFilterEventContentLayout.idFaceFilterRv.visibility =
            View.GONE

        val filterList = mutableListOf<CloudEventFilterEntity>()
        filterList.add(CloudEventFilterEntity().apply {
            name = getString(R.string.all)
            isSelect = true
            id = -1
        })
        if (DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FRAME_CHANGE)) {
            filterList.add(CloudEventFilterEntity().apply {
                name = getString(R.string.frames_change)
                id = 1
                res = R.mipmap.cloud_event_move
            })
        }
        if (DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_HUMAN_ACTIVITY)) {
            filterList.add(CloudEventFilterEntity().apply {
                name = getString(R.string.people_move)
                id = 2
                res = R.mipmap.cloud_event_person
            })
        }
        filterList.add(CloudEventFilterEntity().apply {
            name = getString(R.string.scene_linkage)
            id = 3
            res = R.mipmap.cloud_event_voice
        })
        if (DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_CAR_MOVE)) {
            filterList.add(CloudEventFilterEntity().apply {
                name = getString(R.string.car_move)
                id = 4
                res = R.mipmap.cloud_event_car
            })
        }
        if (DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FIRE_CHECK)) {
            filterList.add(CloudEventFilterEntity().apply {
                name = getString(R.string.fire_check)
                id = 5
                res = R.mipmap.cloud_event_fire
            })
        }
        filterEventAdapter.setNewInstance(filterList)

    }

    private fun setupGuideLayout() {
        // The guide progress lives in "GUIDE_TYPE_RULE": -1 means finished, and any other value is
        // the step to resume from.
        val isGuideRuleFinish = SPManager.getIntValue("GUIDE_TYPE_RULE") == -1
        if (isGuideRuleFinish) {
            presenter?.showGuideTips()
            return
        }
        val guideViewList = ArrayList<ViewVipRuleGuide1Binding>()
        // Paid users get a taller guide with one text, others a shorter one with another; in both
        // cases the list holds one step.
        if (DeviceInfoCache.isCloudStoragePaid()) {
            viewBinding.idGuideLayout.layoutParams.height = context?.resources?.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_117) ?: 0
            val guide1LayoutBinding = ViewVipRuleGuide1Binding.inflate(LayoutInflater.from(context))
            guide1LayoutBinding.idTv.text = getString(R.string.cloud_video_vip_to_vip_title)
            guideViewList.add(guide1LayoutBinding)
        } else {
            viewBinding.idGuideLayout.layoutParams.height = context?.resources?.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_40) ?: 0
            val guide1LayoutBinding = ViewVipRuleGuide1Binding.inflate(LayoutInflater.from(context))
            guide1LayoutBinding.idTv.text = getString(R.string.cloud_video_vip_to_cloud_title)
            guideViewList.add(guide1LayoutBinding)
        }
        viewBinding.idGuideLayout.setListener(object : GuideLayout.GuideListener {
            // Each shown step is saved, so leaving and returning resumes at that step instead of
            // the beginning.
            override fun onStepShown(step: Int) {
                SPManager.putIntAsString("GUIDE_TYPE_RULE", step)
            }

            override fun onFinished() {
                presenter?.showGuideTips()
                SPManager.putIntAsString("GUIDE_TYPE_RULE", -1)
            }
        })
            .setSteps(guideViewList)
            .setStartIndex(SPManager.getIntValue("GUIDE_TYPE_RULE"))
            .advance()
    }


    private fun bindListeners() {
        viewBinding.idTimeRuleView.setOnTimeChangedListener(timeRuleListener)
        viewBinding.idCloudPlaybackLayout.getLandTimeRuleView()
            .setOnTimeChangedListener(timeRuleListener)

        // Retry reloads the currently shown day, or today if none is set.
        viewBinding.idLoadFailLayout.idReloadTv.setOnClickListener {
            setPlayTypeRecords((currentDateEntity?.currentTime) ?: System.currentTimeMillis())
        }

        viewBinding.idLeftLayout.setOnClickListener {
            // Going back is capped at 30 days; the check runs before the deferred change, which
            // then adds 1.
            if (dayOffset >= 30) return@setOnClickListener
            changeDay(true)
        }

        viewBinding.idRightLayout.setOnClickListener {
            // Going forward stops at today (offset 0).
            if (dayOffset <= 0) return@setOnClickListener
            changeDay(false)
        }

        viewBinding.idVideoTimeTv.setOnClickListener {
            showCalendarDialog()
        }
        // Links player callbacks to the rulers and the presenter; every setter returns the layout,
        // so the listeners are chained.
        viewBinding.idCloudPlaybackLayout.setPlayerListener(object : PlayerAdapter() {
            override fun updateTime(
                currentTime: Long,
                leftTime: Long,
                rightTime: Long,
                duration: Long
            ) {
                super.updateTime(currentTime, leftTime, rightTime, duration)
                // While a drag is in progress, the player's position is not written to the rulers,
                // so they do not jump under the user's finger.
                if (timeSyncing) { // 拖动时间轴时不联动
                    return
                }
                viewBinding.idTimeRuleView.setCurrentMillisTime(rightTime)
                viewBinding.idCloudPlaybackLayout.getLandTimeRuleView().setCurrentMillisTime(rightTime)
            }

            override fun getRuleItem(): TimeRuleView.OnTimeChangedListener {
                return timeRuleListener
            }

            override fun getTimeRuleView(): TimeRuleView {
                return viewBinding.idTimeRuleView
            }

            // Returns the ruler's currentSeconds, not a media duration.
            override fun getDuration(): Long {
                return timeRuleListener.getCurrentSeconds()
            }

            override fun requestPlay() {
                super.requestPlay()
                // A play request seeks the presenter to where the ruler currently stands.
                presenter?.seekToEntity(timeRuleListener.getCurrentSeconds(), null)
            }

            override fun onCompletion(iMediaPlayer: IMediaPlayer?) {
                super.onCompletion(iMediaPlayer)
            }

            override fun onInfo(iMediaPlayer: IMediaPlayer?, int1: Int, int2: Int): Boolean {
                // When rendering starts (or code 10008 is reported) while the fragment is not
                // resumed, onPause is called to stop playback.
                if (int1 == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || int1 == 10008) {
                    if (!this@CloudPlaybackFragment.isResumed) {
                        RaltaraLogUtils.i(logTag, " idCloudPlaybackLayout pause")
                        this@CloudPlaybackFragment.onPause()
                    }
                }
                return super.onInfo(iMediaPlayer, int1, int2)
            }

            override fun getRuleView(): TimeRuleView {
                return viewBinding.idCloudPlaybackLayout.getLandTimeRuleView()
            }
        }).setRecordListener(object : BooleanCallback {
            override fun onResult(result: Boolean) {
                this@CloudPlaybackFragment.startRecordWithPermissionCheck()
            }
        }).setShotListener(object : CompletionCallback {
            override fun onComplete() {
                viewBinding.idCloudPlaybackLayout.takeScreenshot()
            }
        }).setSpeedListener(object : IntCallback {
            // A speed change re-requests the time index at the current ruler position with the new
            // position value.
            override fun onCode(position: Int) {
                playType = position
                presenter?.selectTimeIndex(timeRuleListener.getCurrentSeconds(), position)
            }
        }).setPanelListener(object : BooleanQueryCallback {
            override fun query(listener: IResultListener<Boolean>?) {
                // Passes the listener on only when it is not null.
                presenter?.setResultListener(listener ?: return)
            }
        }).setWaterMarkConfig(object : PlaybackCallback() {
            // Entering full screen shows a loading dialog; notifyStatusChanged closes it when the
            // fatal flag is set.
            override fun notifyToggled(isFullScreen: Boolean) {
                super.notifyToggled(isFullScreen)
                if (isFullScreen) {
                    showLoadingDialog(40, getString(R.string.tab_setting))
                }
            }

            override fun notifyStatusChanged(
                code: Int,
                message: String?,
                fatal: Boolean
            ) {
                super.notifyStatusChanged(code, message, fatal)
                // The watermarked recording is saved: the dialog shown while saving closes.
                if (fatal) {
                    this@CloudPlaybackFragment.dismissLoadingDialog()
                }
            }
        })

        // 展开筛选栏
        viewBinding.idFilterEventLayout.setOnClickListener {
            toggleFilterLayout()
        }
        viewBinding.idFilterEventContentLayout.idFilterLayout.setOnClickListener {
            toggleFilterLayout()
        }
        // Opening face management waits for the playback layout's state callback, like the other
        // navigation taps below.
        viewBinding.idFilterEventContentLayout.idFaceManagerTv.setOnClickListener {
            viewBinding.idCloudPlaybackLayout.setOnStateChangedListener(object : OnStateChangedListener {
                override fun onStateChanged(forceRun: Boolean) {
                    AiFaceManagerActivity.start(context)
                }
            })
        }

        viewBinding.idWatchLayout.idOpenKeepHouseTv.setOnClickListener {
            viewBinding.idCloudPlaybackLayout.setOnStateChangedListener(object : OnStateChangedListener {
                override fun onStateChanged(forceRun: Boolean) {
                    SettingActivity.start(
                        activity,
                        "WATCH_HOME_FRAGMENT_TAG"
                    )
                }
            })
        }
        // Chip taps update selection in filterAlarmEvents and load the result into the presenter's
        // time indexes. The also block runs after clear even if presenter is null, so chip state
        // still changes. The UI is then cleared and the current day filtered again.
        filterEventAdapter.setOnItemClickListener { adapter, _, position ->
            val mData = adapter.data
            presenter?.timeIndexes?.clear().also {
                presenter?.timeIndexes?.addAll(filterAlarmEvents(mData, position))
            }
            presenter?.clearUi()
            presenter?.filterData(currentDateEntity?.currentTime ?: System.currentTimeMillis())
        }
        faceAdapter.setFaceClickListener(object : AiFaceAdapter.OnFaceClickListener {
            override fun onFaceClick(item: FaceInfoEntity?) {
                // The face id goes into the presenter's selectedTime before the day is filtered
                // again, and the filter panel is toggled.
                presenter?.selectedTime = item?.faceId
                presenter?.filterData(currentDateEntity?.currentTime ?: System.currentTimeMillis())
                toggleFilterLayout()
            }
        })

        viewBinding.idOpenCloudLayout.idReloadBigTv.setOnClickListener {
            viewBinding.idCloudPlaybackLayout.setOnStateChangedListener(object : OnStateChangedListener {
                override fun onStateChanged(forceRun: Boolean) {
                    CloudServiceSetActivity.start(context)
                }
            })
        }

        viewBinding.idSevenDayLayout.idGoLookLook.setOnClickListener {
            viewBinding.idCloudPlaybackLayout.setOnStateChangedListener(object : OnStateChangedListener {
                override fun onStateChanged(forceRun: Boolean) {
                    val mContext = context ?: return
                    // Which page opens depends on PtHttpTools.isReleaseServer.
                    val url =
                        if (PtHttpTools.isReleaseServer()) "https://trade.vendor.example/h5/trade/#/"
                        else "https://trade-develop.vendor.example/h5/trade/#/"

                    WebViewActivity.start(
                        mContext,
                        mContext.resources.getString(R.string.cloud_service),
                        url,
                        9
                    )

                    // 神策埋点
                    BiEventManager.reportEventWithErrorCode("go_and_see", 0)
                }
            })
        }
    }

    /**
     * Both the date label and the record load run only once the playback layout's state callback
     * fires.
     */
    private fun seekTo(seekTime: Long) {
        viewBinding.idCloudPlaybackLayout.setOnStateChangedListener(object : OnStateChangedListener {
            override fun onStateChanged(forceRun: Boolean) {
                updateDateText(seekTime)
                setPlayTypeRecords(seekTime)
            }
        })
    }

    private fun setTimeSyncing(timeSyncing: Boolean) {
        this.timeSyncing = timeSyncing
    }

    /**
     * 云存储暂停时显示没有数据展示图，否则加载录像
     */
    private fun setPlayTypeRecords(time: Long) {
        // Records load only when the pause value is exactly 0; a missing model or any other value
        // shows the no-data state.
        val pause = DeviceManager.getModelInfo()?.writable?.cloudStroage?.storage?.pause
        if (pause == null || pause != 0) {
            setNoDataState(true)
        } else {
            presenter?.scrollToTimeAnimated(time, true)
        }
    }

    /**
     * Picks how to reach the settled time. If the visible range starts on another day, scroll to
     * the start; else if it ends on another day, scroll to the end; else move within the day. For
     * example, a range from 23:00 to 01:00 with the position at 00:30 scrolls to the start day.
     */
    private fun syncTimeline(currentTime: Int, startTime: Int, endTime: Int) {
        val timeZoneStartTime = TimeTools.timeToTimeZoneMinus(startTime.toLong())
        val timeZoneEndTime = TimeTools.timeToTimeZoneMinus(endTime.toLong())
        val timeZoneCurrentTime = TimeTools.timeToTimeZoneMinus(currentTime.toLong())
        val days = TimeTools.getTimeLength13(timeZoneStartTime)
        val endDays = TimeTools.getTimeLength13(timeZoneEndTime)
        val currentDays = TimeTools.getTimeLength13(timeZoneCurrentTime)
        if (days != currentDays) {
            presenter?.scrollToTime(days)
        } else if (endDays != currentDays) {
            presenter?.scrollToTime(endDays)
        } else {
            presenter?.moveToTime(timeZoneCurrentTime)
        }
    }

    /**
     * Lets outside callers queue an action on the playback layout in the same way the internal
     * taps do.
     */
    fun addPlayerListener(listener: OnStateChangedListener) {
        viewBinding.idCloudPlaybackLayout.setOnStateChangedListener(listener)
    }

    /**
     * 切换筛选栏显示
     */
    private fun toggleFilterLayout() {
        // Flips the filter panel between visible and gone, and swaps the arrow icon to match.
        if (viewBinding.idFilterEventContentLayout.idFilterLayout.visibility == View.VISIBLE) {
            viewBinding.idFilterEventContentLayout.idFilterLayout.visibility = View.GONE
            viewBinding.idFilterEventIv.setBackgroundResource(R.mipmap.time_down_icon)
        } else {
            viewBinding.idFilterEventContentLayout.idFilterLayout.visibility = View.VISIBLE
            viewBinding.idFilterEventIv.setBackgroundResource(R.mipmap.time_up_icon)
        }
    }

    private fun showCalendarDialog() {
        val mContext = context ?: return
        calendarDialog?.getCalendarDialog()?.dismiss()
        calendarDialog = CalendarCloudDialog(
            mContext,
            object : CalendarCallback {
                override fun onClickTime(time: Long, days: Int) {
                    // The player is cleared before the new day loads.
                    viewBinding.idCloudPlaybackLayout.clearPlayer()
                    // The day offset is whole days between today and the picked day. For example,
                    // a pick three days back gives 259,200,000 / 86,400,000 = 3, which keeps the
                    // arrow buttons consistent with the calendar.
                    val offsetTime = TimeTools.getTimeLength13(System.currentTimeMillis()) - time
                    dayOffset = (offsetTime / 86400000).toInt()
                    selectedTime = time
                    seekTo(time)
                }

                override fun onMonthData(time: Long, fragId: Long, currentEntity: MonthDataEntity) {
                }
            }
        ).apply {
            // The dialog opens on selectedTime, and the presenter is given the dialog afterwards.
            setSelectedTime(this@CloudPlaybackFragment.selectedTime)
            setupDialog()
            show()
        }
        calendarDialog?.let { presenter?.setCalendarDialog(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        // Stopping clears the player, and destroying releases it.
        viewBinding.idCloudPlaybackLayout.clearPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding.idCloudPlaybackLayout.releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        RaltaraLogUtils.i(logTag, "isNetError ${presenter?.paused}")
        // While the presenter is marked paused, resuming does not restart playback.
        if (presenter?.paused == true) return

        viewBinding.idCloudPlaybackLayout.resumePlayback()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.idLoadLayout.idLoadingIv.clearAnimation()
        viewBinding.idCloudPlaybackLayout.pauseIfPlaying()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the PermissionsDispatcher helper, so startRecord runs once
        // permission is granted.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Receives Configuration.ORIENTATION_LANDSCAPE (2) or ORIENTATION_PORTRAIT (1); any other
     * value leaves the size unchanged.
     */
    private fun applyOrientationLayout(screenPortrait: Int) {
        when (screenPortrait) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                val windowSize = DimensTools.getWindowSize(context)
                // In landscape the player height is the shorter window side and its width fills
                // the parent.
                val screenMin = min(windowSize.x, windowSize.y)
                viewBinding.idCloudPlaybackLayout.layoutParams.height = screenMin
                viewBinding.idCloudPlaybackLayout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                val playerHeight = when {
                    // On large screens with a fixed height the stored base is reused. Otherwise
                    // the height is 0.5625 of the shorter of screen width and window height, e.g.
                    // 1080 gives 607, and it is saved as the new base.
                    AppBasics.isLargeScreenLayout() && AppBasics.hasFixedPlayerHeight() -> {
                        AppBasics.getDimenBase()
                    }
                    else -> {
                        val windowSize = DimensTools.getWindowSize(context)
                        val screenMin = min(AppBasics.getScreenWidth(), windowSize.y)
                        val fixedHeight = (screenMin * 0.5625f).toInt()
                        if (fixedHeight != AppBasics.getDimenBase()) { //最后竖屏播放的视频高度
                            AppBasics.setDimenBase(fixedHeight)
                        }
                        fixedHeight
                    }
                }
                viewBinding.idCloudPlaybackLayout.layoutParams.height = playerHeight
                viewBinding.idCloudPlaybackLayout.layoutParams.width = AppBasics.getScreenWidth()
            }
        }
    }

    /**
     * 半屏 时间轴 按钮点击事件 ,更新
     */
    private fun changeDay(isNext: Boolean) {
        // The change is deferred to the playback layout's state callback. isNext moves one day
        // further back, because the offset is subtracted from today. For example, offset 1 selects
        // today minus 86,400,000 ms.
        viewBinding.idCloudPlaybackLayout.setOnStateChangedListener(object : OnStateChangedListener {
            override fun onStateChanged(forceRun: Boolean) {
                dayOffset += if (isNext) 1 else -1
                val offsetTime = dayOffset * 86400000L
                selectedTime = TimeTools.getTimeLength13(System.currentTimeMillis()) - offsetTime
                seekTo(selectedTime)
            }
        })
    }

    /**
     * 显示时间
     */
    private fun updateDateText(time: Long) {
        // Builds the label from the month text, the year_text string, the day text and the
        // month_text string, in that order.
        val monthText = TimeTools.getMonthText(time)
        val dayText = TimeTools.getDayText(time)
        val dateText = "${monthText}${getString(R.string.year_text)}${dayText}${
            getString(R.string.month_text)
        }"
        viewBinding.idVideoTimeTv.text = dateText
    }

    /**
     * 选中的事件
     */
    private fun filterAlarmEvents(mData: MutableList<out Any?>, position: Int): List<Int> {
        // Tapping "All" (id -1) selects it alone. Tapping any other chip clears "All" and toggles
        // that chip. The selected ids are then collected.
        val baseEntity = mData[position] as CloudEventFilterEntity
        if (baseEntity.id == -1) { // 事件全选
            for (entity in mData) {
                (entity as CloudEventFilterEntity).isSelect = false
            }
            baseEntity.isSelect = true
            filterEventAdapter.notifyDataSetChanged()
        } else { // 单独选
            for (entity in mData) {
                if ((entity as CloudEventFilterEntity).id == -1) {
                    entity.isSelect = false
                }
            }
            baseEntity.isSelect = !baseEntity.isSelect
            filterEventAdapter.notifyDataSetChanged()
        }

        val alarmTypes = arrayListOf<Int>()
        for (baseEntity in mData) { // 可以多选
            baseEntity as CloudEventFilterEntity
            if (baseEntity.isSelect) {
                alarmTypes.add(baseEntity.id)
            }
        }
        // If nothing is left selected, "All" is reselected, but the returned list stays empty. For
        // example, with only chip 2 on, tapping 2 again returns [] while "All" is shown as
        // selected.
        if (alarmTypes.size == 0) { // 没有选中时，默认为全部事件
            for (entity in mData) {
                entity as CloudEventFilterEntity
                entity.isSelect = entity.id == -1
            }
            filterEventAdapter.notifyDataSetChanged()
        }

        return alarmTypes
    }

    /**
     * 控制 直播模式和录像模式
     */
    fun setPlayType(type: Int) {
        // Type 2 hides the event area. Type 1 shows it, fills the root height and scrolls the date
        // strip to the selected day 200 ms later. The same value is then used as the orientation
        // for sizing and for the player layout.
        when (type) {
            2 -> {
                viewBinding.idEventContentLayout.visibility = View.GONE
            }
            1 -> {
                viewBinding.idEventContentLayout.visibility = View.VISIBLE
                viewBinding.idDateView.postDelayed({
                    timeLayoutManager.scrollToPosition(mDateAdapter.selectedPosition)
                }, 200)
                viewBinding.idRootLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        applyOrientationLayout(type)
        viewBinding.idCloudPlaybackLayout.changeOrientation(type)
        // Any open popup in the event list is closed when the mode changes.
        mPlaybackInfoAdapter.dismissPopup()
    }

    /**
     * 播放对应的模式
     */
    fun playByType(networkStatus: Int) {
        // Does nothing unless the layout reports its video view as shown.
        if (!viewBinding.idCloudPlaybackLayout.hasVideoViewShow()) return
        when (networkStatus) {
            // Status 0 marks the presenter paused and shows an error, which also blocks onResume
            // and status 1 from restarting playback.
            0 -> {
                presenter?.paused = true
                viewBinding.idCloudPlaybackLayout.showError(ResultCodes.code7998)
            }
            1 -> {
                // When status 1 arrives while the fragment is not resumed, the load animation
                // stops and playback does not start.
                if (!this.isResumed) {
                    viewBinding.idCloudPlaybackLayout.getPlayLoadAnimView().stopAnimation()
                    viewBinding.idCloudPlaybackLayout.getPlayLoadAnimView().stopPlay()
                    return
                }
                RaltaraLogUtils.i(logTag, "isNetError ${presenter?.paused}")
                if (presenter?.paused == true) return

                presenter?.paused = false
                viewBinding.idCloudPlaybackLayout.startPlayback()
            }
            2, 3, 4, 5 -> {
                // For statuses 2 to 5, playback starts only if isMobileDataPlayAllowed returns
                // true and the fragment is resumed; when not allowed, an error is shown.
                if (SPManager.isMobileDataPlayAllowed()) {
                    if (!isResumed) return
                    viewBinding.idCloudPlaybackLayout.startPlayback()
                } else {
                    viewBinding.idCloudPlaybackLayout.showError(ResultCodes.code7999)
                }
            }
        }
    }

    /**
     * 显示没有数据展示图
     */
    fun setNoDataState(showNoDataView: Boolean) {
        // Showing the no-data view empties the event list and shows the open-cloud layout with its
        // button. Hiding it reloads today through setPlayTypeRecords, which can show this view
        // again when storage is paused.
        if (showNoDataView) { // 没数据
            mPlaybackInfoAdapter.data.clear()
            mPlaybackInfoAdapter.notifyDataSetChanged()
            viewBinding.idOpenCloudLayout.idRootLayout.visibility = View.VISIBLE
            viewBinding.idOpenCloudLayout.idReloadBigTv.visibility = View.VISIBLE
            context?.let {
                viewBinding.idOpenCloudLayout.idRootLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.raltara_bg_color_00000033
                    )
                )
            }
            resources.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_120)
        } else { // 隐藏没数据图
            viewBinding.idOpenCloudLayout.idRootLayout.visibility = View.GONE
            setPlayTypeRecords(System.currentTimeMillis())
        }
    }
}
