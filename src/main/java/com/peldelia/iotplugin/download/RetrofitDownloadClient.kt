/*
 * Builds Retrofit services whose OkHttp client carries a ProgressInterceptor for the stored
 * listener. setProgressListener must be called before createService, because the listener is
 * captured when the client is built there. Each createService call builds a new client and a new
 * Retrofit instance.
 */
package com.peldelia.iotplugin.download

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

class RetrofitDownloadClient : BaseDownloadTask() {
    private var progressListener: ProgressInterceptor.ProgressListener? = null

    private fun buildOkHttpClient(listener: ProgressInterceptor.ProgressListener?): OkHttpClient {
        return OkHttpClient.Builder().apply {
            // OkHttp does not quietly retry a failed connection, so the failure reaches the
            // subscriber's error path.
            retryOnConnectionFailure(false)
            addInterceptor(ProgressInterceptor(listener))
            connectTimeout(DownloadConfig.getConnectTimeout(), TimeUnit.MILLISECONDS)
            readTimeout(DownloadConfig.getReadTimeout(), TimeUnit.MILLISECONDS)
            writeTimeout(DownloadConfig.getWriteTimeout(), TimeUnit.MILLISECONDS)
        }.build()
    }

    fun setProgressListener(progressListener: ProgressInterceptor.ProgressListener?): RetrofitDownloadClient {
        this.progressListener = progressListener
        return this
    }

    fun <T> createService(sClass: Class<T>): T {
        return Retrofit.Builder().apply {
            baseUrl("https://127.0.0.1")
            // createAsync runs calls through OkHttp's asynchronous enqueue instead of blocking the
            // subscribing thread.
            addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            client(buildOkHttpClient(progressListener))
        }.build()
            .create(sClass)
    }




}
