/*
 * Mutable holder that pairs a request's lifecycle status with its error, if any.
 */
package com.peldelia.iotplugin.viewmodel

class HttpRequestState {

    var status: Status? = null
    var error: Throwable? = null

    enum class Status{
        START, SUCCESS, ERROR
    }
}
