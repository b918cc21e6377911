package com.peldelia.plugin.remote

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.huawei.smarthome.plugin.communicate.ICallback
import com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback
import com.peldelia.iotplugin.aidlservice.local.LocalControlManager

/**
 * The local mode's own host: LocalControlManager binds this service and puts its binder into the
 * shared HostRemoteControlManager, so each callV2 is answered as LocalControlManager answers it.
 */
class AIDLLocalService : Service() {

    override fun onBind(intent: Intent?): IBinder {
        return object : IHostRemoteControlInterface.Stub() {
            override fun callV2(params: String, callback: IRemoteControlCallback?) {
                LocalControlManager().call(params, object : ICallback {
                    override fun onSuccess(code: Int, msg: String?, response: String?) {
                        callback?.onSuccess(code, msg, response)
                    }

                    override fun onFailure(code: Int, msg: String?, response: String?) {
                        callback?.onFailure(code, msg, response)
                    }
                })
            }
        }
    }
}
