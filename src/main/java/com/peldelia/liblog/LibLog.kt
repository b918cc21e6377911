package com.peldelia.liblog

import com.raltara.loglibs.RaltaraLogUtils

/**
 * Log facade of the plug-in: every level hands on to RaltaraLogUtils, which IoTPluginApp routes to
 * the system log and the file logger.
 */
object LibLog {

    @JvmStatic
    fun d(tag: String, msg: String) = RaltaraLogUtils.d(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) = RaltaraLogUtils.i(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String) = RaltaraLogUtils.e(tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String) = RaltaraLogUtils.d(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = RaltaraLogUtils.i(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String) = RaltaraLogUtils.i(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = RaltaraLogUtils.e(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String, throwable: Throwable) = RaltaraLogUtils.e(tag, msg, throwable)
}
