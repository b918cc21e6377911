/*
 * Generic response wrapper carrying a request ID, numeric code, message, request state and typed
 * payload; toString leaves out the payload and the request state.
 */
package com.peldelia.iotplugin.entity

import com.peldelia.iotplugin.viewmodel.HttpRequestState

open class BasicEntity<T> {
    var requestId: String? = null

    var code = 0

    var msg: String? = null

    var httpRequestState: HttpRequestState? = null
    var data: T? = null
    override fun toString(): String {
        return "BasicEntity(" +
                "requestId=$requestId, " +
                "code=$code, msg=$msg)"
    }
}
