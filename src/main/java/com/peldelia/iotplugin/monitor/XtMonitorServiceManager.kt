/*
 * Maintains a single shared connection to the remote SecurityControlService in the
 * com.peldelia.plugin package and routes video play requests to it. A call to playMedia either
 * goes straight to the bound IPluginMediaInterface with the message converted to JSON, or triggers
 * bindService and parks a BindResultHandler in the callback queue. When the ServiceConnection
 * reports an outcome, or the bind call itself fails, notifyListeners records whether the service
 * is connected, ends the binding phase and fires each queued callback once. A successful outcome
 * sends parked play requests back through playMedia, and a failed one hands the code to the
 * caller's StatusCallback.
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

/**
 * Same binding logic as the other manager, pointed at the com.peldelia.plugin service.
 */
object XtMonitorServiceManager {

    private var connected = false // 是否连接服务端
    private var binding = false // 是否正在绑定服务端
    private var mediaService: IPluginMediaInterface? = null // 服务端的媒体控制接口
    /**
     * Filled by bindService and emptied by notifyListeners, so each registration is answered by
     * exactly one bind result.
     */
    private val callbacks = mutableListOf<StatusCallback>() // 用来接收传递给控制层的连接状态

    /**
     * Result codes passed on: 30000 for a connection, 30002 for a null binding or a disconnect,
     * 30003 for a dead binding.
     */
    private val connection = object : ServiceConnection {
        override fun onBindingDied(name: ComponentName?) {
            RaltaraLogUtils.e("XTMonitorServiceManage", "onBindingDied")
            notifyListeners(false, 30003)
        }

        override fun onNullBinding(name: ComponentName?) {
            RaltaraLogUtils.e("XTMonitorServiceManage", "onNullBinding")
            notifyListeners(false, 30002)
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            RaltaraLogUtils.i("XTMonitorServiceManage", "service connected")
            mediaService = IPluginMediaInterface.Stub.asInterface(service)
            notifyListeners(true, 30000)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            RaltaraLogUtils.e("XTMonitorServiceManage", "service disconnected")
            notifyListeners(false, 30002)
        }
    }

    /**
     * Resets binding and swaps out the queue before notifying, so a callback that calls playMedia
     * or bindService again registers for the next bind rather than mutating the list being walked.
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
         * A replay after success omits next, so only this handler's own failure path ever reaches
         * next.
         */
        override fun onBindResult(success: Boolean, code: Int) {
            RaltaraLogUtils.i("XTMonitorServiceManage", "bindResult success:$success code:$code")
            if (success) {
                // 绑定成功，播放视频
                playMedia(context, surface, msg, callback)
            } else {
                // 连接失败，回传给控制层
                next?.onBindResult(success, code)
            }
        }
    }


    // 绑定服务端
    fun bindService(context: Context, callback: StatusCallback) {
        RaltaraLogUtils.i("XTMonitorServiceManage", "bindXTService isBindingService:$binding")
        if (binding) {
            // 正在绑定中，加入回调列表等待结果
            callbacks.add(callback)
            return
        }
        try {
            val intent = Intent().apply {
                component =
                    ComponentName("com.peldelia.plugin", "com.peldelia.plugin.remote.SecurityControlService")
            }
            // Raised before bindService runs so that any call arriving before the outcome is
            // queued behind this bind.
            binding = true
            callbacks.add(callback)
            // BIND_AUTO_CREATE lets the system start the service if it is not running; a false
            // result fails the queue right away with 30001.
            val isBind = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            RaltaraLogUtils.i("XTMonitorServiceManage", "bindService result:$isBind")
            if (!isBind) {
                notifyListeners(false, 30001)
            }
        } catch (e: Exception) {
            // An exception from building the intent or binding is treated like a refused bind and
            // reported with 30001.
            RaltaraLogUtils.e("XTMonitorServiceManage", "bindXTService fail")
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
        RaltaraLogUtils.d("XTMonitorServiceManage", "msg $msg")
        // bindService starts a bind or queues behind a pending one; a successful bind re-enters this
        // method through BindResultHandler.
        if (!connected) {
            // 未连接，重新连接，连接后回调此函数
            bindService(context, BindResultHandler(context, surface, msg, callback, next))
        }
        // Checked independently of the first test: right after a new bind starts, connected is
        // still false, so the request waits for BindResultHandler to replay it.
        if (connected) {
            // 已连接，播放视频
            mediaService?.mediaControl(surface, JsonTools.entityToJson(msg), callback)
        }
    }
}
