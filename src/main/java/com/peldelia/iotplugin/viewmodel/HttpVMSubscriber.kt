/*
 * Adapts SubscriberListener callbacks into BasicEntity<T> values posted on mutableLiveData, for
 * use with HttpResultObserver.observer. onStart posts a START entity. onSuccess pulls code, msg
 * and data out of the response and parses an object data field into entityClass. onFail posts
 * either a parsed JSON error body or an ERROR entity with code -1. Every posted entity shares one
 * HttpRequestState object, so its fields hold whatever the latest callback set.
 */
package com.peldelia.iotplugin.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.peldelia.iotplugin.entity.BasicEntity
import com.peldelia.iotplugin.tools.JsonTools
import java.io.StringReader
import org.json.JSONObject

/**
 * @Description     ViewModel层网络请求结果解析
 */
open class HttpVMSubscriber<T>(private val entityClass: Class<T>) : SubscriberListener {
    private val httpRequestState by lazy { HttpRequestState() }
    val mutableLiveData by lazy { MutableLiveData<BasicEntity<T>>() }

    override fun onFail(e: Throwable) {
        RaltaraLogUtils.e("HttpVMSubscriber", "request failed ${e.message}")

        var entity: BasicEntity<T> = BasicEntity()
        val jsonStr = e.message ?: ""
        // A message that is itself JSON is treated as a server reply. Its status becomes SUCCESS,
        // so the observer routes it by its code, and a body that cannot be parsed falls back to an
        // empty entity.
        if (JsonTools.isJsonValid(JsonReader(StringReader(jsonStr)))) {
            httpRequestState.error = e
            httpRequestState.status = HttpRequestState.Status.SUCCESS
            entity = JsonTools.jsonToEntityWithType(jsonStr, BasicEntity::class.java) as BasicEntity<T>? ?: BasicEntity()
            entity.code = entity.code
        } else {
            httpRequestState.error = e
            httpRequestState.status = HttpRequestState.Status.ERROR
            entity.code = -1
        }
        entity.data = null
        entity.httpRequestState = httpRequestState
        mutableLiveData.postValue(entity)
    }

    override fun onStart() {
        val entity = BasicEntity<T>()
        httpRequestState.status = HttpRequestState.Status.START
        entity.data = null
        entity.httpRequestState = httpRequestState
        mutableLiveData.postValue(entity)
    }

    override fun onSuccess(jsonObject: JsonObject) {
        httpRequestState.status = HttpRequestState.Status.SUCCESS
        val responseJsonStr = jsonObject.toString()
        val mJsonObject = JSONObject(responseJsonStr)
        val dataJson = if (mJsonObject.has("data")) {
            mJsonObject.getString("data")
        } else {
            null
        }

        // A missing code defaults to 0, which HttpResultObserver accepts as success.
        val code = if (mJsonObject.has("code")) {
            mJsonObject.getInt("code")
        } else {
            0
        }

        val msg = if (mJsonObject.has("msg")) {
            mJsonObject.getString("msg")
        } else {
            ""
        }

        val entity = BasicEntity<T>()
        entity.httpRequestState = httpRequestState
        val parser = JsonParser()
        // Example: data {"id":1} becomes an entityClass instance, and data [1,2] is stored as its
        // text for HttpResultObserver to parse again. A string or number yields null. A missing
        // data field leaves dataJson null, so the parse throws and the catch clears data.
        try {
            val asJsonObject = parser.parse(dataJson)
            RaltaraLogUtils.i("HttpVMSubscriber", "clazz ${asJsonObject.javaClass}")
            if (asJsonObject.isJsonObject) {
                val json = dataJson
                val data = JsonTools.jsonToEntityWithType<T>(json, entityClass)
                RaltaraLogUtils.d("HttpVMSubscriber", "entity $data")
                if (data == null) {
                    // Posts an ERROR entity with code -1 instead, and the return stops the success
                    // entity from being posted.
                    onFail(Throwable("解析出错了", null))
                    return
                } else {
                    entity.data = data
                }
            } else if (asJsonObject.isJsonArray) {
                entity.data = dataJson as T?
            } else if (asJsonObject.isJsonNull) {
                entity.data = null
            } else if (asJsonObject.isJsonPrimitive) {
                entity.data = null
            }
        } catch (e: Exception){
            entity.data = null
        }

        entity.code = code
        entity.msg = msg
        mutableLiveData.postValue(entity)
    }
}
