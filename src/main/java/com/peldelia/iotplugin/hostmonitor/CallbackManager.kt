/*
 * Keeps two registries of host media callbacks, both keyed by an id string. The general map is
 * answered through notifySuccess and notifyPrivacyFailure. The talk maps pair each callback with
 * the AIDLDeviceControlMsg that started a talk request, and are answered through
 * sendSuccessCallback and sendErrorCallback. Each of these four methods sends at most one
 * onSuccess or onFailure and then drops the entry. Adds never overwrite an existing key, so an
 * entry must be removed before a new one for that key can be stored. sendTalkMsg replays a cached
 * talk message through MonitorPlayerManager.onStartTalk, which registers the pair again.
 */
package com.peldelia.iotplugin.hostmonitor

import android.content.Context
import android.os.RemoteException
import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback
import com.peldelia.iotplugin.aidlservice.entity.AIDLBaseMediaMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLDeviceControlMsg
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.RemoteMediaUtils

object CallbackManager {
    /**
     * Returns the object itself, so callers using instance and callers using the object name reach
     * the same maps.
     */
    val instance: CallbackManager get() = this

    /**
     * 回调列表
     */
    private val callbacks = HashMap<String, IPluginMediaCallback?>()

    /**
     * 对讲相关的回调列表
     */
    private val talkCallbacks = HashMap<String, IPluginMediaCallback?>()

    /**
     * 对讲相关AIDL消息对象缓存列表
     */
    private val talkMsgs = HashMap<String, AIDLDeviceControlMsg>()

    /**
     * 根据uuid获取回调对象
     * @param uuid
     * @return IPluginMediaCallback?
     */
    private fun findCallback(uuid: String?): IPluginMediaCallback? {
        // Reads only the talk map; the general callbacks map is read through getCallback instead.
        return talkCallbacks[uuid]
    }

    /**
     * 根据uuid获取AIDL消息对象
     * @param uuid
     * @return AIDLDeviceControlMsg?
     */
    private fun findMsg(uuid: String?): AIDLDeviceControlMsg? {
        return talkMsgs[uuid]
    }


    /**
     * 添加回调
     * @param uuid
     * @param iPluginMediaCallback
     */
    fun addCallback(uuid: String, iPluginMediaCallback: IPluginMediaCallback?) {
        RaltaraLogUtils.i(
            "IPCtCallBackManager",
            "addCallBack ${BasicTools.getPrivateMsg(uuid)}"
        )
        // The first registration wins. A second addCallback with the same uuid is ignored until
        // removeCallback clears the key, even when the stored value is null.
        if (!callbacks.containsKey(uuid)) {
            callbacks[uuid] = iPluginMediaCallback
        }
    }

    /**
     * 移除回调
     * @param uuid
     */
    fun removeCallback(uuid: String?) {
        RaltaraLogUtils.i(
            "IPCtCallBackManager",
            "removeCallBack ${BasicTools.getPrivateMsg(uuid)}"
        )
        // A uuid that is absent, or null, removes nothing and leaves the map unchanged.
        callbacks.remove(uuid)
    }

    /**
     * 移除与对讲相关的回调和AIDL消息对象
     * @param uuid
     */
    fun removeTalkCallback(uuid: String?) {
        RaltaraLogUtils.i(
            "IPCtCallBackManager",
            "removeCallBack ${BasicTools.getPrivateMsg(uuid)}"
        )
        // Callback and message are dropped together, so the two talk maps keep the same keys.
        talkCallbacks.remove(uuid)
        talkMsgs.remove(uuid)
    }

    /**
     * 发送对讲相关成功回调
     * @param deviceId 唯一识别id
     */
    fun sendSuccessCallback(deviceId: String?) {
        val iPluginMediaCallback = findCallback(deviceId)
        val msg: AIDLBaseMediaMsg? = findMsg(deviceId)
        if (iPluginMediaCallback != null && msg != null) {
            try {
                // The response is built from the cached message's deviceId, not from the lookup
                // key, with code 0 and an empty message.
                iPluginMediaCallback.onSuccess(
                    0,
                    "",
                    RemoteMediaUtils.getCallbackResponse(msg.deviceId)
                )
            } catch (e: RemoteException) {
                // The RemoteException is logged and not rethrown, so the cleanup below still runs.
                RaltaraLogUtils.e("IPCtCallBackManager", "callback RemoteException :${e.message}")
            }
        } else {
            RaltaraLogUtils.e("IPCtCallBackManager", "callback or msg is null")
        }
        // Removal runs on every path, including a missing entry or a failed remote call, so the
        // same registration cannot be answered twice.
        removeTalkCallback(deviceId)
    }

    /**
     * 发送对讲相关的错误回调
     * @param uuid 唯一识别id
     * @param deviceId 设备ID
     */
    fun sendErrorCallback(uuid: String?, deviceId: String?, errorCode: Int, errorMsg: String?) {
        RaltaraLogUtils.i(
            "IPCtCallBackManager",
            "sendErrorCallback uid:${BasicTools.getPrivateMsg(uuid)}  deviceId:${
                BasicTools.getPrivateMsg(
                    deviceId
                )
            }  errorCode:$errorCode errorMsg:$errorMsg"
        )
        // uuid only selects the callback, while deviceId only feeds the response. With no callback
        // stored, nothing is sent, but the talk entries are still cleared below.
        val iPluginMediaCallback = findCallback(uuid)
        try {
            iPluginMediaCallback?.onFailure(
                errorCode,
                errorMsg,
                RemoteMediaUtils.getCallbackResponse(deviceId),
            )
        } catch (e: RemoteException) {
            RaltaraLogUtils.e("IPCtCallBackManager", "callback RemoteException :${e.message}")
        }
        removeTalkCallback(uuid)
    }

    /**
     * 获取回调，可能为空
     * @param uuid
     * @return IPluginMediaCallback?
     */
    fun getCallback(uuid: String?) = callbacks[uuid]

    /**
     * 添加与对讲相关的回调和AIDL消息对象
     * @param uuid 唯一识别id
     * @param iPluginMediaCallback 回调对象
     * @param aidlDeviceControlMsg 设备控制对象
     */
    fun addTalkCallback(
        uuid: String,
        iPluginMediaCallback: IPluginMediaCallback?,
        aidlDeviceControlMsg: AIDLDeviceControlMsg
    ) {
        RaltaraLogUtils.i(
            "IPCtCallBackManager",
            "addCallBack ${BasicTools.getPrivateMsg(uuid)}"
        )
        // Callback and message are checked separately. If a key already has a callback but no
        // message, only the message is added, and an existing value is never replaced.
        if (!talkCallbacks.containsKey(uuid)) {
            talkCallbacks[uuid] = iPluginMediaCallback
        }
        if (!talkMsgs.containsKey(uuid)) {
            talkMsgs[uuid] = aidlDeviceControlMsg
        }
    }

    /**
     * 使用缓存的回调和消息重新发起对讲
     * @param context
     * @param deviceId
     */
    fun sendTalkMsg(context: Context, deviceId: String?) {
        RaltaraLogUtils.i(
            "IPCtCallBackManager",
            "sendTalkMsg deviceId : ${BasicTools.getPrivateMsg(deviceId)}"
        )
        val iPluginMediaCallback = findCallback(deviceId)
        val msg = findMsg(deviceId)
        if (iPluginMediaCallback != null && msg != null) {
            // The entries are removed before the replay because onStartTalk registers the pair
            // again through addTalkCallback, which skips existing keys. Removing first lets that
            // call store the pair anew.
            removeTalkCallback(deviceId)
            MonitorPlayerManager.onStartTalk(
                context,
                msg,
                iPluginMediaCallback
            )
        } else {
            // When either half is missing, nothing is removed and the host is not told.
            RaltaraLogUtils.e("IPCtCallBackManager", "callback or msg is null")
        }
    }


    /**
     * 通知调用方调用成功
     *
     * @param uid           调用方识别UUID
     * @param deviceId      设备ID
     * @param successCode   调用成功 code
     */
    fun notifySuccess(uid: String?, deviceId: String?, successCode: Int) {
        // Unlike sendSuccessCallback, this reads the general map. removeCallback runs whether or
        // not a callback was found or the remote call failed.
        val callback = getCallback(uid)
        if (null != callback) {
            try {
                callback.onSuccess(
                    successCode, "",
                    RemoteMediaUtils.getCallbackResponse(deviceId)
                )
            } catch (e: RemoteException) {
                RaltaraLogUtils.e("IPCtCallBackManager", "onOperationSuccess error : ${e.message}")
            }
        }
        removeCallback(uid)
    }

    /**
     * 通知调用方调用失败（通常是隐私保护相关的失败）
     *
     * @param uid           调用方识别UUID
     * @param deviceId      设备ID
     * @param errorCode     错误code
     * @param errorMsg      错误信息
     */
    fun notifyPrivacyFailure(uid: String?, deviceId: String?, errorCode: Int, errorMsg: String?) {
        // This follows the same one-shot pattern as notifySuccess, passing errorCode and errorMsg
        // through unchanged.
        val callback = getCallback(uid)
        if (null != callback) {
            try {
                callback.onFailure(
                    errorCode,
                    errorMsg ,
                    RemoteMediaUtils.getCallbackResponse(deviceId)
                )
            } catch (e: RemoteException) {
                RaltaraLogUtils.e("IPCtCallBackManager", "sendPrivacyCallbackFailed error : ${e.message}")
            }
        }

        removeCallback(uid)
    }
}
