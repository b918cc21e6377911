/*
 * Holds fixed download settings in a companion object, read through getters. Each timeout is 10 *
 * 1000 = 10000 milliseconds. buildRangeHeader(500) returns "bytes=500-", an open-ended range from
 * byte 500 to the end.
 */
package com.peldelia.iotplugin.download

class DownloadConfig {
    companion object {
        private var retryCount = 1
        private var connectTimeout = (10 * 1000).toLong()
        private var readTimeout = (10 * 1000).toLong()
        private var writeTimeout = (10 * 1000).toLong()
        private var trustAllHosts = true

        fun getConnectTimeout(): Long = connectTimeout

        fun buildRangeHeader(offset: Long) = "bytes=${offset}-"

        fun getRetryCount(): Int = retryCount

        fun getReadTimeout(): Long = readTimeout

        fun isTrustAllHosts(): Boolean = trustAllHosts

        fun getWriteTimeout(): Long = writeTimeout
    }
}
