/*
 * Downloads one URL into one file and reports each change through a DownloadListener.
 * startDownload deletes any existing file, builds a record in WAIT status and subscribes to a
 * streaming request. onSubscribe reports DOWNLOADING, the interceptor reports byte counts as the
 * body is read, and onError reports ERROR. analyzeStream writes the body to disk and reports
 * FINISH only when the bytes written equal the advertised length. The same record object is
 * changed and passed to every callback.
 */
package com.peldelia.iotplugin.download

import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.download.ProgressInterceptor.ProgressListener
import com.peldelia.iotplugin.entity.DataAnalysisEntity
import com.peldelia.iotplugin.entity.DownloadInfoEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import java.io.File
import java.io.RandomAccessFile
import java.util.UUID

object SingleDownloader {

    fun startDownload(url: String, path: String, listener: DownloadListener) {
        // Deleting first means the write always starts on a new, empty file.
        File(path).delete()
        // Millisecond time plus a random UUID keeps IDs distinct even for two downloads started in
        // the same millisecond.
        val downloadId =
            System.currentTimeMillis().toString() + UUID.randomUUID().toString()
        val downloadInfo = DownloadInfoEntity.Companion.Builder().builderDownloadId(
            downloadId
        ).builderDownloadStatus(DownloadStatus.WAIT).builderDownloadUrl(url)
            .builderSaveFilePath(path)
            .builder()

        val retrofitDownloadClient = RetrofitDownloadClient()
        retrofitDownloadClient.setProgressListener(object : ProgressListener {
            // Runs on the thread reading the body, not through AppBasics.getHandler(). An unknown
            // length is stored as 0.
            override fun onProgress(contentLength: Long?, readLength: Long) {
                downloadInfo.readLength = readLength
                downloadInfo.contentLength = contentLength ?: 0
                listener.onUpdate(downloadInfo)
            }
        })

        retrofitDownloadClient.createService(DownloadApi::class.java)?.run {
            downloadStream(downloadInfo!!.downloadUrl)
        }?.map(object : Function<ResponseBody, DataAnalysisEntity> {
            @Throws(Exception::class)
            override fun apply(t: ResponseBody): DataAnalysisEntity {
                RaltaraLogUtils.i("SingleDownLoad", "文件下载中-->")
                val entity = DataAnalysisEntity()
                entity.totalLength = t.contentLength()
                entity.inputStream = t.byteStream()
                return entity
            }
        })?.subscribeOn(Schedulers.io())?.subscribe(object : Observer<DataAnalysisEntity> {
            override fun onSubscribe(d: Disposable) {
                RaltaraLogUtils.i(
                    "SingleDownLoad",
                    "download id " + url + " onSubscribe"
                )
                downloadInfo.downloadStatus = DownloadStatus.DOWNLOADING
                listener.onUpdate(downloadInfo)
                trackDisposable(d)
            }

            override fun onNext(dataAnalysisEntity: DataAnalysisEntity) {
                analyzeStream(dataAnalysisEntity, downloadInfo, path, listener)
            }

            override fun onError(e: Throwable) {
                RaltaraLogUtils.i("SingleDownLoad", "download id " + url + " onError")
                // Errors raised before the stream is handed over, such as a failed connection or
                // an HTTP error status, end here with ERROR, and no FINISH follows.
                downloadInfo.downloadStatus = DownloadStatus.ERROR
                listener.onUpdate(downloadInfo)
            }

            // onComplete only logs; the FINISH update comes from analyzeStream.
            override fun onComplete() {
                RaltaraLogUtils.i(
                    "SingleDownLoad",
                    "download id " + url + " onComplete"
                )
            }
        })

    }

    private fun analyzeStream(
        dataAnalysisEntity: DataAnalysisEntity,
        downloadInfo: DownloadInfoEntity?, path: String, listener: DownloadListener
    ) {
        RaltaraLogUtils.i("SingleDownLoad","download streamAnalysis")
        val inputStream = dataAnalysisEntity.inputStream
        var total = 0L
        val totalLength = dataAnalysisEntity.totalLength
        val saveFile = File(path)
        // startDownload has deleted the file, so this branch normally runs. A bare name such as
        // "a.bin" has no parent path, so the download is reported as ERROR and the stream is
        // closed without writing.
        if (!saveFile.exists()) {
            if (TextUtils.isEmpty(saveFile.parent)) {
                RaltaraLogUtils.i("DownLoadManger", "streamAnalysis : saveFilePath is null")
                downloadInfo!!.downloadStatus = DownloadStatus.ERROR
                listener.onUpdate(downloadInfo)
                inputStream?.close()
                return
            }
            saveFile.parentFile?.takeUnless { it.exists() }?.mkdirs()
            saveFile.createNewFile()
        }
        inputStream.use {
            // Mode "rwd" sends each write to the storage device synchronously, and writing starts
            // at offset 0.
            RandomAccessFile(saveFile, "rwd").use { accessFile ->
                accessFile.seek(0)
                val buffer = ByteArray(1024 * 1024)
                var readLen = 0
                while (inputStream!!.read(buffer).also { readLen = it } != -1) {
                    total += readLen
                    accessFile.write(buffer, 0, readLen)
                }
            }
            // Completion is judged by length alone. A 5000-byte body with totalLength 5000 becomes
            // FINISH. If the length was unknown (-1) or the stream ended early, no FINISH is sent,
            // and the last status the listener saw stays DOWNLOADING.
            if (total.toLong() == totalLength) {
                //任务下载完成，发送一下通知告诉客户端
                RaltaraLogUtils.i("SingleDownLoad", "下载完成....")
                downloadInfo!!.downloadStatus = DownloadStatus.FINISH
                // The FINISH update goes through AppBasics.getHandler(), unlike progress updates, which
                // are sent from the reading thread.
                AppBasics.getHandler().post(DownloadCompleteRunnable(saveFile, totalLength, downloadInfo, listener))
            }

        }

    }

    /**
     * Delivers the finished record to the listener when the handler runs it.
     */
    private class DownloadCompleteRunnable(file: File, length: Long,val downloadInfo: DownloadInfoEntity,val listener: DownloadListener):Runnable {

        override fun run() {
            listener.onUpdate(downloadInfo)
        }

    }

    private fun trackDisposable(d: Disposable) {

    }
}
