/*
 * Declares the bind-info lookup that every PluginMode must answer through an HttpCallback.
 */
package com.peldelia.iotplugin.auth.mode

import com.peldelia.iotplugin.auth.HttpCallback

interface BindInfoProvider {
    fun getBindInfo(accessId: String, deviceId: String, callback: HttpCallback)
}
