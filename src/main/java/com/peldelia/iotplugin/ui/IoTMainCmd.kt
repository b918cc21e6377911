/*
 * Turns plugin-command callbacks for the main device screen into actions on the IoTMainActivity it
 * holds, such as dialogs, orientation changes, navigation, re-authentication and model loading.
 * When the app link comes up, it may subscribe the current device and then loads all device
 * models. A delayed handler message serves as a fallback, and the isRequestAllDeviceModel flag
 * keeps the load from being started again by a late subscribe callback. The model result decides
 * push setup for owners, a single re-auth on code8003, or a poll-interval change. Every network
 * call goes through StrategyContext.getMode() with the access id and hwDeviceId from
 * DeviceInfoCache.
 */
package com.peldelia.iotplugin.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSON
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.fenrevo.iotvideo.IoTVideoSdk
import com.fenrevo.iotvideo.utils.rxjava.IResultListener
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.aidlservice.entity.AIDLCheckNewFirmwareMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLClientBaseMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLNotifyAlarmMsg
import com.peldelia.iotplugin.aidlservice.entity.DeviceFirmwareUpdateInfo
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.auth.HttpCallback
import com.peldelia.iotplugin.auth.HwDeviceManager
import com.peldelia.iotplugin.auth.mode.StrategyContext
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.LoadResult
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.entity.GwAuthServiceEntity
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.IotSdkManager
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.BitValueParser
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.main.monitor.IoTMonitorOwnerCmd
import com.peldelia.iotplugin.ui.playback.PlaybackActivity
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.dialog.LoadingDialog
import java.io.File
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Holds a strong reference to the activity for its whole life, while the nested handler refers
 * back to this object only weakly.
 */
class IoTMainCmd(private var ioTMainActivity: IoTMainActivity) : PluginCmdAdapter() {

    /**
     * Set after the first code8003 model-load failure starts a re-auth, and cleared on a
     * successful load. A second 8003 before any success falls through to the generic failure
     * branch instead of re-authenticating again.
     */
    private var is8003Quest = false
    /**
     * Created lazily, so Handler() binds to the Looper of the thread that first touches this
     * property. Its only job is to run loadAllDeviceModel when a queued message arrives.
     */
    private val iotMainCmdHandler by lazy {
        IotMainCmdHandler(this)
    }
    /**
     * Set true at the start of loadAllDeviceModel and set false right after subscribeDevice is
     * started. The subscribe callbacks return early when it is true, so the load that has already
     * begun is not started twice.
     */
    private var isRequestAllDeviceModel = false
    /**
     * Dialog fields are kept so that most show methods can dismiss the previous instance of the
     * same dialog before creating a new one.
     */
    private var mDeviceDelDialog: ConfirmOrCancelDialog? = null
    private var mSysUpdatingDialog: ConfirmOrCancelDialog? = null
    private var deviceSBTipDialog: ConfirmOrCancelDialog? = null
    private var deviceUpgradeDialog: ConfirmOrCancelDialog? = null
    private var smallSysUpgradeDialog: ConfirmOrCancelDialog? = null
    private var checkSSFileDialog: ConfirmOrCancelDialog? = null
    /**
     * Only incremented, never reset here. With token-error states arriving repeatedly, counts 0, 1
     * and 2 each trigger a re-auth, and the fourth such state, seen at count 3, finishes the
     * activity.
     */
    private var tokenErrorAuthCount = 0

    companion object {
        private const val TAG = "IoTMainCmd"
    }

    /**
     * Calls removeDevice on the current strategy mode and branches on the returned code. Code 1001
     * builds the upgrade dialog from the response body, with msg as the fallback text. Code 1000
     * shows the broken-system dialog. Any other code, and any failure, is only logged. The dialog
     * work is posted to iotMainCmdHandler so it runs on that handler's Looper.
     */
    fun checkDeviceVersions() {
        RaltaraLogUtils.i(TAG, "checkDeviceVersions")
        val appToken = DeviceInfoCache.requireDeviceInfo().accessId
        val devToken = DeviceInfoCache.requireDeviceInfo().hwDeviceId
        val strategyMode = StrategyContext.getMode()
        strategyMode.removeDevice(
            appToken,
            devToken,
            object : HttpCallback {
                override fun onSuccess(code: Int, msg: String, response: String) {
                    when (code) {
                        1001 -> {
                            iotMainCmdHandler.post {
                                systemUpdate(response, msg)
                            }
                        }

                        1000 -> {
                            iotMainCmdHandler.post {
                                showSystemBrokenTipDialog()
                            }
                        }
                    }
                }

                override fun onFailure(errCode: Int, errMsg: String, response: String) {
                    RaltaraLogUtils.e(TAG, "checkDeviceVersions onFailure errMsg = $errMsg response = $response")
                }
            })
    }

    /**
     * Builds one status value from selected bits of pushmask and sends it as {"status": n} under
     * the "pushStatus" key. A pushmask of 0 gives no parser, so all seven arguments are 1.
     * Otherwise each checked bit (0, 1, 4, 21, 24) maps to 0 when set and 1 when clear, while the
     * first and fifth arguments are always 1. Example: pushmask 0x200001 sets bits 0 and 21,
     * giving arguments 1,0,1,1,1,0,1 to BasicTools.getPushStatus.
     */
    private fun changeSendCommand(pushmask: Int) {
        RaltaraLogUtils.i(TAG, "changeSendCommand status $pushmask")
        val appToken = DeviceInfoCache.requireDeviceInfo().accessId
        val devToken = DeviceInfoCache.requireDeviceInfo().hwDeviceId
        val params: MutableMap<String, Int> = HashMap()
        val bitValueParser = if (pushmask == 0) null else BitValueParser(pushmask, 32)
        val realStatus: Int = BasicTools.getPushStatus(
            1,
            if (bitValueParser == null) 1 else if (bitValueParser.isSupportByBitIndex(0)) 0 else 1,
            if (bitValueParser == null) 1 else if (bitValueParser.isSupportByBitIndex(1)) 0 else 1,
            if (bitValueParser == null) 1 else if (bitValueParser.isSupportByBitIndex(4)) 0 else 1,
            1,
            if (bitValueParser == null) 1 else if (bitValueParser.isSupportByBitIndex(21)) 0 else 1,
            if (bitValueParser == null) 1 else if (bitValueParser.isSupportByBitIndex(24)) 0 else 1
        )
        params["status"] = realStatus
        RaltaraLogUtils.i(TAG, "changeSendCommand realStatus $realStatus")
        val strategyMode = StrategyContext.getMode()
        val httpCallback = object : HttpCallback {
            override fun onSuccess(code: Int, msg: String, response: String) {
                RaltaraLogUtils.i(TAG, "changeSendCommand code $code msg $msg response $response")
            }

            override fun onFailure(errCode: Int, errMsg: String, response: String) {
                RaltaraLogUtils.i(TAG, "changeSendCommand errCode $errCode errMsg $errMsg response $response")
            }
        }
        val jsonString = JSON.toJSONString(params)
        strategyMode.sendPayload(appToken, devToken, "pushStatus", jsonString, httpCallback)
    }

    /**
     * A share cancellation for a device other than the current one only drops that device's cached
     * auth info. For the current device, only the two deleteType strings below show a dialog, and
     * any other type is ignored. The dialog is posted to the app handler.
     */
    override fun cancelDeviceShare(deviceId: String, deleteType: String) {
        super.cancelDeviceShare(deviceId, deleteType)
        RaltaraLogUtils.i(TAG, "deviceId ${BasicTools.getPrivateMsg(deviceId)}")
        if (deviceId != DeviceInfoCache.getCurrentDecimalDeviceId()) {
            RaltaraLogUtils.i(TAG, "cancelDeviceShare ${BasicTools.getPrivateMsg(deviceId)}")
            DeviceInfoCache.removeDeviceAuthInfo(deviceId)
            return
        }
        when (deleteType) {
            "deleteByOtherPhone" -> {
                AppBasics.getHandler().post {
                    showDeviceDelDialog(ioTMainActivity.getString(R.string.other_phone_delete_device))
                }
            }

            "existTypeCancelShare" -> {
                AppBasics.getHandler().post {
                    showDeviceDelDialog(ioTMainActivity.getString(R.string.share_user_del))
                }
            }
        }
    }

    override fun changeAIDLClientBaseMsg(msg: AIDLClientBaseMsg) {
        super.changeAIDLClientBaseMsg(msg)
        RaltaraLogUtils.i(TAG, "onReceiveAidlMsg:${msg.functionName}")
        RaltaraLogUtils.i(TAG, "receive aidl msg at AIDLClientBaseMsg")
        // Each cast below relies on functionName matching the concrete message subclass the sender
        // built.
        when (msg.functionName) {
            "notifyAlarmMessage",
            "notifyPluginAlarmMessage" -> {
                val notifyAlarmMsg = msg as AIDLNotifyAlarmMsg
                val tempUuid = notifyAlarmMsg.uuid
                tempUuid?.let { DeviceTools.getDecimalDeviceId(it) }
                val alarmId = notifyAlarmMsg.alarmId
                // Only an optVal of 2 acts. It replaces an open playback screen with a new one for
                // this alarm, passing FORCE_REFRESH so the screen reloads. Other values are only
                // logged.
                val optVal: Int = DeviceTools.onAlarmNextOpt(msg)
                RaltaraLogUtils.i(TAG, "optVal $optVal")
                when (optVal) {
                    2 -> {
                        val activity = ActivityManager2.getInstance()
                            .topActivity
                        // Removes the existing PlaybackActivity first, so only one playback screen
                        // stays in the stack after start.
                        if (activity is PlaybackActivity) {
                            ActivityManager2.getInstance()
                                .removeActivity(activity)
                        }
                        val bundle = Bundle()
                        bundle.putString("ALARM_ID", alarmId)
                        bundle.putBoolean("FORCE_REFRESH", true)
                        PlaybackActivity.start(ioTMainActivity, bundle)
                    }
                }
            }
            "checkNewFirmwareData" -> {
                val deviceMsg = msg as AIDLCheckNewFirmwareMsg
                // Firmware notices for other devices are only logged. The upgrade dialog appears
                // only when the message's decimal id equals the current device's id.
                if (DeviceInfoCache.getCurrentDecimalDeviceId() == deviceMsg.decimalDeviceId) {
                    showSmallSysUpgradeDialog(deviceMsg.getUpdateInfo(AppBasics.getApplication()))
                } else {
                    RaltaraLogUtils.i(
                        TAG,
                        "other device:${BasicTools.getPrivateMsg(deviceMsg.decimalDeviceId)}"
                    )
                }
            }
        }
    }

    override fun changeDeviceStorageInfo() {
        super.changeDeviceStorageInfo()
    }

    override fun changeMonitorViewSize(width: Int, height: Int) {
        super.changeMonitorViewSize(width, height)
    }

    override fun changeOrientation(orientation: Int) {
        RaltaraLogUtils.i(TAG, "changeOrientation $orientation")
        ioTMainActivity.changeLayoutOrientation(orientation)
    }

    /**
     * Queries the device state before the firmware-file check. A request failure shows the
     * check-failed dialog, which closes all activities. Code 0 moves on to checkSmallSystemInfo.
     * Any other code shows the updating dialog, called directly from the callback rather than
     * posted to the handler.
     */
    private fun checkSmallSysUpdateState() {
        RaltaraLogUtils.i(TAG, "checkSmallSysUpdateState")
        val appToken = DeviceInfoCache.requireDeviceInfo().accessId
        val devToken = DeviceInfoCache.requireDeviceInfo().hwDeviceId

        val strategyMode = StrategyContext.getMode()
        strategyMode.queryDevice(
            appToken,
            devToken,
            object : HttpCallback {
                override fun onFailure(errCode: Int, errMsg: String, response: String) {
                    iotMainCmdHandler.post { showSmallSysCheckFailDialog() }
                }

                override fun onSuccess(code: Int, msg: String, response: String) {
                    if (code == 0) {
                        StrategyContext.getMode()
                            .checkSmallSystemInfo(
                                appToken,
                                devToken
                            )
                    } else {
                        showSysUpdatingDialog(true)
                    }
                }
            })
    }

    fun backClick() {
        ioTMainActivity.onBackPressed()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun fullScreen() {
        ioTMainActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * Does not query anything itself, and only asks the activity to run initViewBinding.
     */
    fun getCloudStatus() {
        RaltaraLogUtils.i(TAG, "getCloudStatus")
        ioTMainActivity.initViewBinding()
    }

    fun goToMobileDesk() {
        ioTMainActivity.moveToBackground()
    }

    /**
     * Link state 1 leads to model loading, either directly or after subscribing the device. State
     * 2 reports status 4 to MacroPluginCmd. States 4, 5, 6, 7 and 12 dispose the device session
     * and finish with an error. States 3 and 13 to 17 retry authentication up to the limit set by
     * tokenErrorAuthCount. Any other state is ignored.
     */
    override fun onAppLinkStateChanged(linkState: Int) {
        super.onAppLinkStateChanged(linkState)
        when (linkState) {
            1 -> {
                RaltaraLogUtils.i(TAG, "app link success")
                RaltaraLogUtils.i(TAG, "go subscription")
                val authServiceInfo: GwAuthServiceEntity? = DeviceInfoCache.getCurrentDeviceAuthServiceInfo()
                // Without cached auth-service info there is nothing to subscribe to, so models are
                // loaded straight away.
                if (authServiceInfo == null) {
                    loadAllDeviceModel()
                } else {
                    val deviceId = authServiceInfo.devId
                    RaltaraLogUtils.i(TAG, "temp subscription deviceId ${BasicTools.getPrivateMsg(deviceId)}")
                    val devToken = authServiceInfo.devAccessToken
                    RaltaraLogUtils.i(TAG, "devToken ${BasicTools.getPrivateMsg(devToken)}")
                    // An empty device access token skips subscription and loads directly.
                    if (!TextUtils.isEmpty(devToken)) {
                        IoTVideoSdk.getNetConfig().subscribeDevice(devToken, deviceId, object : IResultListener<Boolean> {
                            override fun onError(errorCode: Int, errorMsg: String?) {
                                RaltaraLogUtils.i(TAG, "subscribeDevice onError errorCode $errorCode errorMsg $errorMsg")
                                // An error is handled like a success: unless a load has already
                                // begun, the fallback is cancelled and models are loaded anyway.
                                if (isRequestAllDeviceModel) {
                                    RaltaraLogUtils.i(TAG, "subscribeDevice error true")
                                    return
                                }
                                // Cancels the pending 5000 ms fallback message so
                                // loadAllDeviceModel runs once. It runs on the UI thread because
                                // it observes LiveData with the activity as owner.
                                iotMainCmdHandler.removeCallbacksAndMessages(null)
                                ioTMainActivity.runOnUiThread {
                                    loadAllDeviceModel()
                                }
                            }

                            override fun onStart() {}
                            override fun onSuccess(result: Boolean?) {
                                RaltaraLogUtils.i(TAG, "subscribeDevice success")
                                // The model load has already been started, e.g. by the handler's timeout
                                if (isRequestAllDeviceModel) {
                                    RaltaraLogUtils.i(TAG, "subscribeDevice success true")
                                    return
                                }
                                iotMainCmdHandler.removeCallbacksAndMessages(null)
                                ioTMainActivity.runOnUiThread {
                                    loadAllDeviceModel()
                                }
                            }
                        })
                        isRequestAllDeviceModel = false
                        // Fallback in case neither subscribe callback arrives. Example: if the
                        // subscription answers after 1.2 s, the callback sees the flag still
                        // false, removes this message and loads. If it takes 7 s, the handler
                        // loads at 5 s, the flag becomes true, and the late callback returns
                        // early.
                        iotMainCmdHandler.sendEmptyMessageDelayed(0, 5000)
                    } else {
                        loadAllDeviceModel()
                    }
                }
            }
            2 -> {
                RaltaraLogUtils.i(TAG, "app link offline")
                MacroPluginCmd.onStatus(4)
            }
            4, 5, 6, 7, 12 -> {
                RaltaraLogUtils.i(TAG, "app register fail")
                HwDeviceManager.deleteDispose()
                ioTMainActivity.finishWithError()
            }

            3, 13, 14, 15, 16, 17 -> {
                RaltaraLogUtils.i(TAG, "tokenErrorAuthCount $tokenErrorAuthCount")
                // Checked before incrementing, so three re-auth attempts are made before the
                // activity finishes.
                if (tokenErrorAuthCount >= 3) {
                    ioTMainActivity.finishWithError()
                    return
                }
                tokenErrorAuthCount++
                RaltaraLogUtils.i(TAG, "app token error")
                // Disposes the device session and marks the SDK as not initialized before the
                // re-auth starts.
                HwDeviceManager.deleteDispose()
                IotSdkManager.setInitialized(false)
                startRefreshAuth()
            }
        }
    }

    /**
     * Cancels any queued fallback load so the handler does not start loadAllDeviceModel after the
     * screen is gone.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        RaltaraLogUtils.i(TAG, "onDestroy monitor onDestroy")
        iotMainCmdHandler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun portScreen() {
        ioTMainActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Picks the output file and then writes a watermarked copy of picPath into it. When isFull is
     * true the output is picPath itself, or File("") if picPath is null. Otherwise it is a
     * timestamped .jpeg in the screenshot folder, which is created if missing, and the method
     * returns if that fails. Nothing is written when picPath is null. The callback shows the
     * saving dialog when toggled on and closes it once finished.
     */
    fun shotPicAnim(
        picPath: String?,
        isFull: Boolean,
        remove: Int,
        type: Int
    ) {
        var tempPath: File? = null
        if (isFull) {
            tempPath = File(picPath ?: "")
        } else {
            val screenShotFileDir = File(InsideFileTools.getScreenShotsPath())
            if (!screenShotFileDir.exists() && !screenShotFileDir.mkdirs()) {
                RaltaraLogUtils.e(TAG, "can not create record file")
                return
            }
            RaltaraLogUtils.i(TAG, "start compound video water mask")
            tempPath = File(
                screenShotFileDir.absolutePath,
                TimeTools.mSimpleDateFormat.format(Date()) + ".jpeg"
            )
        }
        if (picPath != null) {
            BasicTools.addWaterMask(
                picPath, tempPath!!.absolutePath, ioTMainActivity.getWindowView(),
                type, false, iotMainCmdHandler,
                object : PlaybackCallback() {
                    override fun notifyToggled(toggle: Boolean) {
                        super.notifyToggled(toggle)
                        if (toggle) {
                            val msg = ioTMainActivity.getString(R.string.save_ing)
                            ioTMainActivity.showLoadingDialog(40, msg)
                        }
                    }

                    override fun notifyStatusChanged(
                        status: Int,
                        curFileStatus: String,
                        finished: Boolean
                    ) {
                        super.notifyStatusChanged(status, curFileStatus, finished)
                        if (finished) {
                            ioTMainActivity.dismissLoadingDialog()
                        }
                    }
                }
            )
        }
    }

    /**
     * Shows a loading dialog whose timeout sends the user back, then starts auth with the cached
     * access id. The loading dialog is dismissed by the load callbacks in loadAllDeviceModel, or
     * by the timeout.
     */
    fun startRefreshAuth() {
        RaltaraLogUtils.i(TAG, "startRefreshAuth")
        ioTMainActivity.showLoadingDialog(40, ioTMainActivity.getString(R.string.auth_refreshing),
            object : LoadingDialog.OnTimeOutListener {
                override fun onTimeOut(loadingDialog: LoadingDialog) {
                    RaltaraLogUtils.i(TAG, "auth time out")
                    ioTMainActivity.onBackPressed()
                }
            }
        )
        ioTMainActivity.startAuthWithAccessId(DeviceInfoCache.requireDeviceInfo().accessId)
    }

    /**
     * Each call makes a fresh StateLiveData, observes it with the activity as lifecycle owner, and
     * hands it to DeviceReadModel to fill. getCloudStatus runs right after the load starts without
     * waiting for its result. The flag is set first so that pending subscribe callbacks skip their
     * own load.
     */
    private fun loadAllDeviceModel() {
        RaltaraLogUtils.i(TAG, "loadAllDeviceModel")
        isRequestAllDeviceModel = true
        val loadState = StateLiveData<ModelInfo>()
        loadState.observe(ioTMainActivity, object :
            StateObserver<ModelInfo>() {
            override fun onSuccess(result: ModelInfo) {
                super.onSuccess(result)
                RaltaraLogUtils.i(TAG, "device model link success")
                ioTMainActivity.dismissLoadingDialog()
                is8003Quest = false
                // Push setup applies only to the owner. Shared users skip straight to analytics
                // upload and disposeInvoke.
                if(DeviceInfoCache.isOwner()) {
                    disposePush(result)
                }
                SaBiEventManager.uploadDefaultBi(ioTMainActivity)
                ioTMainActivity.disposeInvoke(false, true)
            }

            override fun onFailed(errCode: Int, msg: String) {
                super.onFailed(errCode, msg)
                RaltaraLogUtils.i(
                    TAG,
                    "onAppLinkStateChanged : errorCode $errCode errorMsg $msg"
                )
                ioTMainActivity.dismissLoadingDialog()
                when {
                    // The first code8003 disposes the session and re-authenticates once. A
                    // repeated 8003 before success is treated like any other failure.
                    errCode == ResultCodes.code8003 && !is8003Quest -> {
                        HwDeviceManager.deleteDispose()
                        startRefreshAuth()
                        is8003Quest = true
                    }

                    // Code 8042 ends the screen after setting the poll interval and clearing the
                    // model through deviceModelChange with null.
                    errCode == 8042 -> {
                        DeviceManager.pollInterval = ResultCodes.codeThreeAlt
                        MacroPluginCmd.deviceModelChange(null, "")
                        ioTMainActivity.finishWithError("device model load fail")
                    }

                    else -> {
                        // Any other failure keeps the screen open but clears the model and
                        // switches the poll interval to codeOneAlt.
                        DeviceManager.pollInterval = ResultCodes.codeOneAlt
                        MacroPluginCmd.deviceModelChange(null, "")
                    }
                }
            }

            override fun onEmpty() {
                super.onEmpty()
                ioTMainActivity.dismissLoadingDialog()
            }

            // While the load is in progress the poll interval is held at codeTwoAlt, which the
            // success, empty and changed callbacks do not touch.
            override fun onLoading() {
                super.onLoading()
                DeviceManager.pollInterval = ResultCodes.codeTwoAlt
            }

            override fun onChanged(t: LoadResult<ModelInfo>) {
                super.onChanged(t)
                ioTMainActivity.dismissLoadingDialog()
            }
        })
        DeviceReadModel.INSTANCE.loadAllDeviceInfo(loadState)
        RaltaraLogUtils.i(TAG, "go query cloudStatus")
        getCloudStatus()
    }

    /**
     * The switch value is true when pushmask is 0 or bit 31 is set. Example: 0x80000000, which is
     * negative as an Int, gives true, while 0x1 gives false. Only after setNotification succeeds
     * does changeSendCommand send the detailed status, built from the same pushmask.
     */
    private fun disposePush(modelInfo: ModelInfo) {
        RaltaraLogUtils.i(TAG, "disposePush")
        val pushmask = modelInfo.proUser.buildIn.value.pushmask
        val successPushMask = pushmask == 0 || BitValueParser(pushmask, 32).isSupportByBitIndex(31)
        RaltaraLogUtils.i(TAG, "disposePush pushMask $pushmask")
        val appToken = DeviceInfoCache.requireDeviceInfo().accessId
        val devToken = DeviceInfoCache.requireDeviceInfo().hwDeviceId
        val strategyMode = StrategyContext.getMode()
        val httpCallback = object : HttpCallback {
            override fun onSuccess(code: Int, msg: String, response: String) {
                changeSendCommand(modelInfo.proUser.buildIn.value.pushmask)
            }

            override fun onFailure(errCode: Int, errMsg: String, response: String) {
                RaltaraLogUtils.i(TAG, "setHWPushSwitchState fail errCode $errCode errMsg $errMsg response $response")
            }
        }
        strategyMode.setNotification(appToken, devToken, successPushMask, httpCallback)
    }

    /**
     * Reached from the upgrade dialog. Code 0 asks the device to open its update page, a non-zero
     * code shows the updating dialog, and a failure is only logged.
     */
    private fun getDeviceUpgradeStatus() {
        val appToken = DeviceInfoCache.requireDeviceInfo().accessId
        val devToken = DeviceInfoCache.requireDeviceInfo().hwDeviceId
        StrategyContext.getMode().queryDevice(appToken, devToken, object : HttpCallback {
            override fun onFailure(errCode: Int, errMsg: String, response: String) {
                RaltaraLogUtils.i(TAG, "deviceHasUpgrade check update state onFailure,errCode:$errCode; errMsg:$errMsg; response:$response")
            }

            override fun onSuccess(code: Int, msg: String, response: String) {
                if (code == 0) {
                    goToUpdateDevice()
                } else {
                    showSysUpdatingDialog(false)
                }
            }
        })
    }


    /**
     * Invokes service 10001 with an empty payload. Success is only logged, and a failure shows the
     * long toast on the UI thread.
     */
    private fun goToUpdateDevice() {
        val appToken = DeviceInfoCache.requireDeviceInfo().accessId
        val devToken = DeviceInfoCache.requireDeviceInfo().hwDeviceId
        StrategyContext.getMode().invokeService(appToken, devToken, 10001, "",
            object : HttpCallback {
                override fun onSuccess(code: Int, msg: String, response: String) {
                    RaltaraLogUtils.i(TAG, "goToUpdateDevice open_firmware_update_page_id,code:$code ;msg:$msg ;response:$response")
                }

                override fun onFailure(errCode: Int, errMsg: String, response: String) {
                    ioTMainActivity.runOnUiThread(ToastRunnable)
                }
            })
    }

    private fun isContainDevice(deviceId: String?, deviceIds: List<String?>?): Boolean {
        var result = false
        // Returns false for an empty or null deviceId, or for a null or empty list. Null entries
        // never match a non-empty deviceId.
        if (!TextUtils.isEmpty(deviceId) && deviceIds != null && deviceIds.isNotEmpty()) {
            // Linear scan that logs each entry in masked form and stops at the first equal id.
            for (itemId in deviceIds) {
                RaltaraLogUtils.i(TAG, "itemStr:" + BasicTools.getPrivateMsg(itemId))
                if (deviceId == itemId) {
                    result = true
                    break
                }
            }
        }
        return result
    }

    /**
     * A stateless singleton, so the same Runnable instance can be posted any number of times.
     */
    private object ToastRunnable : Runnable {
        override fun run() {
            ToastTools.showToastLong(R.string.device_no_support_mobile_update)
        }
    }

    /**
     * Keeps only a weak reference to IoTMainCmd so that a queued delayed message does not hold it,
     * or the activity it references, in memory. Every message, whatever its what value, triggers
     * loadAllDeviceModel if the target still exists.
     */
    private class IotMainCmdHandler(
        ioTMainPresenter: IoTMainCmd
    ) : Handler() {
        private val ioTMainPresenterWeakReference: WeakReference<IoTMainCmd>

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            RaltaraLogUtils.i(TAG, "IoTMainCmdHandler loadAllDeviceModel")
            ioTMainPresenterWeakReference.get()?.loadAllDeviceModel()
        }

        init {
            ioTMainPresenterWeakReference = WeakReference(ioTMainPresenter)
        }
    }

    /**
     * onCancelClick is the listener that starts the upgrade-status check, and onConfirmClick only
     * closes the dialog. Which on-screen button maps to which listener is decided by
     * ConfirmOrCancelDialog.
     */
    private fun showDeviceUpgradeDialog(updateInfo: String) {
        deviceUpgradeDialog?.dismiss()
        deviceUpgradeDialog = ConfirmOrCancelDialog(
            ioTMainActivity, true,
            ioTMainActivity.resources.getString(R.string.hd_no_support_update_tip), updateInfo,
            ioTMainActivity.resources.getString(R.string.cancel),
            ioTMainActivity.resources.getString(R.string.update_now)
        )
        deviceUpgradeDialog?.setButtonClickListener(object : ConfirmOrCancelDialog.OnButtonClickListener {
            override fun onConfirmClick(view: View?) {
                deviceUpgradeDialog?.dismiss()
            }

            override fun onCancelClick(view: View?) {
                getDeviceUpgradeStatus()
                deviceUpgradeDialog?.dismiss()
            }
        })
        deviceUpgradeDialog?.showDialog()
    }

    /**
     * One listener closes every activity. The other closes this dialog, shows loading and starts
     * checkSmallSysUpdateState, whose result leads to the updating dialog or the check-failed
     * dialog.
     */
    private fun showSystemBrokenTipDialog() {
        deviceSBTipDialog?.dismiss()
        deviceSBTipDialog = ConfirmOrCancelDialog(
            ioTMainActivity,
            ioTMainActivity.resources.getString(R.string.hd_no_support_update_tip),
            ioTMainActivity.resources.getString(R.string.device_system_file_broken),
            ioTMainActivity.resources.getString(R.string.confirm_exit),
            ioTMainActivity.resources.getString(R.string.update_now)
        )
        deviceSBTipDialog?.setButtonClickListener(object : ConfirmOrCancelDialog.OnButtonClickListener {
            override fun onConfirmClick(view: View?) {
                RaltaraLogUtils.i(TAG, "showSystemBrokenTipDialog onLeftClick")
                // Here this is the anonymous listener object, not IoTMainCmd, unlike the other
                // removeAllActivity calls, which pass this@IoTMainCmd.
                ActivityManager2.getInstance().removeAllActivity(false, this)
            }

            override fun onCancelClick(view: View?) {
                deviceSBTipDialog?.dismiss()
                ioTMainActivity.showDefaultLoadingDialog()
                checkSmallSysUpdateState()
            }
        })
        deviceSBTipDialog?.showDialog()
    }

    /**
     * onCancelClick asks the device to run service 10002 with method "deviceUpgrade" and no
     * callback, and onConfirmClick does nothing. Whatever dismisses the dialog, the dismiss
     * listener then closes all activities, so the screen never stays open after this dialog
     * closes.
     */
    private fun showSmallSysUpgradeDialog(updateInfo: String) {
        ioTMainActivity.dismissLoadingDialog()
        smallSysUpgradeDialog?.dismiss()
        smallSysUpgradeDialog = ConfirmOrCancelDialog(ioTMainActivity,
            ioTMainActivity.resources.getString(R.string.hd_no_support_update_tip),
            updateInfo,
            ioTMainActivity.resources.getString(R.string.confirm_exit),
            ioTMainActivity.resources.getString(R.string.update_now)
        )
        smallSysUpgradeDialog?.setButtonClickListener(object : ConfirmOrCancelDialog.OnButtonClickListener {
            override fun onCancelClick(view: View?) {
                val appToken = DeviceInfoCache.requireDeviceInfo().accessId
                val devToken = DeviceInfoCache.requireDeviceInfo().hwDeviceId
                StrategyContext.getMode().invokeServiceWithData(appToken, devToken, 10002, "", "deviceUpgrade", null)
            }

            override fun onConfirmClick(view: View?) {

            }
        })
        smallSysUpgradeDialog?.setOnDismissListener { _ ->
            RaltaraLogUtils.i(TAG, "showSmallSysUpgradeDialog onDismiss")
            ActivityManager2.getInstance().removeAllActivity(false, this@IoTMainCmd)
        }
        smallSysUpgradeDialog?.showDialog()
    }

    /**
     * isSmallSys only appears in the log, so both callers get the same dialog. The confirm button
     * is hidden, either listener dismisses, and any dismissal closes all activities.
     */
    private fun showSysUpdatingDialog(isSmallSys: Boolean) {
        RaltaraLogUtils.i(TAG, "showSysUpdatingDialog wait dialog is show:")
        ioTMainActivity.dismissLoadingDialog()
        mSysUpdatingDialog = ConfirmOrCancelDialog(
            ioTMainActivity, ioTMainActivity.resources.getString(
                R.string.hd_no_support_update_tip
            ), ioTMainActivity.resources.getString(R.string.device_sys_updating_tip),
            ioTMainActivity.resources.getString(R.string.confirm_exit),
            ioTMainActivity.resources.getString(R.string.known)
        )
        mSysUpdatingDialog?.setButtonClickListener(object : ConfirmOrCancelDialog.OnButtonClickListener {
            override fun onConfirmClick(view: View?) {
                mSysUpdatingDialog?.dismiss()
            }

            override fun onCancelClick(view: View?) {
                mSysUpdatingDialog?.dismiss()
            }

        })
        mSysUpdatingDialog?.setOnDismissListener { dialog: DialogInterface? ->
            RaltaraLogUtils.i(TAG, "showSysUpdatingDialog onDismiss, isSmallSys:$isSmallSys")
            ActivityManager2.getInstance().removeAllActivity(false, this@IoTMainCmd)
        }
        mSysUpdatingDialog?.hideConfirmButton()
        mSysUpdatingDialog?.showDialog()
    }

    /**
     * Not cancelable and with the confirm button hidden, so the user has to press a button, and
     * both listeners close every activity.
     */
    private fun showSmallSysCheckFailDialog() {
        checkSSFileDialog?.dismiss()
        checkSSFileDialog = ConfirmOrCancelDialog(
            ioTMainActivity, ioTMainActivity.resources.getString(
                R.string.check_update_bed_tip
            ),
            ioTMainActivity.resources.getString(R.string.confirm_exit), ioTMainActivity.resources.getString(R.string.check_confirm)
        )
        checkSSFileDialog?.setBackgroundRes(R.color.color_next_btn_dis)
        checkSSFileDialog?.hideConfirmButton()
        checkSSFileDialog?.setButtonClickListener(object : ConfirmOrCancelDialog.OnButtonClickListener {
            override fun onConfirmClick(view: View?) {
                RaltaraLogUtils.i(TAG, "showSmallSysCheckFailDialog onRightClick")
                ActivityManager2.getInstance().removeAllActivity(false, this@IoTMainCmd)
            }

            override fun onCancelClick(view: View?) {
                RaltaraLogUtils.i(TAG, "showSmallSysCheckFailDialog onRightClick")
                ActivityManager2.getInstance().removeAllActivity(false, this@IoTMainCmd)
            }

        })
        checkSSFileDialog?.setCancelable(false)
        checkSSFileDialog?.showDialog()
    }

    /**
     * Tries to parse info as DeviceFirmwareUpdateInfo and use its localized text. A parse
     * exception, a null entity or empty text falls back to msg. Example: info "{}" that yields
     * empty text makes the dialog show msg.
     */
    private fun systemUpdate(info: String, msg: String) {
        var updateInfo: String? = null
        try {
            val deviceUpdateEntity = JsonTools.jsonToEntity(info, DeviceFirmwareUpdateInfo::class.java)
            if (deviceUpdateEntity != null) {
                updateInfo = deviceUpdateEntity.getUpdateInfo(AppBasics.getApplication())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RaltaraLogUtils.e(TAG, "device update info transform failure:$info")
        }

        if (TextUtils.isEmpty(updateInfo)) {
            updateInfo = msg
        }
        RaltaraLogUtils.i(TAG, "update string info:$updateInfo")
        showDeviceUpgradeDialog(updateInfo ?: msg)
    }

    private fun showDeviceDelDialog(msg: String) {
        RaltaraLogUtils.i(TAG, "device del success")
        // The cached SP data and auth info for the current device are cleared before the dialog
        // appears, and the monitor command is notified with codeNoneN.
        SPManager.clearDeviceSPInfo(DeviceInfoCache.getCurrentDecimalDeviceId())
        DeviceInfoCache.removeDeviceAuthInfo(DeviceInfoCache.getCurrentDecimalDeviceId())
        SPManager.saveUserDeviceProtocol(false)
        val tempCmd = PluginCmdFactory.getAssignCmd(IoTMonitorOwnerCmd::class.java)
        tempCmd?.onError(ResultCodes.codeNoneN)
        mDeviceDelDialog?.dismiss()
        // The dialog is anchored on the top activity when one exists, so it appears over any
        // screen opened above this one.
        val activity = ActivityManager2.getInstance().topActivity
        val tempActivity = activity ?: ioTMainActivity
        mDeviceDelDialog = ConfirmOrCancelDialog(
            tempActivity,
            msg,
            ioTMainActivity.resources.getString(R.string.home_page_confirm),
            ioTMainActivity.resources.getString(R.string.home_page_confirm)
        )
        // Only the cancel listener acts, closing all activities, and setCancelable(false) keeps
        // back presses from dismissing the dialog without it.
        mDeviceDelDialog?.hideConfirmButton()
        mDeviceDelDialog?.setButtonClickListener(object : ConfirmOrCancelDialog.OnButtonClickListener {
            override fun onCancelClick(view: View?) {
                ActivityManager2.getInstance().removeAllActivity(false, this@IoTMainCmd)
            }

            override fun onConfirmClick(view: View?) {

            }
        })
        mDeviceDelDialog?.setCancelable(false)
        mDeviceDelDialog?.showDialog()
    }
}
