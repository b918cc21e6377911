package com.peldelia.liblog

import android.content.Context
import java.io.File

/**
 * Where the plug-in's log files go: the "Log/pluginLog" folder of the app's external files, or of
 * its internal files when no external storage is mounted.
 */
object LogFileUtils {

    @JvmStatic
    fun getLogDir(context: Context): String {
        val base = context.getExternalFilesDir("Log") ?: File(context.filesDir, "Log")
        return File(base, "pluginLog").absolutePath
    }
}
