/*
 * Starts the app under Robolectric, checks that it is IoTPluginApp, logs one line through
 * RaltaraLogUtils and expects some file in LogFileUtils.getLogDir to hold it as "tag: message".
 */
package com.peldelia.iotplugin

import com.peldelia.liblog.LogFileUtils
import com.raltara.loglibs.RaltaraLogUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PluginStartTest {

    @Test
    fun startRoutesLogLinesIntoTheLogFolder() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is IoTPluginApp)
        RaltaraLogUtils.i("PluginStartTest", "a line for the log file")
        // listFiles gives null when the folder is missing; orEmpty turns that into a failed
        // assertion instead of a crash.
        val files = File(LogFileUtils.getLogDir(app)).listFiles().orEmpty()
        assertTrue(files.any { it.readText().contains("PluginStartTest: a line for the log file") })
    }
}
