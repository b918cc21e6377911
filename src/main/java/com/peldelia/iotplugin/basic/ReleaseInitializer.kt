package com.peldelia.iotplugin.basic

import android.content.Context

/**
 * BETA 和 RELEASE 版本启动时的初始化：安装崩溃捕获
 */
object ReleaseInitializer {

    fun init(context: Context) {
        CrashHandler.install(context)
    }
}
