/*
 * Installs itself as the process's default uncaught-exception handler, logs a crash report, then
 * passes the exception to the handler that was installed before it. install must run first to
 * store the context and the previous handler. On a crash, handleCrash starts a looper thread and
 * fills the shared deviceInfo map from package info and Build fields. buildCrashReport then logs
 * those entries with the full stack trace, and uncaughtException calls the previous handler and
 * then ActivityManager2's shutdown.
 */
package com.peldelia.iotplugin.basic

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper

import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer

import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.liblog.LibLog

/**
 * 异常捕获类
 */
object CrashHandler:
    Thread.UncaughtExceptionHandler {
    private const val TAG = "CrashHandler"
    private var appContext: Context? = null
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * 收集设备参数信息
     */
    private val deviceInfo: MutableMap<String, String> = HashMap()

    /**
     * Returns false only for a null throwable; otherwise it reports the crash and returns true.
     */
    private fun handleCrash(crashException: Throwable?): Boolean {
        if (crashException == null) {
            return false
        }
        LooperThread().start()
        collectDeviceInfo(appContext)
        buildCrashReport(crashException)
        LibLog.error(TAG, "app error" + crashException)
        return true
    }

    /**
     * Runs a Looper on its own thread; loop() blocks until the looper is quit.
     */
    class LooperThread: Thread() {
        override fun run() {
            Looper.prepare()
            Looper.loop()
        }
    }

    fun install(context: Context?) {
        appContext = context
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * A non-null exception always reaches the second block, so the previous handler, if there is
     * one, runs before shutdown.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (!handleCrash(e)) {
            if (defaultHandler != null) {
                defaultHandler?.uncaughtException(t, e)
                return
            }
        }

        if (defaultHandler != null) {
            defaultHandler?.uncaughtException(t, e)
        }
        ActivityManager2.getInstance().shutdown(true)
    }

    /**
     * Writes each deviceInfo entry as key=value, then the stack trace of the exception and of
     * every cause in its chain, between start and end markers, and logs the text at info level.
     */
    private fun buildCrashReport(ex: Throwable): String? {
        val strHelp = StringBuffer()
        strHelp.append("***************plugin crash start: VERSION=10.0.0.54***************\n")
        for ((key, value) in deviceInfo) {
            strHelp.append("$key=$value\n")
        }
        strHelp.append("ERROR=")
        val info: Writer = StringWriter()
        val printWriter = PrintWriter(info)
        ex.printStackTrace(printWriter)
        var cause = ex.cause
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }

        printWriter.close()
        val result = info.toString()
        strHelp.append(result)
        strHelp.append("***************plugin crash end:VERSION=10.0.0.54***************\n")
        LibLog.info(TAG, strHelp.toString())
        return null
    }

    /**
     * 收集设备信息，供收集日志时使用
     */
    fun collectDeviceInfo(ctx: Context?) {
        try {
            val pi = ctx!!.packageManager.getPackageInfo(
                ctx.packageName,
                PackageManager.GET_ACTIVITIES
            )
            if (pi != null) {
                val versionName = pi.versionName ?: "null"
                deviceInfo["versionName"] = versionName
                deviceInfo["versionCode"] = "10.0.0.54"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            LibLog.error(TAG, "an error occured when collect package info", e)
        }
        // Reads every static field declared on Build by reflection; a field that cannot be read is
        // logged and skipped, and repeated calls overwrite the same keys.
        val fields = Build::class.java.declaredFields
        for (fieId in fields) {
            try {
                fieId.isAccessible = true
                deviceInfo[fieId.name] = fieId[null].toString()
                LibLog.debug(TAG, fieId.name + " : " + fieId[null])
            } catch (e: Exception) {
                LibLog.error(TAG, "an error occured when collect crash info", e)
            }
        }
    }

}
