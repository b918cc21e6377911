/*
 * Sends preset-position requests for the current device and reports the results through listener
 * callbacks. Each request method builds a parameter map from DeviceInfoCache (access token,
 * decimal device id, app id, access id) plus fields for its action, and wraps it with
 * PtHttpTools.getCommonRequestParam. It then registers an observer on the subscriber's LiveData,
 * bound to the caller's LifecycleOwner, and only then sends the request. Listing takes two steps:
 * the HTTP service returns the positions, then the P2P service returns download URLs for their
 * resource ids, and ListPositionCallback merges the two. The nested callback classes turn
 * HttpResultObserver onData and onFailure into the matching listener call.
 */
package com.peldelia.iotplugin.ui.main.operation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.messagemgr.SdkHttpViaP2PMgr
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.entity.PPListEntity
import com.peldelia.iotplugin.entity.PPResultEntity
import com.peldelia.iotplugin.entity.PPUploadEntity
import com.peldelia.iotplugin.entity.PPWebResEntity
import com.peldelia.iotplugin.entity.PresetPointEntity
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber

open class OperationModel : ViewModel() {
    companion object {
        private const val TAG = "OperationModel"
    }

    /**
     * onSuccess2 receives the parsed PPResultEntity, which may be null.
     */
    interface AddPositionListener {
        fun onSuccess2(entity: PPResultEntity?)
        fun onFailure()
    }

    interface DeletePositionListener {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * Success is not reported from this request. onData hands off to fetchResDownloadUrls, and the
     * listener's onSuccess fires only after that second request returns. A failure of either
     * request calls listPositionListener.onFailure.
     */
    fun listPositions(lifeCycleOwner: LifecycleOwner, listPositionListener: ListPositionListener) {
        val viewModelSubscriber = HttpVMSubscriber(
            JsonArray::class.java
        )
        val map = HashMap<String, Any?>()
        map["action"] = "listPosition"
        map["accessToken"] = DeviceInfoCache.getGwAuthEntity().accessToken
        map["devId"] = DeviceInfoCache.getCurrentDecimalDeviceId()
        map["appId"] = DeviceInfoCache.getGwAuthEntity().appId
        map["accessId"] = DeviceInfoCache.getAccessId2()
        val aliveRequestParam = PtHttpTools.getCommonRequestParam(
            map
        )
        // The observer is tied to lifeCycleOwner. Under LiveData rules, results arrive only while
        // the owner is at least started, and the observer is removed when the owner is destroyed.
        viewModelSubscriber.mutableLiveData.observe(
            lifeCycleOwner,
            object : HttpResultObserver<JsonArray>() {
                override fun onData(entity: JsonArray?) {
                    super.onData(entity)
                    RaltaraLogUtils.e(
                        TAG,
                        "onSuccessEntity"
                    )
                    // The JsonArray is turned back into a JSON string and parsed again with a
                    // TypeToken to get a typed List<PPWebResEntity>. The result may be null.
                    val type = object:  TypeToken<List<PPWebResEntity?>?>() {}.type
                    val jsonArrayToStr = JsonTools.entityToJson(entity)
                    val resEntities = JsonTools.jsonToEntityWithType(
                        jsonArrayToStr,
                        type
                    ) as List<PPWebResEntity>?
                    fetchResDownloadUrls(
                        lifeCycleOwner,
                        resEntities,
                        listPositionListener
                    )
                }

                override fun onFailure(
                    errorCode: Int,
                    errorMsg: String?,
                    httpMsg: String?
                ) {
                    super.onFailure(errorCode, errorMsg, httpMsg)
                    RaltaraLogUtils.e(
                        TAG,
                        "errorCode $errorCode errorMsg $errorMsg httpMsg $httpMsg"
                    )
                    listPositionListener.onFailure()
                }
            }.observer)
        AccountMgr.getHttpService().listPosition(aliveRequestParam, viewModelSubscriber)
    }

    /**
     * resEntities is passed on to ListPositionCallback so the returned URLs can be matched back to
     * their positions.
     */
    private fun fetchResDownloadUrls(
        lifecycleOwner: LifecycleOwner,
        resEntities: List<PPWebResEntity>?, listPositionListener: ListPositionListener
    ) {
        val resIds = ArrayList<String?>()
        // A null list yields an empty resIds list, and the URL request is still sent.
        for (resEntity in resEntities ?: ArrayList()) {
            resIds.add(resEntity.resId)
        }
        val subscriber = HttpVMSubscriber(
            PPListEntity::class.java
        )
        subscriber.mutableLiveData.observe(
            lifecycleOwner,
            ListPositionCallback(resEntities, listPositionListener).observer
        )
        SdkHttpViaP2PMgr.getInstance().viaP2PService.getResFileDownloadUrl(resIds, subscriber)
    }

    /**
     * The caller gets no callback. DeletePpResCallback only logs the outcome.
     */
    fun deleteResFiles(
        lifecycleOwner: LifecycleOwner,
        resIds: List<String?>?
    ) {
        val subscriber = HttpVMSubscriber(
            Any::class.java
        )
        subscriber.mutableLiveData.observe(
            lifecycleOwner, DeletePpResCallback().observer
        )
        SdkHttpViaP2PMgr.getInstance().viaP2PService.deleteResFileAtServer(resIds, subscriber)
    }

    /**
     * entity and presetPointEntity may both be null. In that case resId or positionName is put
     * into the map as null.
     */
    fun addPosition2(
        lifeCycleOwner: LifecycleOwner, entity: PPUploadEntity?,
        presetPointEntity: PresetPointEntity?, addPositionListener: AddPositionListener
    ) {
        val viewModelSubscriber = HttpVMSubscriber(
            PPResultEntity::class.java
        )
        val map = HashMap<String, Any?>()
        map["action"] = "addPosition"
        map["accessToken"] = DeviceInfoCache.getGwAuthEntity().accessToken
        map["devId"] = DeviceInfoCache.getCurrentDecimalDeviceId()
        map["positionName"] = presetPointEntity?.name
        map["resId"] = entity?.resId
        map["appId"] = DeviceInfoCache.getGwAuthEntity().appId
        map["accessId"] = DeviceInfoCache.getAccessId2()
        val aliveRequestParam = PtHttpTools.getCommonRequestParam(
            map
        )

        viewModelSubscriber.mutableLiveData.observe(
            lifeCycleOwner,
            AddPositionCallback(addPositionListener).observer
        )
        AccountMgr.getHttpService().addPosition(aliveRequestParam, viewModelSubscriber)
    }

    /**
     * Removes several positions in one request, and the listener is called once for the whole
     * batch.
     */
    fun deletePositions(
        lifeCycleOwner: LifecycleOwner, positionIds: IntArray,
        deletePositionListener: DeletePositionListener
    ) {
        val viewModelSubscriber = HttpVMSubscriber(
            Any::class.java
        )
        val map = HashMap<String, Any?>()
        map["action"] = "deletePosition"
        map["accessToken"] = DeviceInfoCache.getGwAuthEntity().accessToken
        map["devId"] = DeviceInfoCache.getCurrentDecimalDeviceId()
        map["appId"] = DeviceInfoCache.getGwAuthEntity().appId
        map["accessId"] = DeviceInfoCache.getAccessId2()
        map["positionIds"] = positionIds
        val aliveRequestParam = PtHttpTools.getCommonRequestParam(
            map
        )
        viewModelSubscriber.mutableLiveData.observe(
            lifeCycleOwner,
            DeletePositionCallback(deletePositionListener).observer
        )
        AccountMgr.getHttpService().deletePosition(aliveRequestParam, viewModelSubscriber)
    }

    /**
     * positionId comes from presetPointEntity.id through BasicTools.toNumeric. The entity's
     * existing resId is sent with the new name.
     */
    fun modifyPosition2(
        lifeCycleOwner: LifecycleOwner, positionName: String,
        presetPointEntity: PresetPointEntity, modifyPositionListener: ModifyPositionListener
    ) {
        val viewModelSubscriber = HttpVMSubscriber(
            Any::class.java
        )
        val map = HashMap<String, Any?>()
        map["action"] = "modifyPosition"
        map["accessToken"] = DeviceInfoCache.getGwAuthEntity().accessToken
        map["devId"] = DeviceInfoCache.getCurrentDecimalDeviceId()
        map["positionId"] = BasicTools.toNumeric(presetPointEntity.id)
        map["positionName"] = positionName
        map["appId"] = DeviceInfoCache.getGwAuthEntity().appId
        map["accessId"] = DeviceInfoCache.getAccessId2()
        map["resId"] = presetPointEntity.resId
        val aliveRequestParam = PtHttpTools.getCommonRequestParam(
            map
        )
        viewModelSubscriber.mutableLiveData.observe(
            lifeCycleOwner,
            ModifyPositionCallback(modifyPositionListener).observer
        )
        AccountMgr.getHttpService().modifyPosition(aliveRequestParam, viewModelSubscriber)
    }

    /**
     * Logs both outcomes at info level and notifies no one.
     */
    class DeletePpResCallback: HttpResultObserver<Any>() {
        override fun onData(entity: Any?) {
            super.onData(entity)
            RaltaraLogUtils.i(TAG, "delPPRes success")
        }

        override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
            super.onFailure(errorCode, errorMsg, httpMsg)
            RaltaraLogUtils.i(
                TAG,
                "delPPRes onFailed errorCode $errorCode errorMsg $errorMsg httpMsg $httpMsg"
            )
        }

    }

    /**
     * Maps the delete-position result to the listener. Any successful response counts as success,
     * because the body is typed Any and is not inspected.
     */
    class DeletePositionCallback(val deletePositionListener: DeletePositionListener) : HttpResultObserver<Any>() {
        override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
            super.onFailure(errorCode, errorMsg, httpMsg)
            deletePositionListener.onFailure()
        }

        override fun onData(entity: Any?) {
            super.onData(entity)
            deletePositionListener.onSuccess()
        }
    }

    /**
     * Keeps the first request's entities so the URL response can be labelled with position ids and
     * names.
     */
    class ListPositionCallback(
         val resEntities: List<PPWebResEntity>?,
         val listPositionListener: ListPositionListener
    ) :  HttpResultObserver<PPListEntity>() {
        override fun onData(ppListEntity: PPListEntity?) {
            super.onData(ppListEntity)
            val entities = ppListEntity?.urls ?: ArrayList()
            // Each URL entry copies positionId and positionName from every resEntity with an equal
            // resId, so the last match wins. Entries with no match keep their own values. For
            // example, a URL entry whose resId equals that of a resEntity with positionId 7 leaves
            // with positionId 7.
            for (entity in entities) {
                for (resEntity in resEntities ?: ArrayList()) {
                    if (resEntity.resId.equals(entity.resId)) {
                        entity.positionId = resEntity.positionId
                        entity.positionName = resEntity.positionName
                    }
                }
            }
            // A null response is reported as success with an empty list, not as a failure.
            listPositionListener.onSuccess(ppListEntity?.urls?: ArrayList())
        }

        override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
            super.onFailure(errorCode, errorMsg, httpMsg)
            listPositionListener.onFailure()
        }

    }

    /**
     * Maps the modify-position result to the listener's onSuccess or onFailure without reading the
     * response body.
     */
    class ModifyPositionCallback(val modifyPositionListener: ModifyPositionListener) : HttpResultObserver<Any>() {
        override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
            super.onFailure(errorCode, errorMsg, httpMsg)
            modifyPositionListener.onFailure()
        }

        override fun onData(entity: Any?) {
            super.onData(entity)
            modifyPositionListener.onSuccess()
        }
    }

    /**
     * The parameter named responseBodyJsonStr holds the parsed PPResultEntity. It is forwarded
     * unchanged and may be null.
     */
    class AddPositionCallback(val addPositionListener: AddPositionListener) : HttpResultObserver<PPResultEntity>() {
        override fun onData(responseBodyJsonStr: PPResultEntity?) {
            super.onData(responseBodyJsonStr)
            RaltaraLogUtils.i(TAG, "presetPointToWeb : success")
            addPositionListener.onSuccess2(responseBodyJsonStr)
        }

        override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
            super.onFailure(errorCode, errorMsg, httpMsg)
            addPositionListener.onFailure()
        }
    }
}
