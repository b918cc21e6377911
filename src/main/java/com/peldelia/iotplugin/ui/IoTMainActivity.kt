/*
 * Hosts the plugin's main screen for one device. It runs a startup chain of device-info parsing,
 * gateway authorization, privacy consent and IoT SDK setup, then lays out a monitor pane above a
 * home pane that follows the screen orientation. onCreate calls startAuthFlow and then
 * initHmsCode, which reaches startAuthWithAccessId. That method either reuses stored authorization
 * and goes to checkPrivacy, or asks AuthManager and branches into startGwAuth, verifyGwAuth or
 * initIotSdk; failure paths on this chain end in finishWithError. The view model's LiveData feed
 * the notice dialog, the floating banner and the user-center popup, all shown only in portrait,
 * while disposeInvoke holds the intent's requested action until two readiness flags are both set.
 */
package com.peldelia.iotplugin.ui

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.raltara.loglibs.RaltaraLogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.utils.rxjava.IResultListener
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.IotContextManager
import com.peldelia.iotplugin.IotSdkManager
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.auth.AuthManager
import com.peldelia.iotplugin.auth.StatusCallback
import com.peldelia.iotplugin.auth.mode.StrategyContext
import com.peldelia.iotplugin.basic.BasicActivity
import com.peldelia.iotplugin.basic.BasicUtils
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.ActivityIotMainBinding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.download.DownLoadMgr
import com.peldelia.iotplugin.entity.DeviceCloudStorageEntity
import com.peldelia.iotplugin.entity.FirstTimeEntity
import com.peldelia.iotplugin.entity.GwAuthEntity
import com.peldelia.iotplugin.entity.SystemMessage
import com.peldelia.iotplugin.entity.UserCenterInfoMsg
import com.peldelia.iotplugin.entity.UserCenterMsg
import com.peldelia.iotplugin.network.NetworkChangeCallback
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.OnNavigationStateListener
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.main.MainFragment
import com.peldelia.iotplugin.ui.main.MainFragmentCmd
import com.peldelia.iotplugin.ui.main.monitor.IoTMonitorOwnerCmd
import com.peldelia.iotplugin.ui.main.monitor.MonitorFragment
import com.peldelia.iotplugin.ui.main.operation.OperationFragmentCmd
import com.peldelia.iotplugin.ui.playback.PlaybackActivity
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackCache
import com.peldelia.iotplugin.ui.setting.SettingActivity
import com.peldelia.iotplugin.ui.webview.WebViewActivity
import com.peldelia.iotplugin.ui.webview.WebViewEventAdapter
import com.peldelia.iotplugin.ui.webview.systemmessage.SystemMessageDialogUtil
import com.peldelia.iotplugin.ui.widget.dialog.AgreementDialog
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.dialog.LoadingDialog
import com.peldelia.iotplugin.ui.widget.dialog.SystemNoticeDialog
import com.peldelia.iotplugin.ui.widget.dialog.UserCenterDialog
import com.peldelia.iotplugin.ui.widget.floatingview.FloatRootView
import com.peldelia.iotplugin.ui.widget.floatingview.FloatWindowBuilder
import com.peldelia.iotplugin.ui.widget.floatingview.listener.FloatClickListener
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import java.io.File
import org.json.JSONException
import org.json.JSONObject

class IoTMainActivity : BasicActivity<ActivityIotMainBinding>() {

    companion object {
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK only for a Service context, because a Service has no task of
         * its own to start an activity into. Any other context starts the activity with no extra
         * flags.
         */
        fun launch(context: Context) {
            val intent = Intent().apply {
                setClass(context, IoTMainActivity::class.java)
            }
            if (context is Service) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    // 网络连接管理对象
    private var connectivityManager: ConnectivityManager? = null

    /**
     * Lazy, so observeViewModel registers and onDestroy unregisters the very same callback
     * instance.
     */
    private val networkCallback by lazy { NetworkChangeCallback() }

    /**
     * Both fragments stay null until setupFragments runs on the first initIotSdk, so every use
     * goes through a safe call.
     */
    private var mainFragment: MainFragment ?= null
    private var monitorFragment: MonitorFragment ?= null

    /**
     * Holds -1 until onCreate sets portrait. onResume compares it with the current orientation and
     * pushes a change to the plugin cmd only when the two differ.
     */
    private var lastOrientation = -1

    // 鉴权失败的弹窗
    private var authFailDialog: ConfirmOrCancelDialog? = null

    // 是否已经初始化Iot SDK
    private var iotInited = false

    /**
     * Only one agreement dialog is kept; showPrivacyDialog dismisses the old one before it builds
     * a new one.
     */
    private var privacyDialog: AgreementDialog? = null

    /**
     * Latching flags read by disposeInvoke. Once set to true, they stay true until
     * initCloudStatusFlow clears them for a new device.
     */
    private var accessReady = false
    private var privacyReady = false

    private var userCenterDialog: UserCenterDialog? = null

    // 系统通知
    private var systemNoticeDialog: SystemNoticeDialog? = null
    /**
     * The banner window that is currently built. It becomes null when its close button is pressed
     * or when it is replaced.
     */
    private var noticeFloatView: FloatWindowBuilder? = null

    /**
     * Scoped to this activity. Its first access is in observeViewModel during onCreate, before any
     * query is issued.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(this@IoTMainActivity)
            .get(IotMainViewModel::class.java)
    }

    // 点击卡片切换任务
    private object CardSwitchTask : Runnable {
        override fun run() {
            PluginCmdFactory.getAssignCmd(MainFragmentCmd::class.java)?.cardSwitchOpt()
        }
    }

    /**
     * Posted 700 ms after an add_psp invoke, which is 200 ms after CardSwitchTask, so the card
     * switch runs first.
     */
    private object ShowAddressTask : Runnable {
        override fun run() {
            PluginCmdFactory.getAssignCmd(OperationFragmentCmd::class.java)?.showOftenWatchAddress()
        }
    }


    /**
     * Called only from initIotSdk while iotInited is false, so the fragments are added once per
     * activity instance.
     */
    private fun setupMainUi() {
        // 设置主界面（包括 Fragment）
        setupFragments()
    }

    /**
     * Entered once authorization is valid, whether it came from storage or from startGwAuth. The
     * device-info and auth JSON dumps are logged only in non-release builds. The environment and
     * the cached access credentials are set before the privacy check starts.
     */
    private fun checkPrivacy() {
        RaltaraLogUtils.i(logTag, "startCheckPrivacy")
        if (!BasicTools.isRelease()) {
            RaltaraLogUtils.i(
                logTag,
                "设备数据信息= " + JsonTools.entityToJson(DeviceInfoCache.requireDeviceInfo())
            )
        }
        if (!BasicTools.isRelease()) {
            RaltaraLogUtils.i(
                logTag,
                "技威鉴权数据信息= " + JsonTools.entityToJson(DeviceInfoCache.getGwAuthEntity())
            )
        }
        val pid = DeviceInfoCache.requireDeviceInfo().productId
        val env = DeviceInfoCache.requireDeviceInfo().cloudSettingType
        IotContextManager.initEnvironment(AppBasics.getApplication(), pid, env)
        DeviceInfoCache.getGwAuthEntity().run {
            IotContextManager.setAccessInfo(accessId, accessToken)
        }
        // 检测隐私状态
        AuthManager.verifyPrivacyStatus(object : AuthManager.PrivacyListener {
            // A privacy status here opens the agreement dialog outside video-play mode, so
            // agreeing later leads to initIotSdk rather than to linking the device.
            override fun onPrivacyStatus(source: Int) {
                showPrivacyDialog(source, false)
            }

            override fun onPrivacyAgreed() {  // 检测隐私成功，初始化SDK
                initIotSdk()
            }

            override fun onPrivacyMissing() {  // 检测隐私失败
                finishWithError("verify privacy status end fail")
            }
        })
    }

    /**
     * Even a successful gateway auth must also pass the per-device service check for the current
     * decimal device id before the flow moves on to checkPrivacy.
     */
    private fun startGwAuth() {
        AuthManager.startGwAuth(object : AuthManager.AuthListener {
            override fun onAuthSuccess(entity: GwAuthEntity) {
                if (entity.deviceServiceAuthPass(DeviceInfoCache.getCurrentDecimalDeviceId())) {
                    RaltaraLogUtils.i(logTag, "gw auth success")
                    checkPrivacy()
                } else {
                    RaltaraLogUtils.e(
                        logTag,
                        "startGwAuth authComplete entity.service " + entity.service.isEmpty()
                    )
                    // The error code comes from this device's own service entry. It is null when
                    // no entry exists, and that case falls through to finishWithError.
                    val errCode = entity.deviceServiceAuth(DeviceInfoCache.getCurrentDecimalDeviceId())?.errCode

                    RaltaraLogUtils.i(logTag, "code")
                    // Only these four exact codes open AuthFailActivity with the code. Any other
                    // value, and null, shows the generic auth-fail dialog instead.
                    if (errCode != null && errCode == 800001003 || errCode != null && errCode == 800001004
                        || errCode != null && errCode == 800001001 || errCode != null && errCode == 800001002
                    ) {
                        // Drops this activity from ActivityManager2's tracking before the failure
                        // screen starts. This activity itself is not finished here.
                        ActivityManager2.getInstance().removeActivity(this@IoTMainActivity)
                        AuthFailActivity.start(this@IoTMainActivity, errCode)
                    } else {
                        finishWithError("gw auth fail")
                    }
                }
            }

            override fun onAuthFail(msg: String) {
                finishWithError(msg)
            }
        })
    }

    /**
     * Unlike startGwAuth, any success here goes straight to initIotSdk, with no per-device service
     * check and no checkPrivacy step.
     */
    private fun verifyGwAuth() {
        AuthManager.verifyGwAuth(object : AuthManager.AuthListener {
            override fun onAuthSuccess(entity: GwAuthEntity) {
                initIotSdk()
            }

            override fun onAuthFail(msg: String) {
                finishWithError(msg)
            }
        })
    }

    /**
     * The mode decides where device info comes from. When supported, the intent is parsed into
     * DeviceInfoCache and the product id is switched. A valid result starts authorization with the
     * parsed accessId, while an invalid one stops at the auth-fail dialog with device_info_error.
     * Otherwise authorization starts with an empty accessId and relies on what is already stored.
     */
    private fun initHmsCode() {
        RaltaraLogUtils.e(logTag, "------------------init hmsCode start---------------")
        if (StrategyContext.getMode().isSupported()) {   // 校验HmsCode
            val validHmsCode = DeviceInfoCache.parseSmartHomeIntent(intent)
            AppBasics.changeProductId(DeviceInfoCache.requireDeviceInfo().productId, logTag)
            // Resets the cloud state before any authorization callback can call disposeInvoke for
            // this device.
            initCloudStatusFlow()
            if (validHmsCode) {
                startAuthWithAccessId(DeviceInfoCache.requireDeviceInfo().accessId)
            } else {
                RaltaraLogUtils.e(logTag, "onCreate : onHmsCodeResult fail")
                dismissLoadingDialog()
                val msg = getString(R.string.device_info_error)
                showAuthFailDialog(msg)
                RaltaraLogUtils.e(logTag, "------------------init hmsCode end fail---------------")
            }
        } else {
            RaltaraLogUtils.i(logTag, "startAuth local info")
            startAuthWithAccessId("")
        }
        // Runs on every path, the invalid-intent path included, using the locale from
        // getDeviceInfo(false).
        AccountMgr.changeAccessLanguage(DeviceInfoCache.getDeviceInfo(false).locale.language)

    }

    /**
     * Starts this device's cloud status from a clean state: the cloud storage cached for a device
     * opened earlier in this process is dropped, and the pending invoke waits again for this
     * device's cloud status (initViewBinding) and device model (IoTMainCmd).
     */
    private fun initCloudStatusFlow() {
        accessReady = false
        privacyReady = false
        DeviceInfoCache.setCloudStorageEntity(DeviceCloudStorageEntity())
    }

    /**
     * Called at the end of every initIotSdk. It returns at once when the device is already marked
     * as authed. Otherwise a pending privacy status marks the device as not authed, opens the
     * agreement dialog in video-play mode and stops the live monitor. Agreeing then restarts the
     * device link through agreePrivacy.
     */
    private fun initPrivacy() {
        if (AuthManager.isDeviceAuthed(DeviceInfoCache.getCurrentDecimalDeviceId())) {
            RaltaraLogUtils.i(logTag, "checkAgreePrivacyStatus is true")
            return
        }
        AuthManager.checkPrivacyProtocol(object : AuthManager.PrivacyListener { // 检测隐私状态
            override fun onPrivacyStatus(source: Int) {
                RaltaraLogUtils.i(logTag, "initPrivacy")
                AuthManager.setDeviceAuthed(DeviceInfoCache.getCurrentDecimalDeviceId(), false)
                showPrivacyDialog(0, true)
                val iotVideoPlayerLayout =
                    PluginCmdFactory.getAssignCmd(IoTMonitorOwnerCmd::class.java)
                        ?.ioTMonitorOwner?.iOTMonitorLayout

                iotVideoPlayerLayout?.stopMonitor()
            }

            override fun onPrivacyAgreed() {
                AuthManager.setDeviceAuthed(DeviceInfoCache.getCurrentDecimalDeviceId(), true)
            }

            override fun onPrivacyMissing() {
                RaltaraLogUtils.i(logTag, "privacyNoPass ")
            }
        })
    }

    /**
     * The NetworkRequest has no extra criteria added. All three observers are bound to this
     * activity's lifecycle, so LiveData delivers updates only while it is started and drops them
     * on destroy.
     */
    private fun observeViewModel() {
        val request = NetworkRequest.Builder()
            .build()
        connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager?.registerNetworkCallback(request, networkCallback)

        viewModelLazy.apply {
            systemMessage.observe(this@IoTMainActivity,
                object : Observer<SystemMessage> {
                    override fun onChanged(data: SystemMessage) {
                        showSystemNoticeDialog(data.notices)
                        // The notice dialog is always tried, but the banner is skipped once the
                        // user has closed it today.
                        if (!SPManager.isNoticeTodayClosed()) {
                            showBannerFloatView(data.banners)
                        }
                    }
                })

            firstBindTime.observe(
                this@IoTMainActivity,
                object : Observer<String> {
                    override fun onChanged(json: String) {
                        RaltaraLogUtils.d(logTag, "firstTimeEntity $json")
                        // Gson reads a JSON array. saveDeviceActivateTime and fetchNpsInfo run
                        // once per entry, so a two-entry array calls each of them twice, and an
                        // empty array calls neither.
                        val firstTimes =
                            Gson().fromJson(json, Array<FirstTimeEntity>::class.java)
                        for (first in firstTimes) {
                            SPManager.saveDeviceActivateTime(first.firstBindTime)
                            monitorFragment?.fetchNpsInfo()
                        }
                    }
                })

            userCenterMsg.observe(this@IoTMainActivity, object : Observer<UserCenterMsg> {
                override fun onChanged(data: UserCenterMsg) {
                    RaltaraLogUtils.i(logTag, "getUserMessageSuccess")
                    handleUserCenter(data)
                }
            })
        }
    }

    /**
     * The navigation-bar check stores the bar's height as the title bar height, or 0 when there is
     * no bar. A positive value re-applies the layout, because the portrait home pane subtracts
     * that height. Both fragments go into their own containers in one transaction.
     */
    private fun setupFragments() {
        DimensTools.isNavigationBarExist(this, object : OnNavigationStateListener {
            // 判断底部导航栏是否存在
            override fun onNavigationState(show: Boolean, navigationBarHeight: Int) {
                AppBasics.setTitleBarHeight(if (show) navigationBarHeight else 0)
                if (AppBasics.getTitleBarHeight() > 0) {
                    changeLayoutOrientation(BasicTools.getScreenOrientation())
                }
            }
        })
        val supportFragmentManager = supportFragmentManager
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        mainFragment = MainFragment()
        mainFragment?.let {
            fragmentTransaction.add(R.id.id_home_layout, it, "MainFragment")
        }

        monitorFragment = MonitorFragment()
        monitorFragment?.let {
            fragmentTransaction.add(R.id.id_monitor_layout, it, "MonitorFragment")
        }

        // commitAllowingStateLoss does not throw when the activity state has already been saved,
        // which a plain commit would do.
        fragmentTransaction.commitAllowingStateLoss()
        mainFragment?.let { fragmentTransaction.show(it) }
        monitorFragment?.let { fragmentTransaction.show(it) }

        // 设置横竖屏
        initPluginCmd()?.changeOrientation(BasicTools.getScreenOrientation())
    }

    /**
     * Can run more than once: after stored auth plus privacy, after status 1000, after
     * verifyGwAuth, or after agreeing in the dialog. Each run registers with the cached
     * GwAuthEntity credentials, prepares the last-frame file, starts the user-message and
     * first-bind-time queries, and sets up analytics. It ends by setting iotInited and calling
     * initPrivacy.
     */
    private fun initIotSdk() {
        RaltaraLogUtils.e(logTag, "------------------init iot start---------------")
        if (!iotInited) {
            setupMainUi()
        }
        // On a repeat run, the SDK is marked uninitialized before registerIot so that it registers
        // again.
        if (iotInited) {
            IotSdkManager.setInitialized(false)
        }
        val entity = DeviceInfoCache.getGwAuthEntity()
        IotSdkManager.registerIot(entity.accessId, entity.accessToken)
        DownLoadMgr.restoreDownloads()
        InsideFileTools.init(AppBasics.getApplication())
        viewModelLazy.queryUserMsg(this)

        // Both branches leave an empty frame.jpeg, and the player receives its absolute path.
        // onDestroy deletes the file again.
        val file = File(InsideFileTools.getMonitorFinishSnapshot(), "frame.jpeg")
        val lastFramePath = file.absolutePath
        if (!file.exists()) {
            file.createNewFile()
        } else {
            file.delete()
            file.createNewFile()
        }
        MacroPluginCmd.getIIoTVideoPlayer().initLastFramePath(lastFramePath)

        // Only owners get the version check. It waits 1000 ms and looks up IoTMainCmd at run time,
        // doing nothing if the cmd is absent.
        if (DeviceInfoCache.isOwner()) {
            AppBasics.getHandler().postDelayed(object : Runnable {
                override fun run() {
                    val cmd = PluginCmdFactory.getAssignCmd<IoTMainCmd>(
                        IoTMainCmd::class.java
                    )
                    RaltaraLogUtils.i(logTag,"checkDeviceVersions $cmd")
                    cmd?.checkDeviceVersions()
                }
            }, 1000)
        }
        if (DeviceTools.getDeviceIsOnline()) {
            MacroPluginCmd.onAppLinkStateChanged(1)
        }

        //神策初始化
        try {
            val properties = JSONObject()
            properties.put("app_platform", "HUAWEI-Tidebell")
            properties.put("product_model", AppBasics.getDeviceModel())
            properties.put("language", DeviceInfoCache.requireDeviceInfo().locale.toLanguageTag())
            properties.put("plugin", "Tidebell")
            properties.put("plugin_version", BasicTools.getAppVersionName())
            properties.put("os_platform", "Android")
            // 公共属性
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties)

        } catch (e: JSONException) {
            // ignore
        }

        // 神策登录，设置账号 ID
        SensorsDataAPI.sharedInstance().login(DeviceInfoCache.getCurrentDecimalDeviceId())
        //应用启动事件埋点
        SaBiEventManager.trackAppStart()

        //BI事件
        BiEventManager.reportEventWithErrorCode("home", 0)
        //开始计时
        BiEventManager.startConsumingEvent(
            DeviceInfoCache.getAccessIdString(), DeviceInfoCache.getCurrentDecimalDeviceId(),
            "monitor_page"
        )
        SaBiEventManager.disableSdkByPrivacy()
        viewModelLazy.queryFirstBindTime(this)
        AppBasics.setLastUpdateTime(
            SPManager.getNextTokenRefreshTime()
        )
        RaltaraLogUtils.i(logTag, "wait app link")
        RaltaraLogUtils.e(logTag, "------------------init iot end success---------------")
        // Set before initPrivacy, so the next initIotSdk takes the re-registration branch and
        // onResume starts checking token expiry.
        iotInited = true
        initPrivacy()
    }

    /**
     * After the normal finish, every activity tracked by ActivityManager2 is removed along with
     * this one.
     */
    override fun finish() {
        super.finish()
        ActivityManager2.getInstance().removeAllActivity(false,this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        RaltaraLogUtils.i(logTag, "onActivityResult requestCode = $requestCode, resultCode = $resultCode")

        // Only request code 2 is forwarded to the monitor fragment; any other code is just logged.
        if (requestCode == 2) {
            monitorFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * In landscape, back only locks the screen to portrait and stays on this screen. In portrait,
     * it shuts down ActivityManager2 and then does the default back. The loading-dialog timeout
     * also goes through here.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        val orientation = resources.configuration.orientation
        RaltaraLogUtils.i(logTag, "orientation $orientation")
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {   //横屏
            // 锁定竖直
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityManager2.getInstance().shutdown(false)
            super.onBackPressed()
        }
    }

    /**
     * Android calls this only for changes the activity handles itself instead of being recreated.
     * It pushes the new orientation to the plugin cmd, redraws the status bar and refreshes
     * BasicUtils.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        RaltaraLogUtils.i(logTag, "iotMainActivity orientation ${newConfig.orientation}")
        initPluginCmd()?.changeOrientation(BasicTools.getScreenOrientation())
        setupStatusBar()
        BasicUtils.refreshAll()
        RaltaraLogUtils.i(
            logTag, "newConfig.screenHeightDp:" + newConfig.screenHeightDp +
                    ", newConfig.screenWidthDp" + newConfig.screenWidthDp
        )
    }

    /**
     * Any exception from super.onCreate through startAuthFlow is logged and finishes the activity.
     * The observers are registered before startAuthFlow, so the view-model queries started later
     * in initIotSdk already have listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            lastOrientation = Configuration.ORIENTATION_PORTRAIT
            IotSdkManager.initIot()
            //保持屏幕常亮
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            observeViewModel()
            startAuthFlow()
        } catch (e: Exception) {
            RaltaraLogUtils.i(logTag, "onCreate error")
            finish()
        }
    }

    /**
     * Undoes what the startup chain set up: the notice dialog, ability and playback caches,
     * analytics timers, the frame file, the network callback and the floating window.
     * connectivityManager is null if onCreate failed before registration, and then unregistering
     * is skipped.
     */
    override fun onDestroy() {
        if (systemNoticeDialog != null && systemNoticeDialog!!.isShowing) {
            systemNoticeDialog!!.dismiss()
            systemNoticeDialog = null
        }
        DeviceAbilityManager.clearAll()
        SaBiEventManager.trackAppEnd()
        val file = File(InsideFileTools.getMonitorFinishSnapshot(), "frame.jpeg")
        file.delete()
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        CloudPlaybackCache.clearAll()
        BiEventManager.endConsumingEvent("monitor_page")
        RaltaraLogUtils.i(logTag, "stopFloatService")

        monitorFragment?.closeFloatingWindow2()
        iotInited = false

        super.onDestroy()
    }

    /**
     * A non-empty "sn" extra that differs from the current device clears all tracked activities
     * and relaunches this screen in a new task with the same extras. For example, with the current
     * sn A, an intent with sn B relaunches, while sn A or an empty sn only logs.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val bundle = intent?.extras
        if (bundle == null) {
            RaltaraLogUtils.i(logTag, "extras is null")
            return
        }
        val sn = bundle.getString("sn")
        if (!TextUtils.isEmpty(sn) && sn != DeviceInfoCache.requireDeviceInfo().sn) {
            RaltaraLogUtils.d(logTag, "bundle $bundle")
            ActivityManager2.getInstance().removeAllActivity(false,this)
            val relaunchIntent = Intent(this, IoTMainActivity::class.java)
            relaunchIntent.putExtras(intent.extras ?: Bundle())
            relaunchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(relaunchIntent)
            return
        }
        RaltaraLogUtils.i(logTag, "current device")
    }

    override fun onPause() {
        super.onPause()
        BiEventManager.pauseConsumingEvent("plugin_duration")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        RaltaraLogUtils.i(logTag, "onRestoreInstanceState")
    }

    /**
     * Resumes the plugin_duration timer that onPause paused. In landscape, the status bar is set
     * up again after 50 ms.
     */
    override fun onResume() {
        super.onResume()
        BiEventManager.resumeConsumingEvent("plugin_duration")
        val orientation = BasicTools.getScreenOrientation()
        if (orientation != lastOrientation) {
            RaltaraLogUtils.i(logTag, "onResume orientation $orientation")
            initPluginCmd()?.changeOrientation(orientation)
            lastOrientation = orientation
        }
        if (iotInited) {
            AuthManager.checkAccessTokenExpireStatus()
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AppBasics.getHandler().postDelayed(object : Runnable {
                override fun run() {
                    setupStatusBar()
                }
            },50)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        RaltaraLogUtils.i(logTag, "onSaveInstanceState")
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Both success and error mark access as ready, so a failed cloud-status query does not block
     * the pending invoke. Within this class, this is the only caller of disposeInvoke, and it
     * never sets the privacy flag.
     */
    fun initViewBinding() {
        RaltaraLogUtils.i(logTag, "getCloudStatus")
        viewModelLazy.initCloudStatus(this, object : IResultListener<String> {
            override fun onStart() {

            }

            override fun onSuccess(result: String) {
                disposeInvoke(true, false)
            }

            override fun onError(code: Int, message: String?) {
                disposeInvoke(true, false)
            }
        })
    }

    fun moveToBackground() {
        // moveTaskToBack(true) moves the whole task behind others, whether or not this activity is
        // its root.
        moveTaskToBack(true)
    }

    /**
     * When the loading dialog times out, onBackPressed runs. In landscape that only rotates the
     * screen to portrait, while in portrait it shuts the plugin down.
     */
    fun startAuthFlow() {
        showLoadingDialog(40, getString(R.string.plugin_loading), object : LoadingDialog.OnTimeOutListener {
            override fun onTimeOut(dialog: LoadingDialog) {
                RaltaraLogUtils.i(logTag, "auth time out")
                onBackPressed()
            }
        })

        initHmsCode()
    }

    /**
     * Shows at most one popup notice at a time: the first notice whose isShowOpt is 2. Closing it
     * removes that notice from the list and calls this method again, so [opt 1, opt 2 a, opt 2 b]
     * shows a and then b. The list belongs to the LiveData value, so the removals persist when
     * changeLayoutOrientation shows notices again.
     */
    private fun showSystemNoticeDialog(notices: MutableList<SystemMessage.Notice>?) {
        // 横屏时不展示
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        RaltaraLogUtils.i(logTag, "showSystemNoticeDialog $notices")
        if (null == notices || notices.isEmpty()) return
        // 找出需要弹窗提醒的消息
        val popupNotice = findPopupNotice(notices) ?: return
        if (systemNoticeDialog != null && systemNoticeDialog!!.isShowing) {
            systemNoticeDialog!!.dismiss()
            systemNoticeDialog = null
        }
        systemNoticeDialog = SystemMessageDialogUtil.showNoticeDialog(
            this, BasicTools.getScreenWidth(this), BasicTools.getScreenHeight(this), popupNotice, "",
            object : WebViewEventAdapter() {
                override fun onClose() {
                    super.onClose()
                    RaltaraLogUtils.i(logTag, "systemNoticeDialog close")
                    // 弹窗关闭后从列表中移除
                    notices.remove(popupNotice)
                    systemNoticeDialog = null
                    showSystemNoticeDialog(notices)
                }

                // Opening a URL also removes the notice, but it does not show the next notice.
                override fun onOpenUrlInNative(url: String?) {
                    super.onOpenUrlInNative(url)
                    RaltaraLogUtils.d(logTag, "systemNoticeDialog openWebView url : $url")
                    notices.remove(popupNotice)
                    systemNoticeDialog = null
                    if (url != null) {
                        WebViewActivity.start(this@IoTMainActivity, getString(R.string.cloud_service),
                            url, 2)
                    }
                }
            })
        systemNoticeDialog?.bindLifecycle(this)
    }

    /**
     * Stored auth is reused only if it passes this device's service check and has not expired.
     * Expiry compares expireTime with the current time in seconds; a positive next-refresh time
     * from SPManager overrides that result. For example, with now at 1000, expireTime 2000 and
     * spTime 900, the result is expired, so authorization runs again.
     */
    fun startAuthWithAccessId(accessId: String) {
        val savedAuthInfo = SPManager.getDeviceAuthInfo()
        val entity = JsonTools.jsonToEntity(savedAuthInfo, GwAuthEntity::class.java)
        val deviceId = DeviceInfoCache.getCurrentDecimalDeviceId()
        RaltaraLogUtils.d(logTag, "deviceId " + BasicTools.getPrivateMsg(deviceId))
        RaltaraLogUtils.i(logTag, "auth pass " + entity?.deviceServiceAuthPass(deviceId))
        RaltaraLogUtils.i(logTag, "entity info $entity")
        val currentTime = System.currentTimeMillis() / 1000
        // The millisecond fallback matters only when entity is null, and the reuse branch requires
        // a non-null entity anyway.
        var expireTimeStatus = (entity?.expireTime ?: System.currentTimeMillis()) > currentTime
        val spTime = SPManager.getNextTokenRefreshTime()
        RaltaraLogUtils.i(logTag, "startAuth spTime $spTime")
        if (spTime > 0) {
            expireTimeStatus = spTime > currentTime
        }
        RaltaraLogUtils.i(logTag, "expireTimeStatus $expireTimeStatus")
        if ((entity != null) && entity.deviceServiceAuthPass(deviceId) && expireTimeStatus) {        //鉴权信息有效，不需要重新鉴权
            DeviceInfoCache.setGwAuthEntity(entity)
            checkPrivacy()
        } else {
            // The environment is set before branching, on every status. Status 0 goes to
            // startGwAuth, 100 goes to verifyGwAuth, and 1000 skips both and goes to initIotSdk.
            // Any other value ends at the auth-fail dialog.
            AuthManager.authByAccessId(accessId, object : StatusCallback {
                override fun onStatus(status: Int) {
                    val pid = DeviceInfoCache.requireDeviceInfo().productId
                    val env = DeviceInfoCache.requireDeviceInfo().cloudSettingType
                    IotContextManager.initEnvironment(AppBasics.getApplication(), pid, env)
                    when (status) {
                        0 -> {
                            RaltaraLogUtils.i(logTag, "onCreate : onHmsCodeResult success")
                            RaltaraLogUtils.e(logTag,
                                "------------------init hmsCode end success---------------")
                            startGwAuth()
                        }
                        100 -> {
                            RaltaraLogUtils.i(logTag, "onCreate : onHmsCodeResult success")
                            RaltaraLogUtils.e(logTag,
                                "------------------init hmsCode end success---------------")
                            verifyGwAuth()
                        }
                        1000 -> {
                            AppBasics.changeProductId(DeviceInfoCache.requireDeviceInfo().productId, logTag)
                            initIotSdk()
                        }
                        else -> {
                            RaltaraLogUtils.e(logTag, "onCreate : onHmsCodeResult fail")
                            finishWithError("init hmsCode end fail")
                        }
                    }
                }
            })
        }
    }

    /**
     * In landscape, the home pane is hidden, the monitor takes the full window height, and all
     * three overlays are closed. In portrait, the monitor uses either the fixed base height or
     * 0.75 of the shorter window side, and the home pane gets the rest. Example: a 1080x2200
     * window, a 1080x2340 real size and a 126 title bar give monitor 810 and home
     * 2340-810-126=1404.
     */
    fun changeLayoutOrientation(orientation: Int) {
        RaltaraLogUtils.i(logTag, "changeOrientation orientation $orientation")
        val frameLayout = viewBinding.idMonitorLayout
        val layoutParams: LinearLayout.LayoutParams =
            frameLayout.layoutParams as LinearLayout.LayoutParams
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {   // 横屏
                val frameOwner = viewBinding.idHomeLayout
                frameOwner.visibility = View.GONE
                //全屏高度
                layoutParams.height = DimensTools.getWindowSize(this).y

                // 关闭系统通知弹窗
                systemNoticeDialog?.let {
                    // The dialog's web view is released before the dialog is dismissed.
                    it.commWebView.release()
                    systemNoticeDialog?.dismiss()
                }
                // 关闭通知图标
                if (noticeFloatView?.isFloatViewShown == true) {
                    noticeFloatView?.toggleVisibility()
                }
                // 关闭用户通知
                userCenterDialog?.let {
                    it.commWebView.release()
                    userCenterDialog?.dismiss()
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                val frameOwner = viewBinding.idHomeLayout
                frameOwner.visibility = View.VISIBLE
                val realWindowSize = DimensTools.getRealWindowSize(this)
                if (AppBasics.isLargeScreenLayout() && AppBasics.hasFixedPlayerHeight()) {
                    layoutParams.height = AppBasics.getDimenBase()
                } else {
                    val windowSize = DimensTools.getWindowSize(this)
                    layoutParams.height = (minOf(windowSize.x, windowSize.y) * 0.75f).toInt()
                    // The computed height becomes the new dimen base, which other code can read
                    // back through AppBasics.
                    if (layoutParams.height != AppBasics.getDimenBase()) {
                        AppBasics.setDimenBase(layoutParams.height)
                    }
                }
                // 剩余高度给主界面
                val height = realWindowSize.x.coerceAtLeast(realWindowSize.y) -
                        layoutParams.height - AppBasics.getTitleBarHeight()
                viewBinding.idHomeLayout.layoutParams.height = height
                // Returning to portrait shows any remaining popup notice again, and the banner too
                // unless it was closed today.
                showSystemNoticeDialog(viewModelLazy.systemMessage.value?.notices)
                if (!SPManager.isNoticeTodayClosed()) {
                    showBannerFloatView(viewModelLazy.systemMessage.value?.banners)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Chooses the release or test protocol page from the server type and hides the loading dialog.
     * Confirming with server use allowed sends both consents to agreePrivacy. Declining, or
     * cancelling, removes all tracked activities. The dialog cannot be cancelled and swallows the
     * back key, so only its buttons close it.
     */
    private fun showPrivacyDialog(source: Int, onVideoPlay: Boolean) {
        privacyDialog?.dismiss()
        val privacyUrl = if (PtHttpTools.isReleaseServer()) {
            "https://api.vendor.example/pages/protocol/privacy.html"
        } else {
            "https://test.vendor.example:8443/pages/protocol/privacy.html"
        }
        dismissLoadingDialog()
        privacyDialog = AgreementDialog(this, privacyUrl)
        privacyDialog?.showDialog()
        privacyDialog?.setListener(object : AgreementDialog.ConfirmListener {
            override fun onConfirm(view: View, allowUseServer: Boolean, allowCollectEnergyInfo: Boolean) {
                if (allowUseServer) {
                    SaBiEventManager.setDefaultBiPending(true)
                    agreePrivacy(allowUseServer, allowCollectEnergyInfo, onVideoPlay)
                } else {
                    ActivityManager2.getInstance().removeAllActivity(false,this@IoTMainActivity)
                }
            }

            override fun onCancel(view: View) {
                ActivityManager2.getInstance().removeAllActivity(false, this@IoTMainActivity)
            }
        })
        privacyDialog?.setCancelable(false)
        // 屏蔽返回键
        privacyDialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                privacyDialog?.isShowing
                true
            } else {
                false
            }
        }
    }

    /**
     * Sends two consent records: protocolType 1 for the first flag and 2 for the second. For
     * example, (true, false) sends [{AGREE,1},{REFUSE,2}]. On success, a video-play source marks
     * the device as authed and relinks the monitor, and any other source runs initIotSdk. On
     * failure, the auth-fail dialog is shown.
     */
    private fun agreePrivacy(isAgree: Boolean, isFixAgree: Boolean, fromMonitor: Boolean) {
        RaltaraLogUtils.i(logTag, "agreePrivacy isAgree $isAgree isFixAgree $isFixAgree")
        val infoList = java.util.ArrayList<HashMap<String, Any>>()
        val agreeEntry = HashMap<String, Any>()
        agreeEntry["operateType"] = if (isAgree) "AGREE" else "REFUSE"
        agreeEntry["protocolType"] = 1
        infoList.add(agreeEntry)
        val fixAgreeEntry = HashMap<String, Any>()
        fixAgreeEntry["operateType"] = if (isFixAgree) "AGREE" else "REFUSE"
        fixAgreeEntry["protocolType"] = 2
        infoList.add(fixAgreeEntry)

        AuthManager.setPrivacyProtocol(this, object : HttpResultObserver<Any?>() {
            override fun onData(any: Any?) {
                super.onData(any)
                RaltaraLogUtils.e(logTag,
                    "------------------verify privacy status end success---------------")
                SPManager.saveUserDeviceProtocol(true)
                DeviceInfoCache.updatePrivacyStatus(DeviceInfoCache.getCurrentDecimalDeviceId(),
                    isAgree, isFixAgree)
                if (fromMonitor) {
                    AuthManager.setDeviceAuthed(DeviceInfoCache.getCurrentDecimalDeviceId(), true)
                    PluginCmdFactory.getAssignCmd(IoTMonitorOwnerCmd::class.java)
                        ?.ioTMonitorOwner
                        ?.iOTMonitorLayout?.startLinkDevice()
                } else {
                    initIotSdk()
                }
            }

            override fun onFailure(status: Int, errorMsg: String?, errorCode: String?) {
                super.onFailure(status, errorMsg, errorCode)
                RaltaraLogUtils.e(logTag,
                    "agreePrivacy errorMsg $errorMsg errorCode $status")
                finishWithError("verify privacy status end fail")
            }
        }, infoList)
    }

    /**
     * Whatever T the caller names, this returns IoTMainCmd's class through an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : BasePluginCmd> getPluginClass(): Class<T> {
        return IoTMainCmd::class.java as Class<T>
    }

    /**
     * Builds the floating banner from the first banner tagged "icon", with a bottom margin of 170
     * dp. Its close button hides the window, removes that banner from the shared list and records
     * that it was closed today, which stops later portrait re-layouts from showing banners. A tap
     * opens the banner's URL, or an empty string when it has none, and sends a click event.
     */
    private fun showBannerFloatView(banners: MutableList<SystemMessage.Banner>?) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        if (null == banners  || banners.isEmpty()) return
        RaltaraLogUtils.i(logTag, "showNoticeFloatView")
        val banner = findIconBanner(banners) ?: return
        RaltaraLogUtils.i(logTag, "showNoticeFloatView banner:$banner")

        // A window that is already shown is hidden before it is replaced, so two banners never
        // overlap.
        if (noticeFloatView?.isFloatViewShown == true) {
            noticeFloatView?.toggleVisibility()
            noticeFloatView = null
        }
        noticeFloatView = FloatWindowBuilder(this)
        noticeFloatView?.setLayoutRes(R.layout.plugin_dialog_home_notice)
        val marginBottom = DimensTools.dip2px(170)
        noticeFloatView?.setMarginBottom(marginBottom)
        //悬浮窗中关闭按钮点击事件
        val floatView = noticeFloatView?.floatView
        if (floatView != null) {
            val closeButton = floatView.findViewById<ImageView>(R.id.idCloseButton)
            closeButton?.setOnClickListener {
                noticeFloatView?.toggleVisibility()
                banners.remove(banner)
                noticeFloatView = null

                SPManager.putNoticeTodayClosed()
            }
        }
        noticeFloatView?.floatView?.setFloatClickListener(object : FloatClickListener {
            override fun onFloatClick(rootView: FloatRootView) {
                WebViewActivity.start(this@IoTMainActivity, getString(R.string.cloud_service),
                    banner.url ?: "", 1)
                SaBiEventManager.sendFloatActivityEvent(banner.url, "监控页_悬浮窗",
                    "Promotion_PositionClick")
            }

            override fun onFloatHide() {

            }
        })
        val view = noticeFloatView?.floatView
        if (view != null) {
            val noticeButton = view.findViewById<ImageView>(R.id.idNoticeImage)
            if (noticeButton != null) {
                Glide.with(this).load(banner.picUrl).into(noticeButton)
            }
        }
        // Shown last, after the layout, the click handlers and the Glide image load have been set
        // up.
        if (noticeFloatView != null && !noticeFloatView!!.isFloatViewShown) {
            noticeFloatView?.toggleVisibility()
        }
    }

    /**
     * Each flag only moves from false to true, so a false argument never clears it. For example,
     * (true,false) sets access and waits, then a later (false,true) completes the pair and runs
     * the action. For alarm messages, a non-owner without setVal 1 gets a toast instead of
     * playback.
     */
    fun disposeInvoke(accessReady: Boolean, privacyReady: Boolean) {
        if (!this.accessReady) {
            this.accessReady = accessReady
        }
        if (!this.privacyReady) {
            this.privacyReady = privacyReady
        }
        if (this.accessReady && this.privacyReady) {
            val invoke: String = DeviceInfoCache.requireDeviceInfo().invoke
            val setVal: Int
            when (invoke) {
                "invoke_alarm_msg" -> {
                    setVal =
                        DeviceManager.getModelInfo()?.writable?.permission?.setVal ?: 0
                    if (!(DeviceInfoCache.isOwner() || setVal == 1)) {
                        ToastTools.showToastLong(R.string.plugin_owner_set_tip)
                    } else {
                        val alarmId = DeviceInfoCache.requireDeviceInfo().alarmId
                        val data = Bundle()
                        data.putString("ALARM_ID", alarmId)
                        data.putBoolean("FORCE_REFRESH", true)
                        PlaybackActivity.start(this, data)
                    }
                }
                "invoke_ai_control" -> {
                    SettingActivity.start(
                        this,
                        "WATCH_HOME_FRAGMENT_TAG"
                    )
                }
                "add_psp" -> {
                    AppBasics.getHandler().postDelayed(CardSwitchTask, 500)
                    AppBasics.getHandler().postDelayed(ShowAddressTask, 700)
                }
                "defalut" -> {}
                else -> {}
            }
            // Replacing the invoke value means the action runs once. Later calls with both flags
            // set fall into the empty "defalut" branch.
            DeviceInfoCache.requireDeviceInfo().invoke = "defalut"
        } else {
            RaltaraLogUtils.i(logTag, "disposeInvoke wait")
        }
    }

    /**
     * The dialog is built once and then reused, so a later call with a different msg keeps the
     * first text. On the desk app, the text is always desk_app_exit_hint. The confirm button is
     * hidden, and the only remaining button removes all tracked activities.
     */
    fun showAuthFailDialog(msg: String = getString(R.string.auth_fail_tip)) {
        RaltaraLogUtils.i(logTag, "showAuthFailDialog")
        if (authFailDialog == null) {
            val mMsg = if (BasicTools.isDeskApp()) {
                getString(R.string.desk_app_exit_hint)
            } else {
                msg
            }
            authFailDialog = ConfirmOrCancelDialog(
                this, mMsg,
                getString(R.string.plugin_replay), getString(R.string.plugin_exit)
            )
            authFailDialog?.setBackgroundRes(R.color.white)
            authFailDialog?.hideConfirmButton()
            authFailDialog?.setButtonClickListener(
                object : ConfirmOrCancelDialog.OnButtonClickListener {
                    override fun onCancelClick(view: View) {
                        RaltaraLogUtils.i(logTag, "showAuthFailDialog onRightClick")
                        ActivityManager2.getInstance().removeAllActivity(false,this@IoTMainActivity)
                    }

                    override fun onConfirmClick(view: View) {
                    }
                })
            authFailDialog?.setCancelable(false)
        }
        if (authFailDialog?.isShowing != true) {
            authFailDialog?.showDialog()
        }
    }

    /**
     * Returns the first notice whose isShowOpt is 2, or null when there is none.
     */
    private fun findPopupNotice(notices: List<SystemMessage.Notice>): SystemMessage.Notice? {
        for (notice in notices) {
            if (2 == notice.isShowOpt) {
                return notice
            }
        }
        return null
    }

    /**
     * Does not call finish. It hides the loading dialog and shows the auth-fail dialog with its
     * default message, and errorMsg goes only to the log.
     */
    fun finishWithError(errorMsg: String = "auth fail") {
        dismissLoadingDialog()
        showAuthFailDialog()
        RaltaraLogUtils.e(logTag, "------------------$errorMsg---------------")
    }

    /**
     * Synchronized on this activity. An empty list triggers the system-notice query instead, so
     * system notices are fetched only when the user center has nothing. Otherwise only the first
     * entry is used: showWay "2" opens a page and "1" opens a dialog, while any other value shows
     * nothing.
     */
    @Synchronized
    private fun handleUserCenter(msg: UserCenterMsg) {
        val list = msg.list
        if (list.size == 0) {
            viewModelLazy.querySystemNotice(this)
            return
        }
        val firstObj = list[0]

        // 在ui上展示
        RaltaraLogUtils.i(logTag, "firstObj " + firstObj.data.showWay)
        if (firstObj.data.showWay == "2") {     //页面展示
            WebViewActivity.start(this, "", firstObj.data.url, -1)
        } else if (firstObj.data.showWay == "1") {  //对话框展示
            showUserCenterDialog(firstObj)
        }
    }

    /**
     * The dialog is skipped in landscape and replaces one that is showing. A close event dismisses
     * it. An open-view event ignores the URL it receives and opens the trade page.
     */
    private fun showUserCenterDialog(list: UserCenterInfoMsg) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        if (userCenterDialog != null && userCenterDialog!!.isShowing) {
            userCenterDialog!!.dismiss()
            userCenterDialog = null
        }
        userCenterDialog = SystemMessageDialogUtil.showUserCenterDialog(
            this, BasicTools.getScreenWidth(this), BasicTools.getScreenHeight(this),
            list.data, "",
            object : WebViewEventAdapter() {
                override fun onClose() {
                    super.onClose()
                    RaltaraLogUtils.i(logTag, "showUserMessageDialog close")
                    userCenterDialog?.dismiss()
                }

                override fun onOpenView(url: String?) {
                    super.onOpenView(url)
                    val newUrl: String = if (PtHttpTools.isReleaseServer()) {
                        "https://trade.vendor.example/h5/trade/#/"
                    } else {
                        "https://trade-develop.vendor.example/h5/trade/#/"
                    }
                    // VssExpiredRemind maps to 12, and every other msgType, VssExpiringRemind
                    // included, maps to 11.
                    val marketActivityId = if ((list.data.msgType == "VssExpiringRemind")) {
                        11
                    } else if (list.data.msgType == "VssExpiredRemind") {
                        12
                    } else {
                        11
                    }
                    WebViewActivity.start(this@IoTMainActivity, resources.getString(R.string.cloud_service),
                        newUrl, marketActivityId)
                    userCenterDialog?.dismiss()
                }
            })
        userCenterDialog?.bindLifecycle(this)
    }

    /**
     * Returns the first banner whose tag is "icon", or null when there is none.
     */
    private fun findIconBanner(banners: List<SystemMessage.Banner>): SystemMessage.Banner? {
        for (banner in banners) {
            if ("icon" == banner.tag) {
                return banner
            }
        }
        return null
    }

    /**
     * These four overrides give BasicActivity a transparent, non-light status bar. It is applied
     * again on each configuration change and, in landscape, 50 ms after resume.
     */
    override fun getStatusBarColor(): Int = Color.TRANSPARENT
    override fun isTransparentStatusBar(): Boolean = true
    override fun shouldSetupStatusBar(): Boolean = true
    override fun isLightStatusBar(): Boolean = false
}
