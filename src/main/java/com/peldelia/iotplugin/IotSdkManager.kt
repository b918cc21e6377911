/*
 * Starts the IoTVideo SDK and registers the user with it, using two separate one-shot flags.
 * initIot initialises the SDK once and sets its log folder; it needs AppBasics.init to have stored
 * the Application first. registerIot sends the host and credentials once, and later calls only
 * refresh access info through IotContextManager. setInitialized lets callers clear the
 * registration flag so the next registerIot registers again.
 */
package com.peldelia.iotplugin

import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.IoTVideoSdk
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.tools.BasicTools
import java.io.File

object IotSdkManager {
    private var isIotSdkInitialized = false

    private var isInitialized = false

    fun setInitialized(flag: Boolean) {
        isInitialized = flag
    }

    fun registerIot(accessId: Long, accessToken: String) {
        RaltaraLogUtils.i("SDKMgr", "registerIot isInitialize:$isInitialized")
        RaltaraLogUtils.i(
            "SDKMgr", "accessId ${BasicTools.getPrivateMsg(accessId.toString())}" +
                    " accessToken \$${BasicTools.getPrivateMsg(accessToken)}"
        )
        // An empty token returns before the flag changes, so a later call that has a token can
        // still register.
        if (TextUtils.isEmpty(accessToken)) {
            RaltaraLogUtils.i("SDKMgr", "accessToken is null")
            return
        }
        if (isInitialized) {
            //注册过则只设置信息即可
            IotContextManager.setAccessInfo(accessId, accessToken)
            return
        } else {
            isInitialized = true
        }
        val config = HashMap<String, Any>()
        // The host comes from IotContextManager, so initEnvironment needs to have stored the cloud
        // setting type first; otherwise the production host is used.
        config["IOT_HOST"] = IotContextManager.getP2pListUrl()
        config["IOT_P2P_PORT_TYPE"] = 0x1
        IoTVideoSdk.setUserInfo(config)
        IoTVideoSdk.register(accessId, accessToken, 2)
        IotContextManager.setAccessInfo(accessId, accessToken)
    }

    fun initIot() {
        RaltaraLogUtils.i("SDKMgr", "registerIot isInitIotSdk:$isIotSdkInitialized")
        // Listeners are added on every call, before the once-only guard, and again right after SDK
        // init.
        IoTVideoSdk.getMessageMgr().addAppLinkListener(MacroPluginCmd)
        IoTVideoSdk.getMessageMgr().addModelListener(DeviceManager)
        if (isIotSdkInitialized) return
        else isIotSdkInitialized = true
        RaltaraLogUtils.i("SDKMgr", "initIot")
        val config = HashMap<String, Any>()
        IoTVideoSdk.init(AppBasics.getApplication(), config)
        //重设监听
        IoTVideoSdk.getMessageMgr().addAppLinkListener(MacroPluginCmd)
        IoTVideoSdk.getMessageMgr().addModelListener(DeviceManager)
        val dir = StringBuilder()
        dir.append(AppBasics.getApplication().getExternalFilesDir("Log")?.absolutePath)
            .append(File.separator)
            .append("xLog")
        //设置SDK日志存放目录
        IoTVideoSdk.setLogPath(dir.toString())
        IoTVideoSdk.setConsoleLogOpen(false)
        IoTVideoSdk.setDebugMode(5)
    }
}
