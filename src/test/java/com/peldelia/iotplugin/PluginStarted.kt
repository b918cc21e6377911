package com.peldelia.iotplugin

import android.content.Intent
import com.iot.saaslibs.message.bean.ModelInfo
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.auth.AuthManager
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.LoadState
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.entity.GwAuthEntity

/**
 * The plug-in as after its start for the seeded owner's camera (extras given here override the host's): the
 * host's extras read, the SDK registered with the camera's model loaded, and the cloud's auth held.
 */
object PluginStarted {
    fun with(vararg extras: String) {
        DeviceInfoCache.parseSmartHomeIntent(Intent().putExtras(HostSession.extras(listOf("accessId=acc1",
            "uuid=c006n01", "deviceId=hw-cam-1", "productId=25R1", "role=owner", "sn=PT25R1000001",
            "deviceName=Camera", "verifyId=a1b2c3d4", "cloudSettingType=debug") + extras)))
        IotSdkManager.initIot()
        IotSdkManager.setInitialized(false)
        IotSdkManager.registerIot(1L, "token")
        val model = StateLiveData<ModelInfo>().apply { observeForever {} }.also { DeviceReadModel.INSTANCE.loadAllDeviceInfo(it) }
        var authed = false
        AuthManager.gwPlatformAuth2("user-1", listOf(DeviceInfoCache.requireDeviceInfo().prepareAuthEntity),
            object : AuthManager.AuthListener {
                override fun onAuthSuccess(entity: GwAuthEntity) = DeviceInfoCache.setGwAuthEntity(entity).also { authed = true }
                override fun onAuthFail(msg: String) = throw AssertionError(msg)
            })
        check(HostSession.waitFor(5) { authed && model.value?.state == LoadState.STATE_SUCCESS })
    }
}
