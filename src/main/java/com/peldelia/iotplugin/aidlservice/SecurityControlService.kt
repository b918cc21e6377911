package com.peldelia.iotplugin.aidlservice

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.raltara.loglibs.RaltaraLogUtils

class SecurityControlService : Service() {

    companion object {
        private const val TAG = "SecurityControlService"
    }

    /**
     * Each onBind call returns a new MediaControlBinder tied to this service; unbinding only logs
     * and defers to Service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        RaltaraLogUtils.i(TAG, "SecurityControlService onBind")
        return MediaControlBinder(this)
    }

    override fun onUnbind(intent: Intent): Boolean {
        RaltaraLogUtils.i(TAG, "SecurityControlService onUnbind")
        return super.onUnbind(intent)
    }
}
