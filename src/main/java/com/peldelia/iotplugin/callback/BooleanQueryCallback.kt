/*
 * Declares a lambda-convertible query that is handed a listener for its Boolean answer.
 */
package com.peldelia.iotplugin.callback

import com.fenrevo.iotvideo.utils.rxjava.IResultListener

/**
 * 布尔返回的结果回调，需要参数
 */
fun interface BooleanQueryCallback {
    fun query(catBean: IResultListener<Boolean>?)
}
