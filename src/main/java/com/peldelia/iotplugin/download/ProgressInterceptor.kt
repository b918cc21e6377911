/*
 * Reports download progress by swapping each OkHttp response body for a wrapper that counts bytes
 * as they are read. intercept passes the request on, then rebuilds the response around
 * ProgressResponseBody. Each read through the wrapper hands the listener the running byte total
 * and the original content length. Progress therefore moves only as fast as the caller consumes
 * the body.
 */
package com.peldelia.iotplugin.download

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

class ProgressInterceptor(private val listener: ProgressListener?) :
    Interceptor {

    interface ProgressListener {
        fun onProgress(contentLength: Long?, readLength: Long)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        val builder = originalResponse.newBuilder()
        builder.body(
            ProgressResponseHolder.ProgressResponseBody(
            originalResponse.body,
            listener
        )
        )
        return builder.build()
    }

    companion object ProgressResponseHolder {
        class ProgressResponseBody(
            private val originalBody: ResponseBody?,
            private val listener: ProgressListener?
        ) : ResponseBody() {

            private var bufferedSource: BufferedSource? = null

            override fun contentLength(): Long = originalBody!!.contentLength()

            override fun contentType(): MediaType? = originalBody?.contentType()

            override fun source(): BufferedSource {
                if (bufferedSource == null) {
                    // The counting source is built once and cached, so the running total survives
                    // repeated source() calls instead of restarting at 0.
                    bufferedSource = wrapSource(originalBody!!.source()).buffer()

                }
                return bufferedSource!!
            }

            private fun wrapSource(source: Source): Source {
                return object : ForwardingSource(source) {
                    var bytesRead = 0L

                    override fun read(sink: Buffer, byteCount: Long): Long {
                        val bytesReadNum = super.read(sink, byteCount)
                        // End of stream (-1) adds nothing, but the listener is still called. Reads
                        // of 8192, then 4000, then -1 report 8192, 12192 and 12192 again.
                        bytesRead += if (bytesReadNum != -1L) bytesReadNum else 0L
                        listener?.onProgress(originalBody?.contentLength(), bytesRead)
                        return bytesReadNum

                    }
                }
            }
        }
    }


}
