/*
 * Android service that hands PluginServiceBinder to clients that bind to it. Its other lifecycle
 * callbacks only log.
 */
package com.peldelia.iotplugin.aidlservice

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.raltara.loglibs.RaltaraLogUtils

class RemoteControlService : Service() {

    companion object {
        private const val TAG = "RemoteControlService"
    }

    /**
     * A new binder is built on each onBind call, so the binder constructor's SDK and preference
     * setup runs again each time.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return PluginServiceBinder(this)
    }

    override fun onCreate() {
        super.onCreate()
        RaltaraLogUtils.i(TAG, "RemoteControlService onCreate()...")
    }

    override fun onUnbind(intent: Intent): Boolean {
        RaltaraLogUtils.i(TAG, "RemoteControlService onUnbind()...")
        return super.onUnbind(intent)
    }
}
