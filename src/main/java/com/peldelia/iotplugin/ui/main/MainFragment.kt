/*
 * Shows a device's cloud-recorded event list for one day under a collapsible header, with a
 * two-page control pager above it, and swaps in state panels for loading, load failure, no data,
 * the watch-home prompt, share users and unopened cloud storage. Requests go through
 * CloudPlaybackModel; LoadObserver sends each result to handleLoadSuccess or handleLoadFail
 * together with the page index it was issued for. pageIndex, isLoadingData and firstPageLoaded
 * decide which panel refreshWatchHomeStatus picks. The app bar offset listener and the
 * TouchInterceptLayout listener share appBarExpanded and contentHeight, which set the list area's
 * height as the header collapses.
 */
package com.peldelia.iotplugin.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.AnimationDrawable
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.fenrevo.iotvideo.utils.rxjava.IResultListener
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.auth.AuthManager
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.basic.ViewPagerAdapter
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.databinding.FragmentMainBinding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.entity.CloudPlaybackEntity
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.AnimTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.main.control.ControlFragment
import com.peldelia.iotplugin.ui.main.monitor.MonitorFragmentCmd
import com.peldelia.iotplugin.ui.main.operation.OperationFragment
import com.peldelia.iotplugin.ui.playback.PlaybackActivity
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackInfoAdapter
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackModel
import com.peldelia.iotplugin.ui.playback.cloud.PlaybackActionListener
import com.peldelia.iotplugin.ui.playback.service.CloudServiceSetActivity
import com.peldelia.iotplugin.ui.setting.SettingActivity
import com.peldelia.iotplugin.ui.setting.TalkTestActivity
import com.peldelia.iotplugin.ui.widget.newwidget.TouchInterceptLayout
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import java.util.ArrayList

class MainFragment : BasicFragment<FragmentMainBinding>() {

    /**
     * Created on first use and scoped to this fragment, so every request below goes through the
     * same model instance.
     */
    private val cloudPlaybackModel: CloudPlaybackModel by lazy {
        ViewModelProvider(this).get(CloudPlaybackModel::class.java)
    }

    /**
     * Index of the page most recently requested. Reset to 0 on a fresh load, raised by one for
     * each load-more, and lowered again when that load fails.
     */
    private var pageIndex = 0
    private lateinit var playbackInfoAdapter: CloudPlaybackInfoAdapter
    /**
     * Set by showLoading and stopped by every path that hides the loading panel.
     */
    private var loadingAnimation: AnimationDrawable? = null

    /**
     * Tells refreshWatchHomeStatus whether an empty list means no data (true) or a failed first
     * load (false).
     */
    private var firstPageLoaded = false
    /**
     * Set by showLoading and cleared by both result handlers. While it is set, showLoading does
     * nothing and refreshWatchHomeStatus leaves the panels alone.
     */
    private var isLoadingData = false

    /**
     * Written by the app bar offset listener and read by the touch intercept listener to decide
     * whether a gesture should move the bar.
     */
    private var appBarExpanded = true
    /**
     * Stays 0 until adjustContentLayout runs, and the offset listener ignores offsets until then.
     */
    private var contentHeight = 0

    companion object {
    }

    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T>? {
        // An unchecked cast of MainFragmentCmd's class to the caller's type parameter.
        return MainFragmentCmd::class.java as Class<T>
    }

    fun onIdle() {
    }

    fun onSettle() {
    }

    /**
     * Picks a state panel only when no load is running and the list is empty. A non-empty list or
     * an in-flight request keeps the current screen.
     */
    private fun refreshWatchHomeStatus() {
        val modelInfo: ModelInfo? = DeviceManager.getModelInfo()
        var status = 0
        if (modelInfo != null) {
            // Any missing link in the chain counts as 0, which shows the watch-home prompt.
            status = modelInfo.writable?.guardParm?.param?.watchHomeEn ?: 0
        }
        RaltaraLogUtils.i(
            logTag,
            "changeWatchHomeEnStatus status $status"
        )
        val size = playbackInfoAdapter.data.size
        val isPageDataIsNull = size == 0
        if (isLoadingData || !isPageDataIsNull) {
            RaltaraLogUtils.i(
                logTag,
                "changeWatchHomeEnStatus isLoadingData $isLoadingData isPageDataIsNull $isPageDataIsNull"
            )
            return
        }
        viewBinding.idLoadLayout.idLoadingIv.clearAnimation()
        if (loadingAnimation != null) {
            loadingAnimation!!.stop()
        }
        // Clears every panel first so that exactly one of watch, no-data or load-fail is visible
        // afterwards.
        hideStateLayouts()
        if (status == 0) {
            viewBinding.idWatchLayout.idRootLayout.visibility = View.VISIBLE
            return
        }
        if (firstPageLoaded) {
            viewBinding.idNoDataLayout.idRootLayout.visibility = View.VISIBLE
        } else {
            viewBinding.idLoadFailLayout.idRootLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the event list adapter, wires its item actions, load-more and pull-to-refresh, and
     * must run before anything reads playbackInfoAdapter, since that field is lateinit.
     */
    private fun initPlaybackList() {
        playbackInfoAdapter = CloudPlaybackInfoAdapter(true)
        playbackInfoAdapter.setListener(object : PlaybackActionListener {
            override fun onPlaybackDelete(item: PlaybackInfoEntity) {
                deleteEvent(item)
            }

            override fun onPlaybackRequest(item: PlaybackInfoEntity, listener: IResultListener<Boolean>) {
                // Fetches a download URL for the entry's time span. DownloadObserver then queues
                // the download under the entry's alarm id, or shows a failure toast.
                downloadPlayback(item)
            }

            override fun onPlaybackSelected(item: PlaybackInfoEntity) {
                val args = Bundle()
                // The selected entry is identified to the playback screen only by its alarm id,
                // under the "ALARM_ID" key. If no MonitorFragmentCmd is found, the tap does
                // nothing.
                args.putString("ALARM_ID", item.alarmId)
                val cmd = PluginCmdFactory.getAssignCmd(
                    MonitorFragmentCmd::class.java
                )
                if (cmd != null) cmd.skipSkipOperation(PlaybackActivity::class.java, args)
            }

            override fun onPlaybackDownload(item: PlaybackInfoEntity) {
            }
        })
        playbackInfoAdapter.loadMoreModule.loadMoreView = SimpleLoadMoreView()
        playbackInfoAdapter.loadMoreModule
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    // Load-more passes loadNextPage = true, so loadPageData raises pageIndex and
                    // keeps the current rows.
                    loadPage(System.currentTimeMillis(), true)
                }
            })
        viewBinding.idSwipeRefreshLayout.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh reloads from page 0 with isPull = true, then drops the spinner
                // right away because the loading panel is shown instead.
                loadPageData(System.currentTimeMillis(), false, true, true)
                viewBinding.idSwipeRefreshLayout.isRefreshing = false
            }
        })
        viewBinding.idSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        viewBinding.idRecycleView.adapter = playbackInfoAdapter
        viewBinding.idRecycleView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Label is the "today" string followed by the weekday of the current time from
        // TimeTools.getWeek.
        var todayTv =
            getString(R.string.string_today) + " " + TimeTools.getWeek(
                System.currentTimeMillis()
            )
        viewBinding.idTodayTv.text = todayTv
        viewBinding.idTodayTv.setOnClickListener {
            if ("release".uppercase() == "debug".uppercase()
                || "release".uppercase() == "beta".uppercase()
                || "release".uppercase() == "alpha".uppercase()){
                startActivity(Intent(context,TalkTestActivity::class.java))
            }
        }
        applyHostLocale()
    }

    private fun initListeners() {
        //监听AppBarLayout的展开折叠变化
        viewBinding.idAppBarLayout.addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            // The list area grows by however far the bar has scrolled. With contentHeight 1218, a
            // title bar of 150 and an offset of -400, the height becomes 1218 + 400 - 150 = 1468.
            // At offset 0 it is 1068.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (contentHeight == 0) return
                val paramsVideo: ViewGroup.LayoutParams = viewBinding.idContentLayout.getLayoutParams()
                val oldHeight = paramsVideo.height
                if (verticalOffset == 0) {
                    appBarExpanded = true
                    paramsVideo.height = contentHeight - AppBasics.getTitleBarHeight()
                    // Pull-to-refresh is allowed only while the bar is fully expanded, so a
                    // refresh gesture can't start while the header is partly collapsed.
                    viewBinding.idSwipeRefreshLayout.isEnabled = true
                } else {
                    appBarExpanded = false
                    viewBinding.idSwipeRefreshLayout.isEnabled = false
                    paramsVideo.height = contentHeight + Math.abs(
                        verticalOffset
                    ) - AppBasics.getTitleBarHeight()
                }
                // The app bar reports its offset on every layout, so the content is laid out again
                // only when its height changed; otherwise each layout would ask for the next one.
                if (paramsVideo.height != oldHeight) {
                    viewBinding.idContentLayout.layoutParams = paramsVideo
                }
                // Re-enabled on every offset change so the content layout keeps passing gestures
                // to onDirection.
                viewBinding.idContentLayout.setInterceptEnabled(true)
            }
        })

        // Retry reloads from page 0 with the loading panel shown.
        viewBinding.idLoadFailLayout.idReloadTv.setOnClickListener { loadPage(System.currentTimeMillis(), false) }

        viewBinding.idContentLayout.setListener(object : TouchInterceptLayout.OnInterceptListener {
            override fun onDirection(direction: Int): Boolean {
                // Returns false when the bar is already in the state the direction asks for, and
                // true otherwise, including for any direction other than 0 or 1.
                when (direction) {
                    0 -> {

                        if (!appBarExpanded) return false
                        viewBinding.idAppBarLayout.setExpanded(false)
                    }
                    1 -> {
                        if (appBarExpanded) return false
                        viewBinding.idAppBarLayout.setExpanded(true)
                    }
                    else -> return true
                }
                return true
            }
        })

        viewBinding.idViewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                RaltaraLogUtils.i(
                    "MainFragment",
                    "onPageSelected $position"
                )
                viewBinding.idIndicatorView.setCurrentIndex(position).refresh()
                // Page 1 is the OperationFragment added second in initViewPager, and the access
                // token is checked each time it is selected.
                if (position == 1) {
                    AuthManager.checkAccessTokenExpireStatus()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        viewBinding.idWatchLayout.idOpenKeepHouseTv.setOnClickListener {
            SettingActivity.start(
                activity,
                "WATCH_HOME_FRAGMENT_TAG"
            )
        }

        viewBinding.idOpenCloudLayout.idReloadTv.setOnClickListener {
            CloudServiceSetActivity.start(
                context
            )
        }
    }

    /**
     * The order of this list fixes the page positions that onPageSelected and the two-page
     * indicator rely on.
     */
    private fun initViewPager() {

        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(ControlFragment())
        fragmentList.add(OperationFragment())
        viewPagerAdapter.setFragments(fragmentList)
    }

    /**
     * Computes contentHeight from the real screen height minus the header image, the collapsing
     * layout and a fixed gap. Example: real height 2400, window 1080x2340 so image = 1080 * 0.75 =
     * 810, collapsing height 300, gap 72 gives 2400 - 810 - 300 - 72 = 1218.
     */
    private fun adjustContentLayout() {
        val realHeight = DimensTools.getRealWindowSize(context).y
        val windowSize = DimensTools.getWindowSize(context)
        val dp326 =
            (Math.min(windowSize.x, windowSize.y) * 0.75f).toInt()
        var imageHeight = 0
        // Large-screen landscape uses AppBasics.getDimenMax() for the image height. Every other
        // layout uses three quarters of the shorter window side.
        if (AppBasics.isLargeScreenLayout()) {
            imageHeight = if (AppBasics.isLandscape()) {
                AppBasics.getDimenMax()
            } else {
                dp326
            }
        } else {
            imageHeight = dp326
        }
        // Measuring with 0 (unspecified) specs fills measuredHeight for the collapsing layout
        // before it has been laid out.
        viewBinding.idRootLayout.measure(0, 0)
        viewBinding.idCollapsingLayout.measure(0, 0)
        contentHeight = realHeight - imageHeight - viewBinding.idCollapsingLayout.measuredHeight - resources.getDimensionPixelSize(
            com.raltara.diplibrary.R.dimen.dp_24
        )
        val params: CoordinatorLayout.LayoutParams = viewBinding.idContentLayout.layoutParams as CoordinatorLayout.LayoutParams
        params.height = contentHeight
        // Large-screen portrait gets the dp_24 side margin. Large-screen landscape and normal
        // screens get dp_12. The list area and the card always receive the same value.
        if (AppBasics.isLargeScreenLayout()) {
            if (AppBasics.isLandscape()) {
                val margin =
                    context?.resources?.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_12) ?: 0
                params.leftMargin = margin
                params.rightMargin = margin
                val paramsCard: CollapsingToolbarLayout.LayoutParams = viewBinding.idCardContentLayout.layoutParams as CollapsingToolbarLayout.LayoutParams
                paramsCard.leftMargin = margin
                paramsCard.rightMargin = margin
            } else {
                val margin =
                    context?.resources?.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_24) ?: 0
                params.leftMargin = margin
                params.rightMargin = margin
                val paramsCard: CollapsingToolbarLayout.LayoutParams = viewBinding.idCardContentLayout.layoutParams as CollapsingToolbarLayout.LayoutParams
                paramsCard.leftMargin = margin
                paramsCard.rightMargin = margin
            }
        } else {
            val margin =
                context?.resources?.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_12) ?: 0
            params.leftMargin = margin
            params.rightMargin = margin
            val paramsCard: CollapsingToolbarLayout.LayoutParams = viewBinding.idCardContentLayout.layoutParams as CollapsingToolbarLayout.LayoutParams
            paramsCard.leftMargin = margin
            paramsCard.rightMargin = margin
        }
        viewBinding.idContentLayout.layoutParams = params
    }

    /**
     * Hides all six state panels. Callers then show at most one of them.
     */
    private fun hideStateLayouts() {
        viewBinding.idLoadLayout.idRootLayout.visibility = View.GONE
        viewBinding.idLoadFailLayout.idRootLayout.visibility = View.GONE
        viewBinding.idWatchLayout.idRootLayout.visibility = View.GONE
        viewBinding.idNoDataLayout.idRootLayout.visibility = View.GONE
        viewBinding.idShareUserLayout.idRootLayout.visibility = View.GONE
        viewBinding.idOpenCloudLayout.idRootLayout.visibility = View.GONE
    }

    fun applyHostLocale() {
        if (DeviceInfoCache.isCloudStoragePaid()) {
            viewBinding.idVideoDurationTv.visibility = View.GONE
        } else {
            viewBinding.idVideoDurationTv.visibility = View.GONE
        }
    }

    /**
     * Toggles only the watch-home prompt and leaves the other panels as they are.
     */
    fun updateWatchLayoutVisibility() {
        val modelInfo: ModelInfo? = DeviceManager.getModelInfo()
        var status = 0
        if (modelInfo != null) {
            status = modelInfo.writable?.guardParm?.param?.watchHomeEn ?: 0
        }
        if (status == 0) {
            viewBinding.idWatchLayout.idRootLayout.visibility = View.VISIBLE
        } else {
            viewBinding.idWatchLayout.idRootLayout.visibility = View.GONE
        }
    }

    /**
     * Sets the list area to the same height the offset listener uses when the bar is fully
     * expanded, whatever the bar's current offset.
     */
    fun restoreContentHeight() {
        RaltaraLogUtils.i(logTag, "inputDialogHide")
        val paramsVideo: ViewGroup.LayoutParams = viewBinding.idContentLayout.getLayoutParams()
        paramsVideo.height = contentHeight - AppBasics.getTitleBarHeight()
        viewBinding.idContentLayout.layoutParams = paramsVideo
    }

    /**
     * Share users (not owner, and permission setVal not 1 or missing) return at once, so the
     * loading state and flag stay as they were.
     */
    fun handleLoadFail() {
        val info = DeviceManager.getModelInfo()
        val isShareUser = !DeviceInfoCache.isOwner() && ((info == null || info.writable == null || info.writable.permission == null
                || info.writable.permission.setVal != 1))
        if (isShareUser) return
        RaltaraLogUtils.i(logTag, "loadCloudDataFail")
        // A failed first page marks the list as never loaded. A failed later page moves the index
        // back so the next load-more asks for the same page again.
        if (pageIndex == 0) firstPageLoaded = false
        else {
            pageIndex--
            playbackInfoAdapter.loadMoreModule.loadMoreFail()
        }
        isLoadingData = false
        refreshWatchHomeStatus()
    }

    /**
     * The guard keeps a second call from restarting the animation. The white top-corner background
     * set here is replaced by transparency in showShareUserLayout.
     */
    fun showLoading() {
        if (isLoadingData) return
        viewBinding.idContentLayout.setBackgroundResource(R.drawable.shape_white_top_corner)
        isLoadingData = true
        viewBinding.idLoadLayout.idRootLayout.visibility = View.VISIBLE
        loadingAnimation = AnimTools.starDrawableAnim(viewBinding.idLoadLayout.idLoadingIv)

        viewBinding.idNoDataLayout.idRootLayout.visibility = View.GONE
        viewBinding.idLoadFailLayout.idRootLayout.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // With a non-zero network state the command's onResume handles the refresh. Otherwise a
        // reload is asked for only when the list is empty.
        val hasBindDevice = AppBasics.getNetworkState() != 0
        if (hasBindDevice) {
            val cmd = createPluginCmd() as MainFragmentCmd?
            cmd?.onResume()
        } else {
            // 云视频列表为空时重新加载
            if (playbackInfoAdapter.data.size <= 0) {
                val cmd = createPluginCmd() as MainFragmentCmd?
                cmd?.loadData()
            }
        }
    }

    private lateinit var viewPagerAdapter: ViewPagerAdapter
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        // Measured before the pager has an adapter: measuring a pager with one adds its pages
        // through the activity's fragment manager, which is still adding this fragment.
        adjustContentLayout()

        // The pager is given its adapter only after adjustContentLayout. Its two pages match
        // setPageCount(2) on the next line.
        activity?.let { viewPagerAdapter = ViewPagerAdapter(it) }
        viewBinding.idViewPager.adapter = viewPagerAdapter
        viewBinding.idIndicatorView.setPageCount(2).refresh()
        initPlaybackList()
        initViewPager()
        // Shows the loading panel until the first result reaches handleLoadSuccess or
        // handleLoadFail.
        showLoading()
    }

    fun scrollToFirstPage() {
        viewBinding.idViewPager.setCurrentItem(0, true)
    }
    /**
     * Stops the loading animation and shows only the share-user panel over a transparent
     * background.
     */
    fun showShareUserLayout() {
        viewBinding.idLoadLayout.idLoadingIv.clearAnimation()
        if (loadingAnimation != null) {
            loadingAnimation!!.stop()
        }
        hideStateLayouts()
        viewBinding.idContentLayout.setBackgroundColor(Color.TRANSPARENT)
        viewBinding.idShareUserLayout.idRootLayout.visibility = View.VISIBLE
    }

    private fun downloadPlayback(entity: PlaybackInfoEntity) {
        getCloudModel().getDownloadList(this, DownloadObserver(entity), entity.startTime, entity.endTime)
    }

    /**
     * The pageIndex parameter is the index captured when the request was made, not the field, so a
     * late response is handled as the page it belongs to.
     */
    private fun handleLoadSuccess(
        data: CloudPlaybackEntity?,
        pageIndex: Int,
        loadNextPage: Boolean
    ) {
        RaltaraLogUtils.i(logTag,
            "loadCloudDataSuccess pageIndex $pageIndex"
        )
        if (pageIndex == 0) firstPageLoaded = true
        isLoadingData = false
        viewBinding.idLoadLayout.idLoadingIv.clearAnimation()
        if (loadingAnimation != null) {
            loadingAnimation!!.stop()
        }
        hideStateLayouts()
        // A null result or a null list is treated as an empty page.
        val rows = if (data?.list != null) data.list else ArrayList()
        if (pageIndex == 0) {
            val modelInfo: ModelInfo? = DeviceManager.getModelInfo()
            var status = 0
            if (modelInfo != null) {
                status = modelInfo.writable?.guardParm?.param?.watchHomeEn ?: 0
            }
            RaltaraLogUtils.i(
                logTag,
                "loadCloudDataSuccess status $status"
            )
            // Statuses other than 0 and 1 leave the watch prompt hidden, since hideStateLayouts
            // just cleared it.
            when (status) {
                0 -> {
                    viewBinding.idWatchLayout.idRootLayout.visibility = View.VISIBLE
                }
                1 -> {
                    viewBinding.idWatchLayout.idRootLayout.visibility = View.GONE
                }
                else -> {}
            }
            // A non-empty first page replaces the list and reports the event. An empty one shows
            // the no-data panel only when watch-home is on, otherwise the watch prompt alone stays
            // visible.
            if (rows.size > 0) {
                BiEventManager.reportEventWithErrorCode("event_list",0)
                playbackInfoAdapter.setNewInstance(rows.toMutableList())
            } else if (status != 0) {
                viewBinding.idNoDataLayout.idRootLayout.visibility = View.VISIBLE
            }
        } else {
            // Later pages are appended after the rows already shown.
            playbackInfoAdapter.addData(rows!!)
        }
        // Loading more stops when the server marks the last page, or when a load-more returns an
        // empty, non-null list. Otherwise the footer is reset for the next request.
        if (data != null && data.pageEnd || (data != null && data.list?.isEmpty() == true && loadNextPage)) {
            playbackInfoAdapter.loadMoreModule.loadMoreEnd()
        } else {
            playbackInfoAdapter.loadMoreModule.loadMoreComplete()
        }
    }
    /**
     * The remeasure runs 100 ms later on the app handler rather than at once. Only pay state 2
     * also expands the header.
     */
    fun clearAndReload(cloudServicePayState: Int) {
        playbackInfoAdapter.dismissPopup()
        AppBasics.getHandler().postDelayed({
            adjustContentLayout()
        }, 100L)
        if (cloudServicePayState == 2) viewBinding.idAppBarLayout.setExpanded(true)
    }

    fun loadPage(time: Long, loadNextPage: Boolean) {
        loadPageData(time, loadNextPage, true, false)
    }

    /**
     * Storage pause state decides the path. A missing value or anything but 0 shows the open-cloud
     * panel and stops the refresh spinner, and only 0 sends a request.
     */
    fun loadPageData(time: Long, loadNextPage: Boolean, showLoading: Boolean, isPull: Boolean) {
        RaltaraLogUtils.i(logTag, "loadData()")
        var modelInfo: ModelInfo? = DeviceManager.getModelInfo()
        val cloudStroage = modelInfo?.writable?.cloudStroage
        if (cloudStroage?.storage?.pause == null)
        {
            showOpenCloudLayout(true)
            viewBinding.idSwipeRefreshLayout.isRefreshing = false
        } else if (cloudStroage.storage.pause == 0
        ) {
            viewBinding.idOpenCloudLayout.idRootLayout.visibility = View.GONE
            val startTime = TimeTools.getTimeLength13(time)
            // The window covers 24 hours minus one second from startTime. A startTime of 0 gives
            // an endTime of 86,400,000 - 1000 = 86,399,000.
            val endTime = startTime + (60 * 60L) * 24 * 1000 - 1000
            if (!loadNextPage) {
                // A fresh load empties the list before requesting, so a failure leaves it empty
                // and refreshWatchHomeStatus can pick a panel.
                playbackInfoAdapter.data.clear()
                playbackInfoAdapter.notifyDataSetChanged()
                if (showLoading) showLoading()
                pageIndex = 0
            } else {
                pageIndex++
                hideStateLayouts()
            }
            getCloudModel().loadCloudEventData(
                this,
                LoadObserver(
                    this,
                    pageIndex,
                    loadNextPage
                ),
                startTime,
                endTime,
                ArrayList(),
                -1L,
                loadNextPage,
                isPull
            )
        } else {
            showOpenCloudLayout(true)
            viewBinding.idSwipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Deletes one event on the server. Both outcomes close the loading dialog, and only success
     * removes the entry from the list.
     */
    private fun deleteEvent(event: PlaybackInfoEntity) {
        showLoadingDialog()
        val alarmIds: MutableList<String> = ArrayList()
        alarmIds.add(event.alarmId ?: "")
        getCloudModel().deleteEvents(this, alarmIds, object : HttpResultObserver<Any>() {
            public override fun onData(data: Any?) {
                super.onData(data)
                RaltaraLogUtils.i(logTag, "delEvent success")
                ToastTools.showToastShort(R.string.string_delete_success)
                dismissLoadingDialog()
                removeAlarmEntries(alarmIds)
            }

            override fun onFailure(errorCode: Int, errorMsg: String?, errorJson: String?) {
                super.onFailure(errorCode, errorMsg, errorJson)
                ToastTools.showToastShort(R.string.string_delete_fail)
                dismissLoadingDialog()
            }
        })
    }

    /**
     * Keeps the entries whose alarm id is not in alarmEvents. Example: [A, B, C] with [B] leaves
     * [A, C]. If nothing is left, page 0 is reloaded from the server instead.
     */
    fun removeAlarmEntries(alarmEvents: List<String>) {
        val events: MutableList<PlaybackInfoEntity> = playbackInfoAdapter.data
        val newEvents: MutableList<PlaybackInfoEntity> = ArrayList()
        for (event in events) {
            var isDelete = false
            for (alarmId in alarmEvents) {
                if (alarmId == event.alarmId) {
                    isDelete = true
                    break
                }
            }
            if (isDelete) continue
            newEvents.add(event)
        }
        playbackInfoAdapter.data.clear()
        if (newEvents.size <= 0) {
            loadPage(System.currentTimeMillis(), false)
        } else {
            // The adapter is detached and reattached before the filtered rows replace the old
            // ones.
            viewBinding.idRecycleView.adapter = null
            viewBinding.idRecycleView.adapter = playbackInfoAdapter
            playbackInfoAdapter.setNewInstance(newEvents)
        }
    }

    /**
     * With showOpenBtn false this only hides the state panels and leaves the list as it is.
     */
    fun showOpenCloudLayout(showOpenBtn: Boolean) {
        hideStateLayouts()
        if (showOpenBtn) {
            playbackInfoAdapter.data.clear()
            playbackInfoAdapter.notifyDataSetChanged()
            viewBinding.idOpenCloudLayout.idRootLayout.visibility = View.VISIBLE
            viewBinding.idOpenCloudLayout.idReloadTv.visibility = View.VISIBLE
        }
    }

    private fun getCloudModel(): CloudPlaybackModel {
        return cloudPlaybackModel
    }

    /**
     * Holds the page index and load mode of one request, so that each response is passed back with
     * the values it was made with.
     */
    private class LoadObserver(
        private val fragment: MainFragment,
        private val pageIndex: Int,
        private val loadNextPage: Boolean
    ) : HttpResultObserver<CloudPlaybackEntity>() {

        override fun onData(data: CloudPlaybackEntity?) {
            super.onData(data)
            RaltaraLogUtils.i(
                fragment.logTag,
                "LoadObserver pageIndex ${pageIndex}"
            )
            fragment.handleLoadSuccess(data, pageIndex, loadNextPage)
            // The refresh spinner is cleared on both outcomes, after the handler has updated the
            // panels.
            fragment.viewBinding.idSwipeRefreshLayout.isRefreshing = false
        }

        override fun onFailure(errorCode: Int, errorMsg: String?, errorJson: String?) {
            super.onFailure(errorCode, errorMsg, errorJson)
            RaltaraLogUtils.e(
                fragment.logTag,
                "loadData errorMsg ${errorMsg} errorCode ${errorCode}"
            )

            fragment.handleLoadFail()
            fragment.viewBinding.idSwipeRefreshLayout.isRefreshing = false
        }
    }
}
