package com.peldelia.iotplugin.auth

/**
 * Description: http request callback
 */
interface HttpCallback {
    object Holder

    fun onSuccess(code: Int, msg: String, data: String?)
    /**
     * errCode and errMsg are non-null; the raw response may be null.
     */
    fun onFailure(errCode: Int, errMsg: String, response: String?)
}
