/*
 * Adapts a LiveData observer of LoadResult into four callbacks. The start state calls onLoading,
 * success calls onSuccess with a non-null value or onEmpty when the value is null, and failure
 * calls onFailed.
 */
package com.peldelia.iotplugin.devicemanager

import androidx.lifecycle.Observer

abstract class IStateObserver<T> : Observer<LoadResult<T>> {

    override fun onChanged(type: LoadResult<T>) {
        // A null result or any other state is ignored. A null failure message becomes an empty
        // string.
        when (type?.state) {
            LoadState.STATE_START -> {
                onLoading()
            }

            LoadState.STATE_SUCCESS -> {
                val value = type.value
                if (value != null) {
                    onSuccess(value)
                } else {
                    onEmpty()
                }
            }

            LoadState.STATE_FAILED -> {
                onFailed(type.code, type.message ?: "")
            }

            else -> {}
        }
    }

    /**
     * 开始加载
     */
    abstract fun onLoading()

    /**
     * 加载成功
     *
     * @param t 结果数据
     */
    abstract fun onSuccess(t: T)

    /**
     * 加载结束，但数据为空
     */
    abstract fun onEmpty()

    /**
     * 加载失败
     *
     * @param msg 失败msg
     */
    abstract fun onFailed(code: Int, msg: String)

}
