/*
 * Authorizes the plug-in's devices against the vendor cloud and tracks whether their privacy
 * agreements are in place. Most flows take two hops: StrategyContext.getMode().getPluginData first
 * fetches an auth code from the host. gwPlatformAuth2 then posts that code with each device's
 * PrepareAuthEntity fields, and GwAuthResultListener turns the reply into a GwAuthEntity that is
 * installed as access info and, when asked, persisted. authByAccessId has to succeed before
 * startGwAuth or verifyGwAuth, since it fills the shared authInfo they send. Privacy checks,
 * unbinding and the expiry check read the entity back from SPManager or DeviceInfoCache, so they
 * rely on an earlier successful auth.
 */
package com.peldelia.iotplugin.auth

import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.IotContextManager
import com.peldelia.iotplugin.IotSdkManager
import com.peldelia.iotplugin.aidlservice.PluginServiceBinder
import com.peldelia.iotplugin.aidlservice.entity.AIDLPreAgreePrivacyMsg
import com.peldelia.iotplugin.auth.mode.StrategyContext
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.entity.BasicEntity
import com.peldelia.iotplugin.entity.DeviceInfoEntity
import com.peldelia.iotplugin.entity.GwAuthEntity
import com.peldelia.iotplugin.entity.GwCheckAuthPrivacyEntity
import com.peldelia.iotplugin.entity.PrepareAuthEntity
import com.peldelia.iotplugin.entity.PrivacyType
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.ui.IoTMainCmd
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber

/**
 * Authorization of the plug-in: the auth code comes from the host (PluginMode.getPluginData), the
 * vendor cloud turns it into a GwAuthEntity (tokens and one service entry per device, with its
 * privacy agreements), which is kept in SPManager and DeviceInfoCache.
 */
object AuthManager {
    private const val TAG = "AuthManager"

    /**
     * GwAuthResultListener calls exactly one of these for each reply or request failure it
     * receives; a reply with code 5 arrives as onAuthFail("gw auth fail:5").
     */
    interface AuthListener {
        fun onAuthSuccess(entity: GwAuthEntity)
        fun onAuthFail(msg: String)
    }

    /**
     * In the shown flows onPrivacyStatus always receives PrivacyType.CAMERA_CLAUSE.num, meaning
     * data was present but not agreed; onPrivacyMissing means there was no auth data or no usable
     * reply to judge.
     */
    interface PrivacyListener {
        fun onPrivacyStatus(source: Int)
        fun onPrivacyAgreed()
        fun onPrivacyMissing()
    }

    /** The auth code the host gave for the current device, used by startGwAuth and verifyGwAuth. */
    private var authInfo: String? = null

    /** Devices whose privacy agreement has been confirmed in this process. */
    private val authedDevices = HashMap<String, Boolean>()

    /**
     * An unknown id reads as false, because the lookup gives null and only a stored true counts.
     */
    fun isDeviceAuthed(deviceId: String): Boolean = authedDevices[deviceId] == true

    /**
     * This object never removes entries, so storing false here reads the same as an absent id.
     */
    fun setDeviceAuthed(deviceId: String, authed: Boolean) {
        authedDevices[deviceId] = authed
    }

    /**
     * Asks the host for the auth code of the account. The status is the host's code: 0 and 100
     * carry a code for the gw auth, 1000 needs none; a failure reports -1.
     */
    fun authByAccessId(accessId: String, callback: StatusCallback) {
        RaltaraLogUtils.i(TAG, "authByAccessId")
        // The second argument is the host's auth code type: 0 here, the caller's own type in
        // deviceAuth, and 1 in unifiedAuth.
        StrategyContext.getMode().getPluginData(accessId, 0, object : HttpCallback {
            override fun onSuccess(code: Int, msg: String?, data: String?) {
                RaltaraLogUtils.i(TAG, "authByAccessId code $code")
                // msg is kept as authInfo whatever the code, so a later startGwAuth sends it even
                // after a status such as 1000; a failure leaves the previous value in place.
                authInfo = msg
                callback.onStatus(code)
            }

            override fun onFailure(errCode: Int, errMsg: String?, response: String?) {
                RaltaraLogUtils.e(TAG, "authByAccessId errCode $errCode errMsg $errMsg")
                // Every host failure maps to -1, so errCode only reaches the log.
                callback.onStatus(-1)
            }
        })
    }

    /**
     * Full gw auth of the current device; the caller checks the device's own result.
     */
    fun startGwAuth(listener: AuthListener) {
        RaltaraLogUtils.i(TAG, "startGwAuth")
        // authInfo is still null if authByAccessId never succeeded, and gwPlatformAuth2 then sends
        // it as an empty string.
        gwPlatformAuth2(authInfo, listOf(DeviceInfoCache.requireDeviceInfo().prepareAuthEntity),
            CurrentDeviceAuthListener(listener, false))
    }

    /**
     * Gw auth of the current device that succeeds only when the device itself passed.
     */
    fun verifyGwAuth(listener: AuthListener) {
        RaltaraLogUtils.i(TAG, "verifyGwAuth")
        // This sends the same request as startGwAuth; only the true flag differs, and it makes
        // CurrentDeviceAuthListener reject a reply in which this device's service entry did not
        // pass.
        gwPlatformAuth2(authInfo, listOf(DeviceInfoCache.requireDeviceInfo().prepareAuthEntity),
            CurrentDeviceAuthListener(listener, true))
    }

    /**
     * Wraps the caller's listener and caches the entity before judging it, so DeviceInfoCache
     * holds the newest auth even when the result is then reported as a failure.
     */
    private class CurrentDeviceAuthListener(
        private val listener: AuthListener,
        private val requirePass: Boolean
    ) : AuthListener {
        override fun onAuthSuccess(entity: GwAuthEntity) {
            // Because the entity is stored before the pass check, later calls such as
            // verifyPrivacyStatus and unbindCurrentDevice see it even after "device auth fail".
            DeviceInfoCache.setGwAuthEntity(entity)
            // The pass is checked against the current device's decimal id, the same form this
            // object sends as devId in the privacy and unbind requests.
            if (requirePass && !entity.deviceServiceAuthPass(DeviceInfoCache.getCurrentDecimalDeviceId())) {
                listener.onAuthFail("device auth fail")
                return
            }
            listener.onAuthSuccess(entity)
        }

        override fun onAuthFail(msg: String) {
            listener.onAuthFail(msg)
        }
    }

    /**
     * Sends the host's auth code and the devices to the vendor cloud. The result becomes the access
     * info of the account and, with saveAuth, the stored auth info. The account service is
     * set up first, since a host command (a device deletion) can come before any other.
     */
    fun gwPlatformAuth2(
        authInfo: String?,
        list: List<PrepareAuthEntity>,
        listener: AuthListener,
        saveAuth: Boolean = true
    ) {
        RaltaraLogUtils.i(TAG, "gwPlatformAuth device size ${list.size}")
        IotContextManager.initEnvironment(AppBasics.getApplication(), AppBasics.getCurrentProductId(TAG),
            IotContextManager.getCloudSettingType())
        // Builds one map per device; an empty list still sends the request, with an empty
        // deviceList.
        val deviceList = ArrayList<HashMap<String, Any>>()
        for (entity in list) {
            deviceList.add(
                hashMapOf(
                    "devId" to entity.deviceId, "checkCode" to entity.checkCode, "sn" to entity.sn,
                    "productId" to entity.productId, "hwDevId" to entity.hwDeviceId, "role" to entity.role
                )
            )
        }
        val params = HashMap<String, Any?>()
        // A null code from the host is sent as an empty string rather than left out.
        params["authInfo"] = authInfo ?: ""
        params["deviceList"] = deviceList
        // saveAuth travels with the result listener, so only callers that pass true (the default)
        // overwrite the stored auth and the refresh time.
        AccountMgr.getHttpService().getHinLinkAuthInfo(
            PtHttpTools.getCommonRequestParam(params), GwAuthResultListener(listener, saveAuth)
        )
    }

    /**
     * Any of three faults (a nonzero code, unparsable data or an entity failing verifyDataIsValid)
     * ends in onAuthFail, with nothing saved or installed.
     */
    private class GwAuthResultListener(
        private val listener: AuthListener,
        private val saveAuth: Boolean
    ) : SubscriberListener {
        override fun onStart() {
        }

        override fun onSuccess(json: JsonObject) {
            // The reply wraps code, msg and data, and data itself holds the entity's JSON string,
            // which is why it is parsed a second time.
            val result = JsonTools.analysisJson<String>(json.toString())
            val entity = JsonTools.jsonToEntity(result.data, GwAuthEntity::class.java)
            // Code 0 is not enough on its own: with code 0 and data that fails verifyDataIsValid,
            // the listener hears "gw auth fail:0".
            if (result.code != 0 || entity == null || !entity.verifyDataIsValid()) {
                RaltaraLogUtils.e(TAG, "gwPlatformAuth fail code ${result.code} msg ${result.msg}")
                listener.onAuthFail("gw auth fail:${result.code}")
                return
            }
            RaltaraLogUtils.i(TAG, "gwPlatformAuth success $entity")
            if (saveAuth) {
                // A null serialization is stored as an empty string in place of the auth JSON.
                SPManager.saveDeviceAuthInfo(JsonTools.entityToJson(entity) ?: "")
                // The refresh time is set to the entity's expireTime, and
                // checkAccessTokenExpireStatus prefers it over the stored entity's own value.
                SPManager.saveNextTokenRefreshTime(entity.expireTime)
            }
            // Access info is installed even when saveAuth is false, so deviceAuth's per-device
            // auth also replaces what IotContextManager holds.
            IotContextManager.setAccessInfo(entity.accessId, entity.accessToken)
            listener.onAuthSuccess(entity)
        }

        override fun onFail(e: Throwable) {
            RaltaraLogUtils.e(TAG, "gwPlatformAuth request fail ${e.message}")
            // The text is "gw auth fail:" plus the exception message, which reads "null" when the
            // exception has none.
            listener.onAuthFail("gw auth fail:${e.message}")
        }
    }

    /**
     * Privacy state of the current device as the gw auth reported it.
     */
    fun verifyPrivacyStatus(listener: PrivacyListener) {
        // This reads only the cached result of the last gw auth and makes no network call;
        // checkPrivacyProtocol is the one that asks the cloud.
        val service = DeviceInfoCache.getCurrentDeviceAuthServiceInfo()
        RaltaraLogUtils.i(TAG, "verifyPrivacyStatus $service")
        when {
            // Having no cached service entry for the current device, for example before any gw
            // auth, counts as missing.
            service == null -> listener.onPrivacyMissing()
            service.isPrivacySuccess() -> {
                // Within this object, only this path marks a device in authedDevices.
                setDeviceAuthed(service.devId, true)
                listener.onPrivacyAgreed()
            }
            else -> listener.onPrivacyStatus(PrivacyType.CAMERA_CLAUSE.num)
        }
    }

    /**
     * Privacy state of the current device as the vendor cloud holds it now.
     */
    fun checkPrivacyProtocol(listener: PrivacyListener) {
        // This uses the persisted auth rather than DeviceInfoCache, so it needs a gw auth that ran
        // with saveAuth true.
        val entity = JsonTools.jsonToEntity(SPManager.getDeviceAuthInfo(), GwAuthEntity::class.java)
        if (entity == null || !entity.verifyDataIsValid()) {
            listener.onPrivacyMissing()
            return
        }
        val params = HashMap<String, Any?>()
        params["appId"] = entity.appId
        params["accessToken"] = entity.accessToken
        params["accessId"] = entity.accessId
        params["devId"] = DeviceInfoCache.getCurrentDecimalDeviceId()
        AccountMgr.getHttpService().getPrivacyProtocol(PtHttpTools.getCommonRequestParam(params),
            object : SubscriberListener {
                override fun onStart() {
                }

                override fun onSuccess(json: JsonObject) {
                    val result = JsonTools.analysisJson<String>(json.toString())
                    val privacyList: List<GwCheckAuthPrivacyEntity>? = JsonTools.jsonToEntityWithType(
                        result.data, object : TypeToken<List<GwCheckAuthPrivacyEntity>>() {}.type
                    )
                    RaltaraLogUtils.i(TAG, "checkPrivacyProtocol code ${result.code} $privacyList")
                    // A nonzero code or an unparsable list is reported as missing, the same as a
                    // transport failure in onFail, and never as not agreed.
                    if (result.code != 0 || privacyList == null) {
                        listener.onPrivacyMissing()
                    } else if (privacyList.any { it.type == "1" && it.status == "1" }) {
                        // Unlike verifyPrivacyStatus, this does not record the device in
                        // authedDevices.
                        listener.onPrivacyAgreed()
                    } else {
                        listener.onPrivacyStatus(PrivacyType.CAMERA_CLAUSE.num)
                    }
                }

                override fun onFail(e: Throwable) {
                    RaltaraLogUtils.e(TAG, "checkPrivacyProtocol fail ${e.message}")
                    listener.onPrivacyMissing()
                }
            })
    }

    /**
     * Sends the agreement states (operateType, protocolType) of one device to the vendor cloud.
     */
    fun setPrivacyProtocol(
        owner: LifecycleOwner,
        observer: HttpResultObserver<Any?>,
        privacyList: List<Map<String, Any>?>,
        deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId(),
        appId: String = DeviceInfoCache.getGwAuthEntity().appId,
        accessToken: String = DeviceInfoCache.getGwAuthEntity().accessToken,
        accessId: Long = DeviceInfoCache.getGwAuthEntity().accessId
    ) {
        RaltaraLogUtils.i(TAG, "setPrivacyProtocol deviceId ${BasicTools.getPrivateMsg(deviceId)}")
        // The default arguments are read from DeviceInfoCache on each call, so by default the
        // request uses whichever device and auth are current at that moment.
        val params = HashMap<String, Any?>()
        params["appId"] = appId
        params["accessToken"] = accessToken
        params["accessId"] = accessId
        params["devId"] = deviceId
        params["protocolContent"] = privacyList
        val subscriber = HttpVMSubscriber(anyClass<Any?>())
        // The observer is bound to owner's lifecycle, so LiveData stops delivering to it once
        // owner is destroyed.
        subscriber.mutableLiveData.observe(owner, observer.observer)
        AccountMgr.getHttpService().setPtPrivacyProtocol(PtHttpTools.getCommonRequestParam(params), subscriber)
    }

    /**
     * Unbinds the current device (an owner) or leaves its share (anyone else) on the vendor cloud.
     */
    fun deviceUnbind(owner: LifecycleOwner, observer: HttpResultObserver<Any>, tag: String) {
        // The wrapper adds the host-side deletion after the cloud succeeds; relieveGwDeviceBinding
        // skips it and unbinds on the cloud only.
        unbindCurrentDevice(owner, HostDeleteObserver(observer), tag)
    }

    /**
     * Once the vendor cloud has let the device go, the host deletes it from the home as well; the
     * caller then hears the cloud's answer.
     */
    private class HostDeleteObserver(private val caller: HttpResultObserver<Any>) : HttpResultObserver<Any>() {
        /**
         * Every callback except onData passes straight through to the caller unchanged.
         */
        override fun onStart() = caller.onStart()
        override fun onSuccess(data: BasicEntity<Any>?) = caller.onSuccess(data)
        override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) =
            caller.onFailure(errorCode, errorMsg, httpMsg)
        override fun onFinish() = caller.onFinish()

        override fun onData(data: Any?) {
            // The device info is read when the data arrives, not when the unbind started.
            val info = DeviceInfoCache.requireDeviceInfo()
            // The outcome of this host request is only logged and never reaches the caller.
            StrategyContext.getMode().getBindInfo(info.accessId, info.hwDeviceId, object : HttpCallback {
                override fun onSuccess(code: Int, msg: String?, data: String?) {
                    RaltaraLogUtils.i(TAG, "host deleteDevice code $code")
                }

                override fun onFailure(errCode: Int, errMsg: String?, response: String?) {
                    RaltaraLogUtils.e(TAG, "host deleteDevice errCode $errCode errMsg $errMsg")
                }
            })
            // onData is forwarded right after the host request is issued, without waiting for its
            // reply, so the caller's onData can run before the host has finished.
            caller.onData(data)
        }
    }

    /**
     * With no owner the observer is attached through observeForever, so no lifecycle detaches it,
     * and the host is not asked to delete the device.
     */
    fun relieveGwDeviceBinding(observer: HttpResultObserver<Any?>, tag: String) {
        unbindCurrentDevice(null, observer, tag)
    }

    /**
     * isOwner picks both the action and the endpoint: an owner calls ptDeviceUnbind with "unbind",
     * and anyone else calls deleteShare with "deleteShare".
     */
    private fun <T> unbindCurrentDevice(owner: LifecycleOwner?, observer: HttpResultObserver<T>, tag: String) {
        RaltaraLogUtils.i(TAG, "unbindCurrentDevice from $tag")
        val entity = DeviceInfoCache.getGwAuthEntity()
        val isOwner = DeviceInfoCache.isOwner()
        val params = HashMap<String, Any?>()
        params["action"] = if (isOwner) "unbind" else "deleteShare"
        params["accessToken"] = entity.accessToken
        params["appId"] = entity.appId
        params["accessId"] = entity.accessId
        params["devId"] = DeviceInfoCache.getCurrentDecimalDeviceId()
        params["hwDevId"] = DeviceInfoCache.requireDeviceInfo().hwDeviceId
        val subscriber = HttpVMSubscriber(anyClass<T>())
        if (owner == null) {
            subscriber.mutableLiveData.observeForever(observer.observer)
        } else {
            subscriber.mutableLiveData.observe(owner, observer.observer)
        }
        val requestParam = PtHttpTools.getCommonRequestParam(params)
        if (isOwner) {
            AccountMgr.getHttpService().ptDeviceUnbind(requestParam, subscriber)
        } else {
            AccountMgr.getHttpService().deleteShare(requestParam, subscriber)
        }
    }

    /**
     * The cast is unchecked: whatever T is, the class handed out is Object, which satisfies the
     * subscriber's Class<T> parameter only at compile time.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> anyClass(): Class<T> = Any::class.java as Class<T>

    /**
     * Auth and privacy state of one device for a player: a stored auth that still holds is used,
     * otherwise the device is authorized anew (type is the host's auth code type). A device that
     * fails gets onAuthEntity. The SDK registers with the device's access, so a player can connect.
     */
    fun deviceAuth(deviceInfo: DeviceInfoEntity, callback: AuthEntityCallback, type: Int) {
        val prepareAuth = deviceInfo.prepareAuthEntity
        val stored = JsonTools.jsonToEntity(SPManager.getDeviceAuthInfo(), GwAuthEntity::class.java)
        // expireTime is in seconds, hence the division. With expireTime 5000 and a clock of
        // 4_999_999 ms (4999 s), the stored auth is reused with no network call. This check reads
        // expireTime directly, not the refresh time.
        if (stored != null && stored.expireTime > System.currentTimeMillis() / 1000 &&
            stored.deviceServiceAuthPass(prepareAuth.deviceId)
        ) {
            // reportDeviceAuth still registers the SDK with the stored access before it reports.
            reportDeviceAuth(stored, prepareAuth.deviceId, callback)
            return
        }
        StrategyContext.getMode().getPluginData(deviceInfo.accessId, type, object : HttpCallback {
            override fun onSuccess(code: Int, msg: String?, data: String?) {
                // Any code other than 0, including the 100 and 1000 that authByAccessId passes on
                // as statuses, ends this flow with an empty entity.
                if (code != 0) {
                    RaltaraLogUtils.e(TAG, "deviceAuth plugin data code $code")
                    // An empty GwAuthEntity sent to onAuthEntity signals failure; onAuthResult is
                    // never called on this path.
                    callback.onAuthEntity(GwAuthEntity())
                    return
                }
                // saveAuth false keeps this single-device result out of SPManager, so the stored
                // auth and refresh time stay as they were; access info is still replaced.
                gwPlatformAuth2(msg, listOf(prepareAuth), object : AuthListener {
                    override fun onAuthSuccess(entity: GwAuthEntity) {
                        reportDeviceAuth(entity, prepareAuth.deviceId, callback)
                    }

                    override fun onAuthFail(msg: String) {
                        callback.onAuthEntity(GwAuthEntity())
                    }
                }, false)
            }

            override fun onFailure(errCode: Int, errMsg: String?, response: String?) {
                RaltaraLogUtils.e(TAG, "deviceAuth plugin data errCode $errCode errMsg $errMsg")
                callback.onAuthEntity(GwAuthEntity())
            }
        })
    }

    private fun reportDeviceAuth(entity: GwAuthEntity, deviceId: String, callback: AuthEntityCallback) {
        // This runs first and unconditionally, so the SDK holds this entity's access even when the
        // device's service entry then fails.
        IotSdkManager.registerIot(entity.accessId, entity.accessToken)
        val service = entity.deviceServiceAuth(deviceId)
        // A missing entry or a failed service auth goes to onAuthEntity with the real entity,
        // whereas deviceAuth's own failures pass an empty one.
        if (service == null || !service.isAuthSuccess()) {
            callback.onAuthEntity(entity)
            return
        }
        // Only a device that passed reaches here, and success carries the privacy outcome: auth
        // passed with privacy not agreed gives false plus the entry's errCode.
        callback.onAuthResult(entity, service.isPrivacySuccess(), service.errCode)
    }

    /**
     * The host's pre-authorization: the listed devices are authorized and their privacy
     * agreements set to agreed, then the host gets 200 (or -1000 with the reason).
     */
    fun unifiedAuth(
        aidlMsg: AIDLPreAgreePrivacyMsg,
        callback: IRemoteControlCallback,
        prepareAuths: List<PrepareAuthEntity>
    ) {
        RaltaraLogUtils.i(TAG, "unifiedAuth device size ${prepareAuths.size}")
        // A null accessId from the host message becomes an empty string.
        StrategyContext.getMode().getPluginData(aidlMsg.accessId ?: "", 1, object : HttpCallback {
            override fun onSuccess(code: Int, msg: String?, data: String?) {
                // Any code other than 0 makes the host hear -1000 with text such as "plugin data
                // code 100".
                if (code != 0) {
                    replyFailure(callback, "plugin data code $code")
                    return
                }
                // saveAuth keeps its default, so the auth of all listed devices replaces the
                // stored auth and the refresh time.
                gwPlatformAuth2(msg, prepareAuths, object : AuthListener {
                    override fun onAuthSuccess(entity: GwAuthEntity) {
                        agreePrivacy(entity, prepareAuths, callback)
                    }

                    override fun onAuthFail(msg: String) {
                        replyFailure(callback, msg)
                    }
                })
            }

            override fun onFailure(errCode: Int, errMsg: String?, response: String?) {
                replyFailure(callback, "plugin data errCode $errCode errMsg $errMsg")
            }
        })
    }

    private fun agreePrivacy(entity: GwAuthEntity, prepareAuths: List<PrepareAuthEntity>, callback: IRemoteControlCallback) {
        val deviceIds = prepareAuths.map { it.deviceId }
        val params = HashMap<String, Any?>()
        params["appId"] = entity.appId
        params["accessToken"] = entity.accessToken
        params["accessId"] = entity.accessId
        // Each device becomes a PrePrivacyAgreeDevice with only devId set; the same ids later mark
        // the devices as agreed in DeviceInfoCache.
        params["deviceList"] = deviceIds.map { id -> AIDLPreAgreePrivacyMsg.PrePrivacyAgreeDevice().also { it.devId = id } }
        AccountMgr.getHttpService().batchSetPrivacyProtocol(PtHttpTools.getCommonRequestParam(params),
            object : SubscriberListener {
                override fun onStart() {
                }

                override fun onSuccess(json: JsonObject) {
                    val result = JsonTools.analysisJson<String>(json.toString())
                    if (result.code != 0) {
                        replyFailure(callback, "batchSetPrivacyProtocol code ${result.code} msg ${result.msg}")
                        return
                    }
                    // The cache is updated only after the cloud accepts the batch with code 0, and
                    // before the host is told.
                    DeviceInfoCache.agreePrivacyList(deviceIds.toTypedArray())
                    // If the host callback throws, the exception is logged here instead of
                    // escaping into the HTTP subscriber, and no failure reply follows.
                    try {
                        callback.onSuccess(PluginServiceBinder.CODE_SUCCESS, "", "")
                    } catch (e: Exception) {
                        RaltaraLogUtils.e(TAG, "unifiedAuth reply exception:${e.message}")
                    }
                }

                override fun onFail(e: Throwable) {
                    // A transport error and a nonzero code both end in replyFailure, so the host
                    // sees -1000 either way.
                    replyFailure(callback, "batchSetPrivacyProtocol fail ${e.message}")
                }
            })
    }

    /**
     * Every failure of unifiedAuth ends here: the host gets -1000, the reason and an empty third
     * argument, and an exception thrown by the callback is logged and dropped.
     */
    private fun replyFailure(callback: IRemoteControlCallback, msg: String) {
        RaltaraLogUtils.e(TAG, "unifiedAuth failure:$msg")
        try {
            callback.onFailure(-1000, msg, "")
        } catch (e: Exception) {
            RaltaraLogUtils.e(TAG, "unifiedAuth reply exception:${e.message}")
        }
    }

    /**
     * Once the stored auth has expired, the main screen authorizes again.
     */
    fun checkAccessTokenExpireStatus() {
        // Without a parsable stored auth nothing is refreshed, so the check needs an earlier saved
        // gw auth.
        val entity = JsonTools.jsonToEntity(SPManager.getDeviceAuthInfo(), GwAuthEntity::class.java) ?: return
        var expireTime = entity.expireTime
        val refreshTime = SPManager.getNextTokenRefreshTime()
        // A positive refresh time overrides the entity's expireTime: with expireTime 5000 and
        // refresh time 4000 at a clock of 4500 s, the auth counts as expired.
        if (refreshTime > 0) {
            expireTime = refreshTime
        }
        RaltaraLogUtils.i(TAG, "checkAccessTokenExpireStatus expireTime $expireTime")
        // The auth stays valid only while it is strictly later than now in seconds, so an equal
        // time counts as expired.
        if (expireTime > System.currentTimeMillis() / 1000) {
            return
        }
        // Nothing happens if getAssignCmd finds no IoTMainCmd, and the check is not retried here.
        PluginCmdFactory.getAssignCmd(IoTMainCmd::class.java)?.startRefreshAuth()
    }
}
