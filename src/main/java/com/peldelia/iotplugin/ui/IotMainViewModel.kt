/*
 * Loads server data for the current device that the main plugin screen needs, with device id,
 * locale and auth values read from DeviceInfoCache. Each request creates an HttpVMSubscriber,
 * attaches an observer to its LiveData and then fires the HTTP or VAS call. Results reach callers
 * either as posts to the public LiveData fields or through an IResultListener. The talk config is
 * cached in SPManager with a timestamp and fetched again only when it is missing or at least a day
 * old.
 */
package com.peldelia.iotplugin.ui

import android.os.Build

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.utils.rxjava.IResultListener
import com.fenrevo.iotvideo.vas.VasMgr
import com.fenrevo.iotvideo.vas.VasService
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.entity.BasicEntity
import com.peldelia.iotplugin.entity.DeviceCloudStorageEntity
import com.peldelia.iotplugin.entity.SystemMessage
import com.peldelia.iotplugin.entity.TalkEntity
import com.peldelia.iotplugin.entity.UserCenterMsg
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.viewmodel.HttpRequestState
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

/**
 * @ClassName: IotMainViewModel
 */
class IotMainViewModel : ViewModel() {
    companion object {
    }

    /**
     * Obtained from VasMgr on first use, so creating the view model doesn't touch the VAS service.
     */
    private val mVasService: VasService by lazy { VasMgr.getVasService() }
    val systemMessage = MutableLiveData<SystemMessage>()
    /**
     * Receives the parsed message, or an empty UserCenterMsg when data is null, can't be parsed,
     * or the request fails.
     */
    val userCenterMsg = MutableLiveData<UserCenterMsg>()
    /**
     * Updated only on success; a failed request leaves the previous value.
     */
    val firstBindTime = MutableLiveData<String>()

    /**
     * The listener gets "Success" or "Fail" through onSuccess on both the success and failure
     * paths, so the caller can carry on whatever the result.
     */
    fun initCloudStatus(lifecycleOwner: LifecycleOwner, listener: IResultListener<String>) {
        RaltaraLogUtils.e("IoTMainViewModel", "--------------------init cloud info status-------------------")
        val vMSubscriber = HttpVMSubscriber(DeviceCloudStorageEntity::class.java)
        // Observation is bound to lifecycleOwner, so a response posted after it is destroyed is
        // not delivered.
        vMSubscriber.mutableLiveData.observe(lifecycleOwner,
            CloudStatusCallback(
                listener
            ).observer
        )
        mVasService.getCloudStatus(DeviceInfoCache.getCurrentDecimalDeviceId(), vMSubscriber)
    }

    class CloudStatusCallback(private val listener: IResultListener<String>) :
        HttpResultObserver<DeviceCloudStorageEntity>() {

        override fun onSuccess(basicEntity: BasicEntity<DeviceCloudStorageEntity>?) {
            RaltaraLogUtils.i("IoTMainViewModel", "getCloudStatus success")
            // With no entity at all nothing is cached, yet the caller is still told Success.
            if (basicEntity == null) {
                RaltaraLogUtils.e("IoTMainViewModel", "getCloudStatus : data is null")
                listener.onSuccess("Success")
                return
            }

            var data = basicEntity.data
            // A missing payload becomes a default DeviceCloudStorageEntity, so code 0 with no data
            // still replaces the cached entity with defaults.
            if (data == null) {
                data = DeviceCloudStorageEntity()
            }

            // Only code 0 updates DeviceInfoCache; any other code keeps the earlier cached entity
            // but still reports Success below.
            if (basicEntity.code != 0) {
                RaltaraLogUtils.e("IoTMainViewModel", "getCloudStatus : cloud storage is null")
            } else {
                RaltaraLogUtils.i("IoTMainViewModel", "getCloudStatus changeDeviceCloudStorage")
                DeviceInfoCache.setCloudStorageEntity(data)
            }
            RaltaraLogUtils.e("IoTMainViewModel", "--------------------init cloud info status end success-------------------")
            listener.onSuccess("Success")
        }

        override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
            RaltaraLogUtils.e(
                "IoTMainViewModel",
                "errorCode $errorCode errorMsg $errorMsg httpMsg $httpMsg"
            )
            RaltaraLogUtils.e("IoTMainViewModel", "--------------------init cloud info status end fail-------------------")
            // Failure is reported through onSuccess with "Fail" rather than through onError.
            listener.onSuccess("Fail")
        }

        override fun onFinish() {

        }
    }

    /**
     * Asks for notices in the language of the cached device locale and posts the result to
     * systemMessage.
     */
    fun querySystemNotice(lifecycleOwner: LifecycleOwner) {
        RaltaraLogUtils.i("IoTMainViewModel", "querySystemNotice")
        val vMSubscriber = HttpVMSubscriber(SystemMessage::class.java)
        val observer: HttpResultObserver<SystemMessage> =
            object : HttpResultObserver<SystemMessage>() {
                override fun onData(data: SystemMessage?) {
                    RaltaraLogUtils.d(
                        "IoTMainViewModel",
                        "querySystemNotice success data : $data"
                    )
                    systemMessage.postValue(data)
                }

                override fun onFailure(errCode: Int, errMsg: String?, data: String?) {
                    super.onFailure(errCode, errMsg, data)
                    RaltaraLogUtils.e(
                        "IoTMainViewModel",
                        "querySystemNotice error errorCode:$errCode errorMsg:$errMsg"
                    )
                    // An empty SystemMessage is posted so observers of systemMessage still receive
                    // a value when the request fails.
                    val newMessage = SystemMessage()
                    systemMessage.postValue(newMessage)
                }
            }
        vMSubscriber.mutableLiveData.observe(lifecycleOwner, observer.observer)
        val language = DeviceInfoCache.requireDeviceInfo().locale.language
        RaltaraLogUtils.i("IoTMainViewModel", "querySystemNotice language $language")
        AccountMgr.getHttpService().getPeldeliaNotice(language, vMSubscriber)
    }

    fun queryUserMsg(lifecycleOwner: LifecycleOwner) {
        RaltaraLogUtils.i("IoTMainViewModel", "queryUserMsg")
        // Requested as Any; onData converts the payload itself, and every failing path posts an
        // empty UserCenterMsg.
        val vMSubscriber = HttpVMSubscriber(Any::class.java)

        val observer: HttpResultObserver<Any> = object : HttpResultObserver<Any>() {

            override fun onData(data: Any?) {
                RaltaraLogUtils.i("IoTMainViewModel", "queryUserMsg success")
                if (data == null) {
                    RaltaraLogUtils.i("IoTMainViewModel", "queryUserMsg data is null")
                    userCenterMsg.postValue(UserCenterMsg())
                    return
                }
                // The data is typed Any (a Gson map), so it is written back to JSON and parsed as
                // UserCenterMsg.
                val jsonObject = JsonTools.entityToJson(data)
                val entity = JsonTools.jsonToEntity(jsonObject, UserCenterMsg::class.java)

                if (entity == null) {
                    RaltaraLogUtils.i("IoTMainViewModel", "queryUserMsg entity is null")
                    userCenterMsg.postValue(UserCenterMsg())
                    return
                }
                userCenterMsg.postValue(entity)
            }

            override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
                super.onFailure(errorCode, errorMsg, httpMsg)
                RaltaraLogUtils.e(
                    "IoTMainViewModel",
                    "queryUserMsg error errorCode:$errorCode errorMsg:$errorMsg"
                )
                userCenterMsg.postValue(UserCenterMsg())
            }
        }
        vMSubscriber.mutableLiveData.observe(lifecycleOwner, observer.observer)
        AccountMgr.getHttpService()
            .getUserMsg(10, 0, true, false, DeviceInfoCache.getCurrentDecimalDeviceId().toLong(), vMSubscriber)
    }

    /**
     * Builds the intercom config request from phone and device details; IntercomConfigObserver
     * handles the reply, saving it and notifying listener.
     */
    private fun requestTalkConfig(listener: IResultListener<String>) {
        val mobileModel = Build.MODEL
        val mobileBrand = Build.BRAND
        val paramMap: MutableMap<String, Any> = HashMap()
        // Example: brand "abc" and model "x1" give "ABC_X1"; Locale.ROOT keeps the upper-casing
        // independent of the user's language.
        val mm = StringBuilder()
            .append(mobileBrand.uppercase(Locale.ROOT))
            .append("_")
            .append(mobileModel.uppercase(Locale.ROOT))
            .toString()
        RaltaraLogUtils.i("IoTMainViewModel", "requestTalkConfig mm $mm")
        paramMap["mobileModel"] = mm
        paramMap["deviceModel"] = AppBasics.getDeviceModel()
        paramMap["deviceId"] = DeviceInfoCache.getCurrentDecimalDeviceId()
        paramMap["osVersion"] = Build.VERSION.RELEASE
        val timeZone = TimeZone.getDefault()
        // rawOffset is in milliseconds and leaves out daylight saving, so UTC+8 gives 28800000 /
        // 1000 = 28800 seconds.
        val timeZoneOffset = timeZone.rawOffset / 1000
        paramMap["timeZone"] = timeZoneOffset

        val param = PtHttpTools.getCommonRequestParam(paramMap)

        val vMSubscriber = HttpVMSubscriber(Any::class.java)
        val observer = IntercomConfigObserver<Any?>(listener)
        // observeForever is used because no LifecycleOwner is passed in on this path.
        vMSubscriber.mutableLiveData.observeForever(observer)
        AccountMgr.getHttpService().getIntercomConfig(param, vMSubscriber)
    }

    /**
     * Only SUCCESS and ERROR are acted on; any other status is ignored, so the listener hears
     * nothing until one of them is posted.
     */
    class IntercomConfigObserver<T>(private val listener: IResultListener<String>) :
        Observer<BasicEntity<Any>> {
        override fun onChanged(basicEntity: BasicEntity<Any>) {
            when (basicEntity?.httpRequestState?.status) {
                HttpRequestState.Status.SUCCESS -> {
                    RaltaraLogUtils.i(
                        "IoTMainViewModel",
                        "getIntercomConfig service config success ${basicEntity?.data}"
                    )
                    // The Any payload is written back to JSON and parsed as TalkEntity; a null
                    // payload gives null JSON.
                    val jsonString =
                        if (basicEntity?.data != null) JsonTools.entityToJson(basicEntity.data) else null
                    val talkEntity = JsonTools.jsonToEntity(jsonString, TalkEntity::class.java)
                    // getTalkConfig compares this stamp with the current time to decide when to
                    // fetch again.
                    talkEntity?.updateTime = System.currentTimeMillis()
                    // The listener is told Success even when parsing produced no TalkEntity.
                    SPManager.saveTalkParameterConfig(JsonTools.entityToJson(talkEntity) ?: "")
                    listener.onSuccess("Success")
                }

                HttpRequestState.Status.ERROR -> {
                    RaltaraLogUtils.i(
                        "IoTMainViewModel",
                        "getIntercomConfig service config error ${basicEntity!!.code}"
                    )
                    listener.onError(basicEntity.code, "error")
                }

                else -> {

                }
            }
        }

    }

    /**
     * Asks the server for the first bind time of the current device and posts the returned string
     * to firstBindTime.
     */
    fun queryFirstBindTime(lifecycleOwner: LifecycleOwner) {
        RaltaraLogUtils.i("IoTMainViewModel", "firstBindTime")
        val vMSubscriber = HttpVMSubscriber(String::class.java)
        val observer: HttpResultObserver<String> =
            object : HttpResultObserver<String>() {
                override fun onData(data: String?) {
                    RaltaraLogUtils.d(
                        "IoTMainViewModel",
                        "firstBindTime success data : $data"
                    )
                    firstBindTime.postValue(data)
                }

                override fun onFailure(errCode: Int, errMsg: String?, data: String?) {
                    super.onFailure(errCode, errMsg, data)
                    RaltaraLogUtils.e(
                        "IoTMainViewModel",
                        "firstBindTime error errorCode:$errCode errorMsg:$errMsg"
                    )
                }
            }
        vMSubscriber.mutableLiveData.observe(lifecycleOwner, observer.observer)

        // The body holds the action name, a devList containing one map with the current devId, and
        // the appId, accessId and accessToken from DeviceInfoCache.
        val post: MutableMap<String, Any?> = HashMap()
        post["action"] = "firstBindTime"
        val params: MutableList<MutableMap<String, Any?>?> = ArrayList()
        val dev: MutableMap<String, Any?> = HashMap()
        dev["devId"] = DeviceInfoCache.getCurrentDecimalDeviceId()
        params.add(dev)
        post["devList"] = params
        post["appId"] = DeviceInfoCache.getGwAuthEntity().appId
        post["accessId"] = DeviceInfoCache.getAccessId2()
        post["accessToken"] = DeviceInfoCache.getGwAuthEntity().accessToken


        val param = PtHttpTools.getCommonRequestParam(post)
        AccountMgr.getHttpService().firstBindTime(param, vMSubscriber)
    }

    /**
     * Uses the saved config when it parses and is fresh, calling listener.onSuccess at once;
     * otherwise it fetches again and IntercomConfigObserver calls the listener later.
     */
    fun getTalkConfig(listener: IResultListener<String>) {
        val config = SPManager.getTalkParameterConfig()
        val talkEntity = JsonTools.jsonToEntity(config, TalkEntity::class.java)
        RaltaraLogUtils.i("IoTMainViewModel", "get talk config current getIntercomConfig info $talkEntity")
        if (talkEntity != null) {
            // The day difference is measured between now and the updateTime saved by
            // IntercomConfigObserver; a result of 0 keeps the cache, and 1 or more triggers a
            // refetch.
            val timeDiff = TimeTools.timeToTimeDiffDay(System.currentTimeMillis(), talkEntity.updateTime)
            RaltaraLogUtils.i("IoTMainViewModel", "get talk config getIntercomConfig $timeDiff")

            if (timeDiff >= 1) {
                RaltaraLogUtils.i("IoTMainViewModel", "get talk config more than a day")
                requestTalkConfig(listener)
            } else {
                RaltaraLogUtils.i("IoTMainViewModel", "get talk config not more than a day")
                listener.onSuccess("Success")
            }
        } else {
            RaltaraLogUtils.i("IoTMainViewModel", "get talk config is null")
            requestTalkConfig(listener)
        }
    }
}
