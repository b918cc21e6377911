/*
 * Drives a remote media service from a test screen. It binds SecurityControlService, wraps the
 * returned binder as IPluginMediaInterface, and sends it JSON command strings through mediaControl
 * together with the Surface that a TextureView renders into. Most command helpers follow one
 * pattern: check that mediaInterface is set and serviceBound is true, otherwise show a toast; fill
 * the view size into the JSON through formatWithViewSize; and pass mediaCallback or talkCallback
 * to receive the result. The shared state is mSurface, which is set when the TextureView's
 * SurfaceTexture becomes available, plus the binding flags that serviceConnection updates. Calls
 * must come in order: bind the service, wait for the surface, then send commands; some replies to
 * mediaCallback trigger further commands on their own.
 */
package com.peldelia.iotplugin.ui.host

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup

import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.aidlservice.SecurityControlService
import com.peldelia.iotplugin.basic.BasicActivity
import com.peldelia.iotplugin.databinding.ActivityIPCPlayerTestBinding
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackModel
import com.peldelia.iotplugin.ui.widget.DirectionControlView

class IPCPlayerTestActivity : BasicActivity<ActivityIPCPlayerTestBinding>(), View.OnClickListener {

    /**
     * Set only in onSurfaceTextureAvailable, and every mediaControl call passes it, so sending a
     * command before the TextureView has produced a surface throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSurface: Surface
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected. Commands read it through
     * ?., so if it is cleared between the check and the call, the call is simply skipped.
     */
    private var mediaInterface: IPluginMediaInterface? = null
    /**
     * Tracks whether a connection is live; the command helpers require it together with a non-null
     * mediaInterface.
     */
    private var serviceBound = false
    /**
     * Becomes true once bindService accepts a request, so onDestroy unbinds only a binding that
     * exists. It is not reset on disconnect, because the binding stays registered until
     * unbindService.
     */
    private var serviceBindRequested = false
    /**
     * Recreated on each setupTextureView call. formatWithViewSize reads its current width and
     * height, so both are 0 until layout has measured it.
     */
    private var textureView: TextureView? = null
    /**
     * Flipped by each setupTextureView call to alternate the view's layout params between 640x640
     * and 1080x1920; see setupTextureView for the order.
     */
    private var fullScreen = false

    /**
     * The platform calls these on the main thread, so the flags and toasts are updated from the UI
     * thread.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        // Runs when the service's process goes away, not on unbindService. Clearing the interface
        // sends later commands into their not-connected toast branch.
        override fun onServiceDisconnected(name: ComponentName) {
            serviceBound = false
            mediaInterface = null
            ToastTools.showToastShort("远程服务已断开")
            RaltaraLogUtils.i(TAG, "bindService failed")
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            serviceBound = true
            // asInterface returns the local object when the service runs in this process and a
            // proxy otherwise, so the same calls work either way.
            mediaInterface = IPluginMediaInterface.Stub.asInterface(service)
            ToastTools.showToastLong("服务绑定成功")
            RaltaraLogUtils.i(TAG, "bindService success")
        }
    }

    /**
     * Shared reply handler for most commands. onSuccess only logs, except for one code that chains
     * a follow-up request.
     */
    private val mediaCallback = object : IPluginMediaCallback.Stub() {
        @Throws(RemoteException::class)
        override fun onSuccess(errcode: Int, errMsg: String, response: String) {
            RaltaraLogUtils.d(TAG, "errcode : $errcode response : $response")
            // Codes not listed here fall through the when with no action.
            when (errcode) {
                100 -> {
                    RaltaraLogUtils.i(TAG, "startPrepare successful")
                }

                101 -> {
                    RaltaraLogUtils.i(TAG, "playPluginYuv2 successful")
                }

                // A success reported as 102, which the log labels startPlay, immediately sends
                // subscribeDeviceStatus, whose reply returns to this same callback.
                102 -> {
                    RaltaraLogUtils.i(TAG, "startPlay successful")
                    // 订阅设备状态消息
                    subscribeDeviceStatus()
                }

                103 -> {
                    RaltaraLogUtils.i(TAG, "subscribe successful")
                    // 设备状态订阅成功
                }

                // On the success path, 400 is only logged; the failure path below reacts to the
                // same code.
                400 -> {
                    // 协议不同意
                    RaltaraLogUtils.i(TAG, "disagree protocal")
                }

                107 -> {
                    RaltaraLogUtils.i(TAG, "stop play successful")
                }

                0 -> {
                    RaltaraLogUtils.i(TAG, "getDevStatus successful")
                }
            }
        }

        @Throws(RemoteException::class)
        override fun onFailure(errcode: Int, errMsg: String, response: String) {
            RaltaraLogUtils.e(TAG, "onFailure errcode:$errcode")
            // Failure code 400 calls skipUserAgreement, which sends showPluginPrivacy with
            // pluginPrivacy sign through mediaCallback. That request reports back here, so each
            // further 400 failure sends it again.
            when (errcode) {
                400 -> {
                    // 协议不同意
                    skipUserAgreement()
                }
            }
        }

        @Throws(RemoteException::class)
        override fun onStatus(status: Int, response: String) {
            RaltaraLogUtils.e(TAG, "onStatus status:$status")
        }
    }

    /**
     * Separate callback for intercom and PTZ commands, so their results are logged apart from
     * mediaCallback and never trigger the chained request there.
     */
    private val talkCallback = TalkCallback()

    /**
     * Sends deviceControl with controlType intercom and controlValue intercom 0, the counterpart
     * of startTalk's 1. viewWidth and viewHeight are literal 0 and the string has no %d, so
     * formatWithViewSize returns it unchanged.
     */
    private fun stopTalk() {
        RaltaraLogUtils.i(TAG, "stopTalk")
        if (mediaInterface != null && serviceBound) {
            mediaInterface?.run {
                try {
                    mediaControl(
                        mSurface, formatWithViewSize(
                            "{\"functionName\":\"deviceControl\",\"thirdPartyDeviceId\":\"C0002MW\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\",\"viewIndex\":0,\"viewWidth\":0,\"viewHeight\":0, \"cloudSettingType\":\"commercial\",\"controlType\":\"intercom\",\"controlValue\":{\"intercom\":0}}"
                        ), talkCallback
                    )
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        } else {
            ToastTools.showToastLong("远程服务还未启动")
        }
    }

    /**
     * Nested without inner, so it holds no reference to the activity and only logs. Its nullable
     * String parameters accept null replies from the remote side.
     */
    private class TalkCallback : IPluginMediaCallback.Stub() {
        override fun onSuccess(errcode: Int, errMsg: String?, response: String?) {
            RaltaraLogUtils.i(TAG, "talkCallback onSuccess errcode:$errcode")
        }

        override fun onFailure(errcode: Int, errMsg: String?, response: String?) {
            RaltaraLogUtils.e(TAG, "talkCallback onFailure errcode:$errcode")
        }

        override fun onStatus(status: Int, response: String?) {
            RaltaraLogUtils.i(TAG, "talkCallback onStatus status:$status")
        }
    }

    /**
     * Called from mediaCallback after code 102 rather than from a button. Its JSON has no %d, so
     * the size formatting leaves it as it is.
     */
    private fun subscribeDeviceStatus() {
        if (mediaInterface != null && serviceBound) {
            mediaInterface?.run {
                try {
                    mediaControl(
                        mSurface,
                        formatWithViewSize("{\"functionName\":\"subscribeDeviceStatus\",\"thirdPartyDeviceId\":\"C0002MW\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\", \"cloudSettingType\":\"commercial\"}"),
                        mediaCallback
                    )
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        } else {
            RaltaraLogUtils.e(TAG, "playPluginYuv error: remote service is disconnected")
            ToastTools.showToastLong("远程服务还未启动")
        }
    }

    /**
     * Rebuilds the TextureView first and sends surfaceAvailable only from the listener, once the
     * new SurfaceTexture exists, so the command carries the fresh mSurface and the new view's size
     * at that moment.
     */
    private fun notifySurfaceAvailable() {
        // 发送 surfaceAvailable 通知
        try {
            if (mediaInterface != null && serviceBound) {
                // The FilterResultListener serves only as a one-shot hook: setupTextureView calls
                // onFiltered with an empty list when the surface is ready, and the list is
                // ignored.
                setupTextureView(object : CloudPlaybackModel.FilterResultListener {
                    override fun onFiltered(filterList: MutableList<PlaybackInfoEntity>) {
                        RaltaraLogUtils.i(TAG, "surfaceAvailable filterResultSuccess")
                        try {
                            // If the view is laid out at 1080 by 1920, formatWithViewSize turns
                            // the two %d into viewWidth 1080 and viewHeight 1920.
                            mediaInterface?.mediaControl(mSurface, formatWithViewSize("{\"functionName\":\"surfaceAvailable\",\"thirdPartyDeviceId\":\"C0002MW\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\",\"viewIndex\":0,\"viewWidth\":%d,\"viewHeight\":%d, \"cloudSettingType\":\"commercial\"}"), mediaCallback)
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        }
                    }
                })
            } else {
                ToastTools.showToastLong("远程服务还未启动")
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends surfaceDestroyed with the current mSurface and view size. It neither releases the
     * Surface nor removes the view; those stay until setupTextureView or the TextureView callbacks
     * replace them.
     */
    private fun notifySurfaceDestroyed() {
        // 发送 surfaceDestroyed 通知
        try {
            if (mediaInterface != null && serviceBound) {
                mediaInterface?.mediaControl(mSurface, formatWithViewSize("{\"functionName\":\"surfaceDestroyed\",\"thirdPartyDeviceId\":\"C0002MW\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\",\"viewIndex\":0,\"viewWidth\":%d,\"viewHeight\":%d, \"cloudSettingType\":\"commercial\"}"), mediaCallback)
            } else {
                ToastTools.showToastLong("远程服务还未启动")
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Logs the result of bindService, and only a true result sets serviceBindRequested.
     * BIND_AUTO_CREATE starts the service if needed. The interface becomes usable only later, in
     * onServiceConnected.
     */
    private fun bindSecurityService() {
        // 绑定 Service
        RaltaraLogUtils.i(
            TAG, "bindService result:" + bindService(
                Intent(this, SecurityControlService::class.java), serviceConnection, BIND_AUTO_CREATE
            ).also { if (it) serviceBindRequested = true }
        )
    }

    /**
     * Registers this activity as the click listener on ten views and creates the first TextureView
     * with no listener, so the first surface only sets mSurface and sends nothing.
     */
    private fun setupViews() {

        viewBinding.btnBindService.setOnClickListener(this)
        viewBinding.btnCallStart.setOnClickListener(this)
        viewBinding.btnPausePlay.setOnClickListener(this)
        viewBinding.btnStartPlay.setOnClickListener(this)
        viewBinding.btnStopPlay.setOnClickListener(this)
        viewBinding.btnSurfaceAvailable.setOnClickListener(this)
        viewBinding.btnSurfaceDestroy.setOnClickListener(this)
        viewBinding.btnPerpare.setOnClickListener(this)
        viewBinding.start.setOnClickListener(this)
        viewBinding.btnCloudPlay.setOnClickListener(this)
        setupTextureView(null)

        // Pressing a direction sends ptzControl with control type 1, releasing sends 0 for the
        // same direction, and cancel sends nothing.
        viewBinding.viewDirectionControl.setOnDirectionPressListener(object : DirectionControlView.DirectionListener {
            override fun onPress(direction: Int, longitude: Int, latitude: Int) {
                ptzControl(1, direction)
            }

            override fun onRelease(direction: Int, longitude: Int, latitude: Int) {
                ptzControl(0, direction)

            }

            override fun onCancel() {

            }
        })

    }

    /**
     * Sends pausePlay. Its JSON has no view size fields, so formatWithViewSize returns it
     * unchanged.
     */
    private fun pausePlay() {
        // 发送暂停通知
        try {
            if (mediaInterface != null && serviceBound) {
                mediaInterface?.mediaControl(
                    mSurface, formatWithViewSize("{\"functionName\":\"pausePlay\",\"thirdPartyDeviceId\":\"C0002MW\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\", \"cloudSettingType\":\"commercial\"}"), mediaCallback
                )
            } else {
                ToastTools.showToastLong("远程服务还未启动")
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends showPluginPrivacy with pluginPrivacy unsign; skipUserAgreement sends the same request
     * with sign instead.
     */
    private fun showPrivacyUnsigned() {
        RaltaraLogUtils.i(TAG, "skipAbout")
        if (mediaInterface != null && serviceBound) {
            mediaInterface?.run {
                try {
                    mediaControl(mSurface, formatWithViewSize("{\"functionName\":\"showPluginPrivacy\",\"thirdPartyDeviceId\":\"C0002MW\",\"pluginPrivacy\":\"unsign\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\",\"viewIndex\":0,\"viewWidth\":%d,\"viewHeight\":%d, \"cloudSettingType\":\"commercial\"}"), mediaCallback)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        } else {
            ToastTools.showToastLong("远程服务还未启动")
        }
    }

    /**
     * Unlike the other helpers, this one passes the JSON straight to mediaControl without
     * formatWithViewSize, and it identifies the device with uuid instead of thirdPartyDeviceId.
     */
    private fun startAlarmView() {
        RaltaraLogUtils.i(TAG, "skipAbout")
        if (mediaInterface != null && serviceBound) {
            mediaInterface?.run {
                try {
                    mediaControl(mSurface, "{\"functionName\":\"startPluginAlarmView\",\"uuid\":\"C0002MW\",\"alarmId\":\"128849046041663137038\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\", \"cloudSettingType\":\"commercial\"}", mediaCallback)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        } else {
            ToastTools.showToastLong("远程服务还未启动")
        }
    }

    /**
     * Invoked both by its button and automatically from mediaCallback.onFailure on code 400.
     */
    private fun skipUserAgreement() {
        RaltaraLogUtils.i(TAG, "skipUserAgreementDialog")
        if (mediaInterface != null && serviceBound) {
            mediaInterface?.run {
                try {
                    mediaControl(mSurface, formatWithViewSize("{\"functionName\":\"showPluginPrivacy\",\"thirdPartyDeviceId\":\"C0002MW\",\"pluginPrivacy\":\"sign\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\",\"viewIndex\":0,\"viewWidth\":%d,\"viewHeight\":%d, \"cloudSettingType\":\"commercial\"}"), mediaCallback)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        } else {
            ToastTools.showToastLong("远程服务还未启动")
        }
    }

    /**
     * Sends getDeviceStatus with the current view size filled in. The btn_call_start branch in
     * onClick sends the identical string but checks only mediaInterface.
     */
    private fun requestDeviceStatus() {
        if (mediaInterface != null && serviceBound) {
            mediaInterface?.run {
                try {
                    mediaControl(
                        mSurface, formatWithViewSize("{\"functionName\":\"getDeviceStatus\",\"thirdPartyDeviceId\":\"C0002MW\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\",\"viewIndex\":0,\"viewWidth\":%d,\"viewHeight\":%d, \"cloudSettingType\":\"commercial\", \"verifyId\":\"YOUR_VERIFY_ID\", \"productId\":\"25R1\", \"productSn\":\"B84D43179CF2\"}"),
                        mediaCallback
                    )
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        } else {
            RaltaraLogUtils.e(TAG, "playPluginYuv error: remote service is disconnected")
            ToastTools.showToastLong("远程服务还未启动")
        }
    }


    /**
     * Sends prepare. Like startPlay and stopPlay, it carries no view size.
     */
    private fun prepareStream() {
        if (mediaInterface != null && serviceBound) {
            mediaInterface?.run {
                try {
                    mediaControl(
                        mSurface, formatWithViewSize("{\"functionName\":\"prepare\",\"thirdPartyDeviceId\":\"C0002MW\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\", \"cloudSettingType\":\"commercial\"}"), mediaCallback
                    )
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        } else {
            RaltaraLogUtils.e(TAG, "playPluginYuv error: remote service is disconnected")
            ToastTools.showToastLong("远程服务还未启动")
        }
    }

    /**
     * Opens intercom by sending deviceControl with controlValue intercom 1; the reply goes to
     * talkCallback.
     */
    private fun startTalk() {
        RaltaraLogUtils.i(TAG, "startTalk")
        if (mediaInterface != null && serviceBound) {
            mediaInterface?.run {
                try {
                    mediaControl(
                        mSurface, formatWithViewSize(
                            "{\"functionName\":\"deviceControl\",\"thirdPartyDeviceId\":\"C0002MW\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\",\"viewIndex\":0,\"viewWidth\":0,\"viewHeight\":0, \"cloudSettingType\":\"commercial\",\"controlType\":\"intercom\",\"controlValue\":{\"intercom\":1}}"
                        ), talkCallback
                    )
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        } else {
            ToastTools.showToastLong("远程服务还未启动")
        }
    }

    /**
     * Sends stopPlay. onDestroy also calls it before sending surfaceDestroyed.
     */
    private fun stopPlay() {
        // 发送停止通知
        try {
            if (mediaInterface != null && serviceBound) {
                mediaInterface?.mediaControl(
                    mSurface, formatWithViewSize("{\"functionName\":\"stopPlay\",\"thirdPartyDeviceId\":\"C0002MW\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\", \"cloudSettingType\":\"commercial\"}"), mediaCallback
                )
            } else {
                ToastTools.showToastLong("远程服务还未启动")
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Dispatches by view id; a null view or an unlisted id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_stop_play -> {
                stopPlay()
            }

            // Checks only that mediaInterface is non-null, with no serviceBound check and no
            // toast, then sends the same getDeviceStatus string as requestDeviceStatus.
            R.id.btn_call_start -> {
                mediaInterface?.run {
                    try {
                        mediaControl(
                            mSurface, formatWithViewSize("{\"functionName\":\"getDeviceStatus\",\"thirdPartyDeviceId\":\"C0002MW\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\",\"viewIndex\":0,\"viewWidth\":%d,\"viewHeight\":%d, \"cloudSettingType\":\"commercial\", \"verifyId\":\"YOUR_VERIFY_ID\", \"productId\":\"25R1\", \"productSn\":\"B84D43179CF2\"}"), mediaCallback
                        )
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }
            }

            R.id.btn_perpare -> {
                prepareStream()
            }

            R.id.btn_pause_play -> {
                pausePlay()
            }

            R.id.btn_bind_service -> {
                bindSecurityService()
            }

            R.id.btn_show_privacy_unsigned -> {
                showPrivacyUnsigned()
            }

            R.id.btn_show_alarm_view -> {
                startAlarmView()
            }

            R.id.btn_skip_user_agreement -> {
                skipUserAgreement()
            }

            R.id.btn_get_device_status -> {
                requestDeviceStatus()
            }

            R.id.btn_surface_available -> {
                notifySurfaceAvailable()
            }

            R.id.btn_surface_destroy -> {
                notifySurfaceDestroyed()
            }

            // Sends startPlay with the same null-only check; a 102 success reply then chains
            // subscribeDeviceStatus.
            R.id.start -> {
                mediaInterface?.run {
                    try {
                        mediaControl(
                            mSurface, formatWithViewSize("{\"functionName\":\"startPlay\",\"thirdPartyDeviceId\":\"C0002MW\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\", \"cloudSettingType\":\"commercial\"}"), mediaCallback
                        )
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }
            }

            R.id.btn_start_talk -> {
                startTalk()
            }

            R.id.btn_stop_talk -> {
                stopTalk()
            }

            // These four branches send control type 2, with direction 0 for up, 1 for left, 3 for
            // right and 2 for down.
            R.id.btn_up -> {
                ptzControl(2, 0);
            }

            R.id.btn_left -> {
                ptzControl(2, 1)
            }

            R.id.btn_right -> {
                ptzControl(2, 3)
            }

            R.id.btn_down -> {
                ptzControl(2, 2)
            }

        }
    }

    /**
     * Forces landscape and keeps the screen on while this window is shown, before building the
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupViews()

    }

    /**
     * stopPlay and surfaceDestroyed both go over the binder, so they are sent before unbinding.
     * surfaceDestroyed is skipped when not connected, but an accepted bind is still released.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopPlay()
        try {
            if (mediaInterface != null && serviceBound) {
                mediaInterface?.mediaControl(mSurface, formatWithViewSize("{\"functionName\":\"surfaceDestroyed\",\"thirdPartyDeviceId\":\"C0002MW\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\",\"viewIndex\":0,\"viewWidth\":%d,\"viewHeight\":%d, \"cloudSettingType\":\"commercial\"}"), mediaCallback)
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        // Unbinding a connection that was never registered throws IllegalArgumentException, hence
        // the flag check.
        if (serviceBindRequested) {
            unbindService(serviceConnection)
        }
    }

    /**
     * Each call clears the container and adds a new TextureView, so mSurface is replaced when the
     * new SurfaceTexture arrives. The listener, if given, fires each time that view's surface
     * becomes available.
     */
    private fun setupTextureView(listener: CloudPlaybackModel.FilterResultListener?) {
        // Removing the old view detaches it, which runs its onSurfaceTextureDestroyed and releases
        // the Surface it was using.
        viewBinding.idIpcPlay.removeAllViews()
        textureView = TextureView(this)
        textureView?.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                RaltaraLogUtils.i(TAG, "onSurfaceTextureAvailable")
                // Wraps the new SurfaceTexture; any previous Surface was released by the old
                // view's destroy callback.
                mSurface = Surface(surface)
                // Signals readiness only after mSurface is set, so notifySurfaceAvailable's
                // command carries the new Surface.
                listener?.onFiltered(arrayListOf())
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            // Returning true lets TextureView release the SurfaceTexture itself when the view
            // goes away; the Surface wrapping it is released here.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                if (this@IPCPlayerTestActivity::mSurface.isInitialized) {
                    mSurface.release()
                }
                return true
            }
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }

        // On the first call fullScreen is false, so the view gets 640x640 and the flag becomes
        // true. The next call gets 1080x1920 and resets the flag, and later calls keep
        // alternating.
        if (fullScreen) {
            fullScreen = false
            viewBinding.idIpcPlay.addView(textureView, ViewGroup.LayoutParams(1080, 1920))
        } else {
            fullScreen = true
            viewBinding.idIpcPlay.addView(textureView, ViewGroup.LayoutParams(640, 640))
        }
    }

    /**
     * Builds the deviceControl JSON with String.format itself, because the two %d take controlType
     * and direction instead of the view size; the view fields are literal 0.
     */
    private fun ptzControl(controlType: Int, direction: Int) {
        RaltaraLogUtils.i(TAG, "ptzControl direction:$direction")
        RaltaraLogUtils.i(TAG, "stopTalk")
        if (mediaInterface != null && serviceBound) {
            mediaInterface?.run {
                try {
                    // Example: btn_right calls ptzControl(2, 3), which yields ptzControl 2 and
                    // orientation 3 inside controlValue, with intercom 0.
                    val functionStr = String.format(
                        "{\"functionName\":\"deviceControl\",\"thirdPartyDeviceId\":\"C0002MW\",\"deviceId\":\"d394869b-3854-408d-bfb3-1c7b1b5cc322\",\"accessId\":\"YOUR_ACCESS_ID\",\"role\":\"family\",\"viewIndex\":0,\"viewWidth\":0,\"viewHeight\":0, \"cloudSettingType\":\"commercial\",\"controlType\":\"ptzControl\",\"controlValue\":{\"intercom\":0,\"ptzControl\":%d,\"orientation\":%d}}",
                        controlType, direction
                    )
                    // Replies go to talkCallback, so PTZ results are only logged.
                    mediaControl(mSurface, functionStr, talkCallback)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        } else {
            ToastTools.showToastLong("远程服务还未启动")
        }
    }

    /**
     * Fills the first two %d in a command with the TextureView's width and height. Strings without
     * specifiers pass through unchanged, because String.format ignores extra arguments. Empty
     * input returns an empty string without formatting.
     */
    private fun formatWithViewSize(functionStr: String): String {
        if (TextUtils.isEmpty(functionStr)) {
            return ""
        }
        // Before the view exists or has been measured, both sizes are 0; a view measured at
        // 640x640 yields viewWidth 640 and viewHeight 640.
        val textureViewWidth = textureView?.width ?: 0
        val textureViewHeight = textureView?.height ?: 0
        return String.format(functionStr, textureViewWidth, textureViewHeight)
    }

    companion object {
        /**
         * Log tag shared by the activity and the nested TalkCallback, which cannot reach instance
         * members.
         */
        private const val TAG = "IPCPlayerTestActivity"
    }
}
