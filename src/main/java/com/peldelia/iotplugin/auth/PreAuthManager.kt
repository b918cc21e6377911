/*
 * Handles an AIDL init message only while the app has no top activity, and decides whether the
 * cameras it lists need a fresh gateway auth. handleAidlMsg sets up the environment, then either
 * refreshes the stored HW token or goes straight to preAuth. The token check either clears the
 * stored auth info or continues to preAuth. preAuth compares the GwAuthEntity stored in SPManager
 * with the message's cameras and, when work remains, asks the current StrategyContext mode for
 * auth info. A successful answer leads through requestGwAuth to AuthManager.gwPlatformAuth2, so
 * each step starts from the callback of the one before.
 */
package com.peldelia.iotplugin.auth

import android.content.Context
import android.text.TextUtils
import com.google.gson.JsonObject
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.IotContextManager
import com.peldelia.iotplugin.IotSdkManager
import com.peldelia.iotplugin.aidlservice.entity.AIDLInitMsg
import com.peldelia.iotplugin.aidlservice.entity.CamerasBean
import com.peldelia.iotplugin.auth.mode.StrategyContext
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.entity.GwAuthEntity
import com.peldelia.iotplugin.entity.PrepareAuthEntity
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.PtHttpTools

/**
 * Creating this object triggers IotSdkManager.initIot() once, on first access, before any auth
 * method runs.
 */
object PreAuthManager {
    private const val TAG = "PreAuthManager"

    init {
        IotSdkManager.initIot()
    }

    /**
     * Maps each camera into a PrepareAuthEntity, turning every null field into an empty string and
     * converting the uuid with DeviceTools.getDecimalDeviceId, then hands the list and the auth
     * info to AuthManager.gwPlatformAuth2. A null msg throws at the !! below, and a message
     * without cameras sends an empty list.
     */
    private fun requestGwAuth(msg: AIDLInitMsg?, authInfo: String?) {
        RaltaraLogUtils.i(TAG, "beforeGwAuth()")
        val list = ArrayList<PrepareAuthEntity>()
        val cameras = msg!!.cameras
        for (cameraInfo in cameras) {
            val entity = PrepareAuthEntity()
            entity.checkCode = cameraInfo.verifyId ?: ""
            entity.productId = cameraInfo.productId?: ""
            entity.hwDeviceId = cameraInfo.deviceId ?: ""
            entity.sn = cameraInfo.sn ?: ""
            entity.deviceId = (DeviceTools.getDecimalDeviceId(cameraInfo.uuid) ?: "")
            entity.role = cameraInfo.role ?: ""
            list.add(entity)
        }
        AuthManager.gwPlatformAuth2(authInfo, list, BeforeGwAuthCallback())
    }


    /**
     * Requests fresh auth info unless the stored auth already covers every camera. Any of four
     * cases falls back to a full request: no stored info, stored JSON that does not parse, an
     * expireTime in the past, or an empty service list.
     */
    private fun preAuth(context: Context?, msg: AIDLInitMsg?) {
        var accessId = msg!!.accessId
        if (accessId == null) {
            accessId = ""
        }
        val preAuthInfo = SPManager.getDeviceAuthInfo()
        val cameras = msg.cameras

        if (TextUtils.isEmpty(preAuthInfo)) {
            RaltaraLogUtils.i(TAG, "preAuthInfo is null")
            beforeAuth2(msg, accessId)
            return
        }

        val preEntity = JsonTools.jsonToEntity(preAuthInfo, GwAuthEntity::class.java)
        if (preEntity == null) {
            RaltaraLogUtils.i(TAG, "preEntity is null")
            beforeAuth2(msg, accessId)
            return
        }

        RaltaraLogUtils.d(TAG, "startPreAuth preAuthInfo")
        // expireTime is compared in whole seconds since the epoch, so an entry with expireTime
        // 1000 checked at 1001500 ms (1001 s) counts as expired.
        val time = System.currentTimeMillis() / 1000
        if (preEntity.expireTime < time) {
            RaltaraLogUtils.i(TAG, "auth expireTime past")
            beforeAuth2(msg, accessId)
            return
        }

        if (preEntity.service.size <= 0) {
            RaltaraLogUtils.i(TAG, "pre size == 0")
            beforeAuth2(msg, accessId)
            return
        }

        val newMsg = AIDLInitMsg()
        newMsg.accessId = msg.accessId
        newMsg.cloud = msg.cloud
        val newList = ArrayList<CamerasBean>()
        newMsg.cameras = newList

        // A camera goes into newList unless some service entry has the same decimal device id and
        // reports isAuthSuccess. For example, with two cameras where only the first has a
        // successful entry, newList ends with one element.
        for (cameras1 in cameras) {
            var isAdd = true

            for (gwService in preEntity.service) {
                if (gwService.devId == DeviceTools.getDecimalDeviceId(cameras1.uuid)) {
                    if (gwService.isAuthSuccess()) {
                        isAdd = false
                        break
                    }
                }
            }

            if (isAdd) {
                newList.add(cameras1)
            }
        }

        // When every camera is already authorised, the chain ends here without a request.
        if (newList.size <= 0) {
            RaltaraLogUtils.i(TAG, "auth list is null")
            return
        }

        RaltaraLogUtils.i(TAG, "auth list size " + newList.size)
        beforeAuth2(msg, accessId)
    }

    private fun beforeAuth2(msg: AIDLInitMsg?, accId: String?) {
        RaltaraLogUtils.i(TAG, "beforeAuth()")
        requestAuthInfo(accId,BeforeAuthCallback(msg))

    }

    /**
     * Asks whichever PluginMode StrategyContext currently returns for plugin data with mode 1; a
     * null access id is sent as an empty string.
     */
    private fun requestAuthInfo(accId: String?, callback: HttpCallback) {
        StrategyContext.getMode().getPluginData(accId ?: "", 1,callback)
    }

   /**
    * Only result code 0 continues to requestGwAuth with the returned auth info. Any other code
    * ends the chain, for example the code 1000 that LocalModeImpl.getPluginData reports.
    */
   class BeforeAuthCallback (private val msg: AIDLInitMsg?) : HttpCallback{
        override fun onSuccess(code: Int, authInfo: String?, response: String?) {
            RaltaraLogUtils.i(TAG, "onCreate : onAuthInfoResult code $code")
            if (code != 0) {
                setAuthing(false)
                RaltaraLogUtils.e(TAG, "beforeAuth : onFailure")
                return
            }

            requestGwAuth(msg, authInfo)
        }

        override fun onFailure(errCode: Int, errMsg: String?, response: String?) {
            setAuthing(false)
            RaltaraLogUtils.e(
                TAG,
                "beforeAuth : onFailure errCode $errCode, errMsg $errMsg, response $response"
            )
        }
    }

   /**
    * Last step of the chain; both outcomes are only logged.
    */
   class BeforeGwAuthCallback : AuthManager.AuthListener {
        override fun onAuthSuccess(entity: GwAuthEntity) {
            setAuthing(false)
            RaltaraLogUtils.i(TAG, "beforeGwAuth authComplete")
        }

        override fun onAuthFail(failMsg: String) {
            setAuthing(false)
            RaltaraLogUtils.i(TAG, "beforeGwAuth failMsg $failMsg")
        }
    }

    /**
     * Any top activity in ActivityManager2 makes this drop the message after logging. Otherwise
     * the IoT environment is set up for the current product and the message's cloud type before
     * the token check.
     */
    fun handleAidlMsg(context: Context, aidlMsg: AIDLInitMsg) {
        val activity = ActivityManager2.getInstance().topActivity
        if (activity != null) {
            RaltaraLogUtils.e(TAG, "app is foreground: false" + aidlMsg.functionName)
            return
        }

        RaltaraLogUtils.e(
            TAG,
            "app is background: " + (activity == null) + aidlMsg.functionName
        )
        IotContextManager.initEnvironment(context, AppBasics.getCurrentProductId(TAG), aidlMsg.cloudType)
        checkHwAccessTokenStatus(context, aidlMsg)
    }

    /**
     * Without stored auth info there is no token to refresh, so it goes straight to preAuth.
     * Otherwise the stored accessId and accessToken are first set on AccountMgr and then sent in
     * the refresh request. If the stored JSON does not parse, nulls are passed in both places.
     */
    private fun checkHwAccessTokenStatus(context: Context?, msg: AIDLInitMsg?) {
        RaltaraLogUtils.i(TAG, "checkHwAccessTokenStatus")
        val preAuthInfo = SPManager.getDeviceAuthInfo()

        if (TextUtils.isEmpty(preAuthInfo)) {
            RaltaraLogUtils.i(TAG, "checkHwAccessTokenStatus preAuth")
            preAuth(context, msg)
            return
        }

        val preEntity = JsonTools.jsonToEntity(preAuthInfo, GwAuthEntity::class.java)
        AccountMgr.setAccessInfo(
            if (preEntity != null) preEntity.accessId.toString() else null,
            preEntity?.accessToken
        )
        refreshHwToken(
            preEntity?.appId,
            preEntity?.accessId,
            preEntity?.accessToken,
            HwTokenCheckListener(context, msg)
        )
    }

    /**
     * The success body and the failure message go through the same check, so a failed request
     * still continues to preAuth unless its message parses to code 800001201.
     */
    private class HwTokenCheckListener(
        private val context: Context?,
        private val msg: AIDLInitMsg?
    ) : SubscriberListener {
        override fun onStart() {
            RaltaraLogUtils.i(
                TAG,
                "checkHwAccessTokenStatus onStart"
            )
        }

        override fun onSuccess(json: JsonObject) {
            RaltaraLogUtils.i(
                TAG,
                "checkHwAccessTokenStatus onSuccess"
            )
            val response = json.toString()
            checkTokenResponse(response)
        }

        override fun onFail(e: Throwable) {
            RaltaraLogUtils.i(
                TAG,
                "request fail " + e.message
            )
            checkTokenResponse(e.message ?:"")
        }

        private fun checkTokenResponse(response: String?) {
            val entity = JsonTools.analysisJson<String>(response ?: "")
            RaltaraLogUtils.i(
                TAG,
                "checkHwAccessTokenStatus $entity"
            )
            // Code 800001201 drops the stored auth info and ends the flow without calling preAuth.
            if (entity.code == 800001201) {
                SPManager.clearDeviceAuthInfo()
                return
            }
            preAuth(context, msg)
        }
    }

    /**
     * Sends appId, accessId and accessToken, any of which may be null, through
     * PtHttpTools.getCommonRequestParam and AccountMgr's HTTP service; the result arrives on
     * resultListener.
     */
    fun refreshHwToken(
        appId: String?,
        accessId: Long?,
        accessToken: String?,
        resultListener: SubscriberListener
    ) {
        val map = HashMap<String, Any?>()
        map["appId"] = appId
        map["accessId"] = accessId
        map["accessToken"] = accessToken
        val jsonParams = PtHttpTools.getCommonRequestParam(map)
        val httpService = AccountMgr.getHttpService()
        httpService.getHwRefreshToken(jsonParams, resultListener)
    }

    private fun setAuthing(authing: Boolean) {
    }
}
