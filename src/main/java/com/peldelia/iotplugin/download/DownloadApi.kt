/*
 * Retrofit endpoints for downloads. @Streaming hands the body over without buffering it, and @Url
 * supplies the full address for each call. The offset variant also sends a Range header, such as
 * bytes=1024-.
 */
package com.peldelia.iotplugin.download

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {
    @Streaming
    @GET
    fun downloadStream(@Url downloadUrl: String): Observable<ResponseBody>

    @Streaming
    @GET
    fun downloadStreamFromOffset(@Header("Range") range: String, @Url downloadUrl: String): Observable<ResponseBody>
}
