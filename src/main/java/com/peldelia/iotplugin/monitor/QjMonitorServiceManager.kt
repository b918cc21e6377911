/*
 * Keeps one process-wide binding to a media service in another package and forwards play requests
 * to it through the IPluginMediaInterface binder. When already connected, playMedia sends the
 * surface and the message, serialized to JSON, straight to the service. Otherwise it starts or
 * joins a bind through bindService, registering a BindResultHandler that replays the request on
 * success or passes the failure code to the caller's StatusCallback. Every bind outcome goes
 * through notifyListeners, which updates the connected flag, clears the binding flag and drains
 * the queued callbacks exactly once.
 */
package com.peldelia.iotplugin.monitor

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.Surface

import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface
import com.peldelia.iotplugin.aidlservice.entity.AIDLBaseMediaMsg
import com.peldelia.iotplugin.tools.JsonTools

object QjMonitorServiceManager {

    private var connected = false // 是否连接服务端
    private var binding = false // 是否正在绑定服务端
    private var mediaService: IPluginMediaInterface? = null // 服务端的媒体控制接口
    /**
     * Each registration is removed when the next bind result is delivered, so it hears at most one
     * result; registering the same instance twice calls it twice.
     */
    private val callbacks = mutableListOf<StatusCallback>() // 用来接收传递给控制层的连接状态

    /**
     * Connection events map to result codes for notifyListeners: 30000 on connect, 30002 on null
     * binding or disconnect, and 30003 when the binding dies.
     */
    private val connection = object: ServiceConnection {
        override fun onBindingDied(name: ComponentName?) {
            RaltaraLogUtils.e("QJMonitorServiceManage", "onBindingDied")
            notifyListeners(false, 30003)
        }

        override fun onNullBinding(name: ComponentName?) {
            RaltaraLogUtils.e("QJMonitorServiceManage", "onNullBinding")
            notifyListeners(false, 30002)
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            RaltaraLogUtils.i("QJMonitorServiceManage", "service connected")
            mediaService = IPluginMediaInterface.Stub.asInterface(service)
            notifyListeners(true, 30000)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            RaltaraLogUtils.e("QJMonitorServiceManage", "service disconnected")
            notifyListeners(false, 30002)
        }
    }


    /**
     * The queue is copied and cleared, and binding is reset, before any callback runs, so a
     * callback that re-enters bindService starts or queues on a fresh list rather than the one
     * being iterated.
     */
    private fun notifyListeners(success: Boolean, code: Int) {
        this.connected = success
        binding = false
        val pending = callbacks.toList()
        callbacks.clear()
        pending.forEach {
            it.onBindResult(success, code)
        }
    }

    /**
     * 绑定服务端的处理类
     */
    class BindResultHandler(
        private val context: Context,
        private val surface: Surface,
        private val msg: AIDLBaseMediaMsg,
        private val callback: IPluginMediaCallback,
        private val next: StatusCallback?
    ) : StatusCallback {
        /**
         * On success playMedia is re-run and, with connected now true, sends the request; on
         * failure only next, if given, learns the code.
         */
        override fun onBindResult(success: Boolean, code: Int) {
            RaltaraLogUtils.i("QJMonitorServiceManage", "bindResult success:$success code:$code")
            if (success) {
                playMedia(context, surface, msg, callback)
            } else {
                next?.onBindResult(success, code)
            }
        }
    }


    // 绑定服务端
    fun bindService(context: Context, callback: StatusCallback) {
        RaltaraLogUtils.i("QJMonitorServiceManage", "bindXTService isBindingService:$binding")
        // While a bind is in flight the caller joins the queue and later gets the same result as
        // the first caller, with no second bindService call.
        if (binding) {
            callbacks.add(callback)
            return
        }
        try {
            val intent = Intent().apply {
                component =
                    ComponentName(
                        "com.peldelia.plugin.smart",
                        "com.peldelia.plugin.smart.remote.SecurityControlService"
                    )
            }
            // Set before the system call so that any request made before the result arrives queues
            // instead of binding again.
            binding = true
            callbacks.add(callback)
            val result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            RaltaraLogUtils.i("QJMonitorServiceManage", "bindService result:$result")
            // A false return is reported to the whole queue at once with code 30001.
            if (!result) {
                notifyListeners(false, 30001)
            }
        } catch (e: Exception) {
            // A thrown exception fails every queued callback with the same code 30001 as a refused
            // bind.
            RaltaraLogUtils.e("QJMonitorServiceManage", "bindXTService fail")
            notifyListeners(false, 30001)
        }
    }

    /**
     * 是否已连接服务端
     */
    fun isConnected(): Boolean {
        return connected
    }

    /**
     * 播放视频
     */
    fun playMedia(
        context: Context,
        surface: Surface,
        msg: AIDLBaseMediaMsg,
        callback: IPluginMediaCallback,
        next: StatusCallback? = null
    ) {
        RaltaraLogUtils.d("QJMonitorServiceManage", "msg $msg")
        // A bind starts only when none is pending, else the handler waits for the pending one; the
        // handler replays this call once connected.
        if (!connected) {
            // 未连接，重新连接，连接后回调此函数
            bindService(context, BindResultHandler(context, surface, msg, callback, next))
        }
        // Checked again instead of using else: if the bind failed synchronously, notifyListeners
        // has already left connected false and told next, so nothing is sent.
        if (connected) {
            // 已连接，播放视频
            mediaService?.mediaControl(surface, JsonTools.entityToJson(msg), callback)
        }
    }
}
