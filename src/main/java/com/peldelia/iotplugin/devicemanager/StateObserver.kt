/*
 * Gives empty bodies for each IStateObserver callback, so subclasses override only the ones they
 * need.
 */
package com.peldelia.iotplugin.devicemanager

open class StateObserver<T> : IStateObserver<T>() {


    override fun onLoading() {

    }
    override fun onFailed(code: Int, message: String) {
    }

    override fun onEmpty() {
    }

    override fun onSuccess(value: T) {
    }

}
