/*
 * Turns callbacks from PluginCmdAdapter into actions on an IoTMonitorOwner and its optional
 * iOTMonitorLayout. Network changes, device model changes and link results decide whether to start
 * the device link, stop with an error code or report a lost connection. For the codeNone device
 * type, a model update checks the online flag and the camera switch before linking. The first time
 * the device reads as offline, it does one asynchronous online read through DeviceReadModel.
 * Network changes and the online check are ignored while monitorFragment is not resumed. Player
 * status 5 and most errors reload the camera switch, which is then handed to the
 * OperationFragmentCmd instance.
 */
package com.peldelia.iotplugin.ui.main.monitor

import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.iot.saaslibs.message.bean.ProReadOnly
import com.iot.saaslibs.message.bean.ProWritable
import com.fenrevo.iotvideo.messagemgr.AInnerUserDataLister
import com.fenrevo.iotvideo.utils.LogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.aidlservice.entity.AIDLClientBaseMsg
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.ui.main.operation.OperationFragmentCmd

class IoTMonitorOwnerCmd(var ioTMonitorOwner: IoTMonitorOwner) : PluginCmdAdapter() {
    /**
     * Only written here, by changePermissionStatus.
     */
    var permissionApplyStatus: Boolean = false
    /**
     * Defaults to a new UserDataListener, which logs talker counts and passes viewer counts on to
     * MacroPluginCmd.
     */
    var userDataListener: AInnerUserDataLister = UserDataListener()
    /**
     * Set to true the first time deviceModelChange sees the device offline and is only ever set to
     * true in this class, so later offline readings report code22002 directly instead of reading
     * the online state again.
     */
    private var isGetReadOnlyOnLine = false

    /**
     * Last status passed to onStatus, starting at 0; onAppLinkStateChanged reads it to decide
     * whether to restart the animation.
     */
    private var currentPlayStatus = 0

    override fun changeAIDLClientBaseMsg(msg: AIDLClientBaseMsg) {
        super.changeAIDLClientBaseMsg(msg)
        RaltaraLogUtils.i(TAG, "onReceiveAidlMsg:" + msg.functionName)
        RaltaraLogUtils.i(TAG, "receive aidl msg at AIDLClientBaseMsg")
        // Only the two alarm function names are handled; any other name is just logged.
        when (msg.functionName) {
            "notifyAlarmMessage", "notifyPluginAlarmMessage" -> {
                val nextOpt = DeviceTools.onAlarmNextOpt(msg)
                // Only a next-option result of 2 closes the floating window; other results leave
                // it open.
                if (nextOpt == 2) {
                    closeFloatingWindow()
                }
            }
        }
    }

    override fun changeNetworkStatus(network: Int) {
        super.changeNetworkStatus(network)
        // Network changes that arrive while monitorFragment is not resumed are dropped, so nothing
        // is resumed or stopped in the background.
        if (!ioTMonitorOwner.monitorFragment.isResumed) {
            RaltaraLogUtils.i(TAG, "changeNetworkStatus fragment is pause")
            return
        }
        when (network) {
            // Network state 0 pauses the owner and shows code7998, where the other failing paths
            // call onStop(true).
            0 -> {
                ioTMonitorOwner.onPause()
                ioTMonitorOwner.iOTMonitorLayout?.onError(ResultCodes.code7998)
                return
            }
            // States 2..5 only play when the stored setting allows it
            2, 3, 4, 5 -> {
                val mobileData = SPManager.isMobileDataPlayAllowed()
                if (mobileData) {
                    ioTMonitorOwner.resume()
                    return
                } else {
                    ioTMonitorOwner.onStop(true)
                    ioTMonitorOwner.iOTMonitorLayout?.onError(ResultCodes.code7999)
                }
            }
            // Network state 1 resumes without consulting the mobile-data setting.
            1 -> {
                ioTMonitorOwner.resume()
                return
            }
            else -> {
                return
            }
        }
    }

    override fun changePermissionStatus(canNext: Boolean) {
        super.changePermissionStatus(canNext)
        permissionApplyStatus = canNext
    }

    fun closeFloatingWindow() {
        ioTMonitorOwner.closeFloatingWindow()
    }

    /**
     * The branch is chosen from DeviceInfoCache.getDeviceTypeResId(), not from modelInfo, which is
     * only passed to super.
     */
    override fun deviceModelChange(modelInfo: ModelInfo?, path: String) {
        super.deviceModelChange(modelInfo, path)
        val code: Int = DeviceInfoCache.getDeviceTypeResId()
        RaltaraLogUtils.i(TAG, "deviceModelChange status $code path $path")
        when (code) {
            ResultCodes.codeNone -> {
                // An empty path and the online path both run the online check, so a full model
                // refresh is treated like an online change.
                if ("" == path || "ProReadonly._online" == path) {
                    val onLine = DeviceManager.getModelInfo()?.readOnly?.online?.value
                    RaltaraLogUtils.i(TAG, "deviceModelChange onlineValue $onLine")
                    if (ioTMonitorOwner.monitorFragment.isResumed) {
                        // A null online value counts as offline, since only exactly 1 passes.
                        if (onLine != 1) {
                            if (isGetReadOnlyOnLine) {
                                RaltaraLogUtils.i(
                                    TAG,
                                    "device offline isGetReadOnlyOnLine $isGetReadOnlyOnLine"
                                )
                                ioTMonitorOwner.iOTMonitorLayout?.handleConnectLost(
                                    ResultCodes.code22002
                                )
                            } else {
                                // Set before the read starts, so a second offline update during
                                // the read goes to handleConnectLost instead of starting another
                                // read.
                                isGetReadOnlyOnLine = true
                                RaltaraLogUtils.i(TAG, "along get device open and close")
                                val readValueStateLiveData: StateLiveData<ProReadOnly.ReadValue> =
                                    StateLiveData()
                                // The observer is bound to monitorFragment's lifecycle, and both
                                // success and failure call startMonitoring, so the read only adds
                                // a log line and the link is attempted either way.
                                readValueStateLiveData.observe(
                                    ioTMonitorOwner.monitorFragment,
                                    object : StateObserver<ProReadOnly.ReadValue>() {

                                        override fun onSuccess(data: ProReadOnly.ReadValue) {
                                            super.onSuccess(data)
                                            RaltaraLogUtils.i(
                                                TAG,
                                                "along get device status status " + data.value
                                            )
                                            startMonitoring()
                                        }

                                        override fun onFailed(errorCode: Int, errorMsg: String) {
                                            super.onFailed(errorCode, errorMsg)
                                            RaltaraLogUtils.i(
                                                TAG,
                                                "along get device status errorCode $errorCode errorMsg $errorMsg"
                                            )
                                            startMonitoring()
                                        }
                                    }
                                )
                                DeviceReadModel.INSTANCE.loadOnlineStatus(readValueStateLiveData)
                                return
                            }
                        } else {
                            startMonitoring()
                        }
                    }
                }
                // Unlike the online check above, this branch runs even when monitorFragment is not
                // resumed.
                if (path == "ProWritable.cameraOnEn") {
                    val value = DeviceManager.getModelInfo()?.writable?.cameraOnEn?.setVal
                    // Any value other than 1, including a null model or switch, reports code7997.
                    if (value != 1) {
                        ioTMonitorOwner.iOTMonitorLayout?.handleConnectLost(
                            ResultCodes.code7997
                        )
                    }
                    else {
                        // Same network branching as startMonitoring, applied once the camera
                        // switch is on.
                        when (AppBasics.getNetworkState()) {
                            0 -> {
                                ioTMonitorOwner.onStop(true)
                                ioTMonitorOwner.iOTMonitorLayout?.onError(ResultCodes.code7998)
                                return
                            }

                            2, 3, 4, 5 -> {
                                val mobileData: Boolean = SPManager.isMobileDataPlayAllowed()
                                if (mobileData) {
                                    ioTMonitorOwner.iOTMonitorLayout?.startLinkDevice()
                                    return
                                } else {
                                    ioTMonitorOwner.onStop(true)
                                    ioTMonitorOwner.iOTMonitorLayout?.onError(
                                        ResultCodes.code7999
                                    )
                                }
                            }

                            1 -> {
                                ioTMonitorOwner.iOTMonitorLayout?.startLinkDevice()
                                return
                            }

                            else -> return
                        }
                    }
                }
            }
            // codeOne, codeFive and any unlisted code report code22002, while codeTwo, codeThree
            // and codeFour do nothing.
            ResultCodes.codeOne -> {
                ioTMonitorOwner.iOTMonitorLayout?.handleConnectLost(
                    ResultCodes.code22002
                )
            }
            ResultCodes.codeFour,
            ResultCodes.codeThree -> {
            }
            ResultCodes.codeTwo -> {

            }
            ResultCodes.codeFive -> {
                ioTMonitorOwner.iOTMonitorLayout?.handleConnectLost(
                    ResultCodes.code22002
                )
            }
            else -> {
                ioTMonitorOwner.iOTMonitorLayout?.handleConnectLost(
                    ResultCodes.code22002
                )
            }
        }
    }

    /**
     * Network state 1 always links; states 2 to 5 link only when mobile-data play is allowed and
     * otherwise stop with code7999; state 0 stops with code7998; other states do nothing.
     */
    private fun startMonitoring() {
        RaltaraLogUtils.i(TAG, "startMonitoring()")
        when (AppBasics.getNetworkState()) {
            0 -> {
                ioTMonitorOwner.onStop(true)
                ioTMonitorOwner.iOTMonitorLayout?.onError(ResultCodes.code7998)
                return
            }
            2, 3, 4, 5 -> {
                val mobileData: Boolean = SPManager.isMobileDataPlayAllowed()
                if (mobileData) {
                    ioTMonitorOwner.iOTMonitorLayout?.startLinkDevice()
                    return
                } else {
                    ioTMonitorOwner.onStop(true)
                    ioTMonitorOwner.iOTMonitorLayout?.onError(ResultCodes.code7999)
                }
            }
            1 -> {
                ioTMonitorOwner.iOTMonitorLayout?.startLinkDevice()
                return
            }
            else -> return
        }
    }

    override fun onAppLinkStateChanged(result: Int) {
        super.onAppLinkStateChanged(result)
        RaltaraLogUtils.i(TAG, "onAppLinkStateChanged result $result")
        when (result) {
            // Link results 1 and 6 start the monitor animation; every other result reports
            // code22002.
            1, 6 -> {
                // Play states 5 and 8 keep the current view
                when (currentPlayStatus) {
                    5, 8 -> {
                        return
                    }
                }
                ioTMonitorOwner.iOTMonitorLayout?.startMonitorAnim()
            }
            else -> {
                ioTMonitorOwner.iOTMonitorLayout?.handleConnectLost(
                    ResultCodes.code22002
                )
            }
        }
    }

    override fun onError(error: Int) {
        super.onError(error)
        RaltaraLogUtils.e(TAG,"onError status = ${error}")
        // The error is shown on the layout first, then the switch is reloaded for every code
        // except code20152.
        ioTMonitorOwner.iOTMonitorLayout?.onError(error)
        // Re-check the camera switch state
        if (error != ResultCodes.code20152) {
            loadCameraOnEn()
        }
    }

    override fun onPositionUpdated(ps: Long, duration: Long) {
        super.onPositionUpdated(ps, duration)
        ioTMonitorOwner.iOTMonitorLayout?.onTimeChanged(ps, duration)
    }

    override fun onPrepared() {
        super.onPrepared()
        RaltaraLogUtils.i(TAG, "onPrepared")
    }

    override fun onResult(cmd: Int, result: String?) {
        super.onResult(cmd, result)
        // cmd and result are passed to clearRecordState unchanged.
        ioTMonitorOwner.iOTMonitorLayout?.clearRecordState(cmd, result)
    }

    override fun onStartRecord() {
        super.onStartRecord()
        ioTMonitorOwner.iOTMonitorLayout?.setRecordSelected()
    }

    override fun onStatus(status: Int) {
        super.onStatus(status)
        RaltaraLogUtils.i(TAG, "onStatus status[PlayerStateEnum] = $status")
        // The owner handles the status before the layout, and currentPlayStatus is updated after
        // both; status 5 also reloads the camera switch.
        ioTMonitorOwner.onStatus(status)
        ioTMonitorOwner.iOTMonitorLayout?.onPlayerStatus(status)
        currentPlayStatus = status
        if (status == 5) {
            loadCameraOnEn()
        }
    }

    fun openSameScreen() {
        // Stops playback with onStop(true), the same call the failing network paths use.
        ioTMonitorOwner.onStop(true)
    }

    override fun startTalking(result: Int) {
        super.startTalking(result)
        ioTMonitorOwner.iOTMonitorLayout?.setSpeakerState(result)
    }

    override fun stopRecord(result: Int) {
        super.stopRecord(result)
        RaltaraLogUtils.i(TAG, "stopRecord")
        // Without a context the layout update is skipped, though super.stopRecord has already run.
        if (ioTMonitorOwner.monitorFragment.context == null) {
            RaltaraLogUtils.i(TAG, "stopRecord context is null")
            return
        }
        ioTMonitorOwner.iOTMonitorLayout?.setRecordUnselected()
    }

    override fun stopTalking(result: Int) {
        super.stopTalking(result)
        ioTMonitorOwner.iOTMonitorLayout?.restoreSpeakerState(result)
    }

    /* Loads the camera switch state and forwards it while the device is online */
    private fun loadCameraOnEn() {
        val stateLiveData: StateLiveData<ProWritable.WriteIntValue> = StateLiveData()
        stateLiveData.observe(
            ioTMonitorOwner.monitorFragment,
            object : StateObserver<ProWritable.WriteIntValue>() {
                override fun onSuccess(data: ProWritable.WriteIntValue) {
                    super.onSuccess(data)

                    // The loaded value is stored in the model returned by
                    // DeviceManager.getModelInfo(); if that is null nothing is stored or
                    // forwarded, because the online check then fails too.
                    val modelInfo = DeviceManager.getModelInfo()
                    modelInfo?.writable?.cameraOnEn = data
                    if (modelInfo?.readOnly?.online?.value == 1) {
                        // The value goes to the OperationFragmentCmd found by the factory, not to
                        // this class, so this reload does not run the cameraOnEn branch here; a
                        // null lookup does nothing.
                        PluginCmdFactory.getAssignCmd(OperationFragmentCmd::class.java)?.deviceModelChange(modelInfo, "ProWritable.cameraOnEn")
                    }
                }
            })
        DeviceReadModel.INSTANCE.loadCameraOnEnable(stateLiveData)
    }

    /**
     * A nested, not inner, class, so it holds no reference to the command; talker changes are only
     * logged, without calling super.
     */
    class UserDataListener : AInnerUserDataLister() {
        override fun onTalkerNumberChanged(talkerNumber: Byte) {
            RaltaraLogUtils.i(TAG, "talkerNumber:$talkerNumber")
        }

        override fun onViewerNumberChanged(viewerNumber: Byte) {
            super.onViewerNumberChanged(viewerNumber)
            LogUtils.i(TAG, "viewerNumber:$viewerNumber")
            // The viewer count is passed on to MacroPluginCmd after logging.
            MacroPluginCmd.onViewerNumberChanged(viewerNumber)
        }
    }

    companion object {
        const val TAG = "IoTMonitorOwnerCmd"
    }
}
