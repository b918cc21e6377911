/*
 * Wraps a LiveData observer that turns each posted BasicEntity into calls on overridable hooks,
 * chosen by its request status. START calls onStart only, and ERROR calls onFailure and then
 * onFinish. SUCCESS checks the entity's code: it calls onSuccess and onData for 0 or either
 * AltErrorCodes value and onFailure otherwise, then onFinish. A null status is ignored. Subclasses
 * override the hooks and register observer on a LiveData such as HttpVMSubscriber.mutableLiveData.
 */
package com.peldelia.iotplugin.viewmodel

import androidx.lifecycle.Observer
import com.google.gson.JsonParser
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.devicestate.AltErrorCodes
import com.peldelia.iotplugin.entity.BasicEntity

/**
 * @Description     网络请求返回结果解析
 */
open class HttpResultObserver<T> {
    val observer = object : Observer<BasicEntity<T>> {
        override fun onChanged(data: BasicEntity<T>) {
            if (data == null) return
            when (data.httpRequestState?.status) {
                HttpRequestState.Status.SUCCESS -> {
                    when (data.code) {
                        0, AltErrorCodes.secondCode, AltErrorCodes.firstCode -> {
                            onSuccess(data)
                            //返回的data以字符串形式存在
                            val result: T? = try {
                                val gson = JsonParser()
                                val asJsonObject = gson.parse(data.data?.toString())
                                RaltaraLogUtils.i("HttpResultObserver", "clazz ${asJsonObject.javaClass}")
                                if (asJsonObject.isJsonArray) {
                                    val array = gson.parse(data.data?.toString())
                                    // T is erased, so this cast never fails here; a mismatch only
                                    // shows up as a ClassCastException inside onData.
                                    array.asJsonArray as T
                                } else {
                                    data.data
                                }
                            } catch (e: Exception){
                                data.data
                            }
                            try {
                                onData(result)
                            } catch (e: ClassCastException) {
                                // An observer typed for the raw JSON text cannot take the JsonArray.
                                if (result === data.data) throw e
                                onData(data.data)
                            }

                        }
                        else -> {
                            // A SUCCESS entity with any other code still reports its Throwable
                            // message as httpMsg, for instance a JSON error body routed here by
                            // HttpVMSubscriber.onFail.
                            val error = data.httpRequestState?.error?.message
                            RaltaraLogUtils.e(TAG, "request id ${data.requestId}")
                            onFailure(data.code, data.msg, error)
                        }
                    }
                    onFinish()
                }

                HttpRequestState.Status.ERROR -> {
                    val error = data.httpRequestState?.error?.message
                    RaltaraLogUtils.e("HttpResultObserver", "request id ${data.requestId}")
                    onFailure(data.code, data.msg, error)
                    onFinish()
                }

                HttpRequestState.Status.START -> {
                    onStart()
                }

                else -> {}
            }
        }
    }

    /**
     * 请求开始
     */
    open fun onStart(){
        RaltaraLogUtils.i(TAG, "request start")
    }

    /**
     * 请求成功
     */
    open fun onSuccess(data: BasicEntity<T>?){
        RaltaraLogUtils.d(TAG, "request success data : ${data?.data}")
    }

    /**
     * 获取到请求的数据，此时进行解析等处理
     */
    open fun onData(data: T?){}

    /**
     * 网络请求失败
     */
    open fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?){
        RaltaraLogUtils.e(TAG, "request failed errorCode : $errorCode, errorMsg : $errorMsg, httpMsg : $httpMsg")
    }

    /**
     * 请求结束（成功或失败之后）
     */
    open fun onFinish(){}

    companion object{
        const val TAG = "HttpResultObserver"
    }
}
