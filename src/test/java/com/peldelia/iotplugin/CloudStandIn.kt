package com.peldelia.iotplugin

import com.fenrevo.iotvideo.standin.StandInCamera
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL

/**
 * The stand-in vendor cloud (stubs/cloud/server.py) for tests: started here when .ci/run or the README
 * has not started it, reset to its seed before each case with the stand-in camera; only tests may set a camera's cloud storage paid.
 */
object CloudStandIn {
    val URL: String = System.getProperty("iotplugin.cloud", "http://127.0.0.1:8765")
    private val port = URL.substringAfterLast(':').toInt()
    /** The seeded camera (server.py SEED_DEVICES). */
    const val DEV_ID = "12885120001"

    private fun running() = runCatching { Socket("127.0.0.1", port).close() }.isSuccess

    fun reset() {
        if (!running()) {
            ProcessBuilder("python3", "stubs/cloud/server.py", "--port", port.toString())
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true).start()
            repeat(50) { if (!running()) Thread.sleep(100) }
        }
        post("/stand-in/reset", "{}")
        StandInCamera.reset()
    }

    fun setPaid(devId: String, paid: Boolean, pkgType: Int = 2) =
        post("/stand-in/paid", """{"devId":"$devId","paid":$paid,"pkgType":$pkgType}""")

    fun post(path: String, json: String): String {
        val connection = URL(URL + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
