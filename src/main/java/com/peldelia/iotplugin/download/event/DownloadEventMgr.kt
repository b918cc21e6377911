/*
 * Downloads an event video for an alarmId in stages. loopDownload fetches the m3u8 playlist.
 * addDownloadTsTask parses it and fetches the key. downloadTsPrepare and loopDownloadTs then fetch
 * the ts segments one after another with ranged requests. Finally decodeTsFile decrypts them and
 * merges them into an mp4 passed to saveImgToGallery. Status changes go through
 * notifyStatusChange, which sets the status at once and posts to a per-alarmId
 * DefaultStatusListener on the main thread; on FINISH, ERROR or DEL it drops the task and calls
 * loopDownload for the next. Tasks are written to SPManager by stopAllDownloadTask and read back
 * by resumeDownloads when the task map is empty.
 */
package com.peldelia.iotplugin.download.event

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.vas.entity.M3U8InfoEntity
import com.fenrevo.iotvideo.vas.utils.IoTHLSUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BaseObserver
import com.peldelia.iotplugin.basic.BaseObserver2
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.download.DownloadApi
import com.peldelia.iotplugin.download.DownloadConfig
import com.peldelia.iotplugin.download.DownloadStatus
import com.peldelia.iotplugin.download.ProgressInterceptor
import com.peldelia.iotplugin.download.RetrofitDownloadClient
import com.peldelia.iotplugin.entity.DataAnalysisEntity
import com.peldelia.iotplugin.tools.FileTools
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.StorageTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.tools.ToastTools
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.Date
import java.util.UUID

/**
 * <p>Description: app层的事件下载类</p>
 */
object DownloadEventMgr {

    private const val TAG = "DownloadEventMgr"

    /**
     * Tasks in DOWNLOADING state, recomputed by countDownloadingTasks at the start of every
     * loopDownload, so the increment made there only lasts until the next call.
     */
    private var downloadingCount = 0

    /**
     * Every known task by alarmId; entries leave only through DefaultStatusListener on FINISH,
     * ERROR or DEL, and this whole map is what saveDownloadInfo writes.
     */
    private val downloadTaskMap: HashMap<String, DownloadEventEntity> by lazy {
        HashMap<String, DownloadEventEntity>()
    }
    /**
     * One listener per alarmId, created on demand by notifyStatusChange as a DefaultStatusListener
     * and removed by deleteDownloadTask and by terminal statuses.
     */
    private val downloadListenerMap: HashMap<String, DownloadEventListener> by lazy {
        HashMap<String, DownloadEventListener>()
    }

    /**
     * Subscriptions by id: the task's downloadId keys the playlist request and the segment's
     * DownloadEventInfo.downloadId keys the current ts request, so ending a task involves both
     * ids.
     */
    private val disposableMap: HashMap<String?, Disposable> by lazy {
        HashMap<String?, Disposable>()
    }

    /**
     * 下载进度计算时的总进度权重
     */
    private var totalProgressWeight = 99

    /**
     * Observers by alarmId, filled by addObserver and fed by DefaultStatusListener; a list may
     * hold the same observer more than once.
     */
    private val observerMap = HashMap<String, MutableList<DownloadEventObserver>?>()

    /**
     * notifyStatusChange posts here, so listeners and observers run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Used only by addDownloadTsTask for the blocking key request; the playlist and segments go
     * through RetrofitDownloadClient.
     */
    private val httpClient = OkHttpClient()


    /**
     * 轮询下载方法
     */
    private fun loopDownload() {
        // Refreshes downloadingCount from the statuses in downloadTaskMap before the limit check.
        countDownloadingTasks()

        // Caps how many tasks run at once: no new task starts while the number of DOWNLOADING
        // tasks is at or above DownloadConfig.getRetryCount(). Each call starts at most one task,
        // because of the break below.
        if (downloadingCount >= DownloadConfig.getRetryCount()) {
            RaltaraLogUtils.i(TAG, "exceeds the number of simultaneous downloads")
            return
        }

        RaltaraLogUtils.i(TAG, "loopDownload : start loop download")

        // Takes the first WAIT or STOP task in HashMap iteration order, which does not follow
        // insertion order; tasks in any other state are skipped.
        for (downloadAlarmId in downloadTaskMap.keys) {
            val downloadEntity = downloadTaskMap[downloadAlarmId] ?: continue

            if (downloadEntity.downloadStatus != DownloadStatus.WAIT &&
                downloadEntity.downloadStatus != DownloadStatus.STOP
            ) {
                continue
            }


            // When the reported free space is below 100 the scan ends with a toast and no task
            // starts; the task keeps its state for a later call.
            if (StorageTools.getSDCardAvailSize() < 100) {
                ToastTools.showToastShort(R.string.iotplugin_not_enough_space)
                return
            }

            // downloadM3u8 only subscribes and returns, so the loop does not wait for the request.
            downloadM3u8(downloadEntity)
            downloadingCount++

            break
        }
    }

    /**
     * 从SP中读取下载信息
     */
    private fun readDownloadInfo() {
        // Restores the map written by saveDownloadInfo; an empty string or an empty JSON object
        // means nothing is stored.
        val downloadInfoStr = SPManager.getEventDownloadInfo()

        if (TextUtils.isEmpty(downloadInfoStr) || downloadInfoStr == "{}") {
            RaltaraLogUtils.i(TAG, "readEventDownloadInfo is null")
            return
        }
        RaltaraLogUtils.i(TAG, "readEventDownloadInfo downloadInfoStr $downloadInfoStr")

        // EntityMapTypeToken gives Gson the full generic map type, which is erased at runtime; a
        // null result leaves the map as it is, and stored entries replace in-memory ones with the
        // same key.
        val tempDownloadTaskMap =
            JsonTools.jsonToEntityWithType<HashMap<String, DownloadEventEntity>>(
                downloadInfoStr,
                EntityMapTypeToken().type
            )

        tempDownloadTaskMap?.apply {
            downloadTaskMap.putAll(tempDownloadTaskMap)
        }

    }

    /**
     * 将下载信息保存到SP中
     */
    private fun saveDownloadInfo() {
        // Writes the whole task map as one JSON string; readDownloadInfo parses it back with the
        // same map type.
        val downloadInfoStr = Gson().toJson(downloadTaskMap)
        RaltaraLogUtils.i(TAG, "saveDownloadInfo downloadInfo $downloadInfoStr")
        SPManager.setEventDownloadInfo(downloadInfoStr)
    }


    /**
     * 下载M3u8文件
     */
    private fun downloadM3u8(downloadEntity: DownloadEventEntity) {
        RaltaraLogUtils.i(TAG, "downloadM3U8")

        // The id is created once and reused afterwards; it keys the playlist subscription in
        // disposableMap and is what deleteDownloadTask and DefaultStatusListener remove.
        if (TextUtils.isEmpty(downloadEntity.downloadId)) {
            downloadEntity.downloadId =
                System.currentTimeMillis().toString() + UUID.randomUUID().toString()
        }

        val downloadClient = RetrofitDownloadClient()
        val downloadApi = downloadClient.createService(DownloadApi::class.java)

        downloadApi?.downloadStream(downloadEntity.m3u8Url)
            ?.map(object : Function<ResponseBody, DataAnalysisEntity> {
                // Only wraps the body's length and stream; the bytes are read later in onNext.
                override fun apply(responseBody: ResponseBody): DataAnalysisEntity? {
                    RaltaraLogUtils.i(TAG, "m3u8文件下载中-->")

                    val entity = DataAnalysisEntity()
                    entity.totalLength = responseBody.contentLength()
                    entity.inputStream = responseBody.byteStream()
                    return entity
                }
            })
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : BaseObserver<DataAnalysisEntity>() {
                override fun onNext(t: DataAnalysisEntity) {
                    super.onNext(t)
                    val inputStream = t.inputStream
                    if (inputStream == null) {
                        notifyStatusChange(downloadEntity, DownloadStatus.ERROR)
                        return
                    }
                    val fileName = downloadEntity.alarmId + ".m3u8"
                    // The playlist is saved as alarmId plus .m3u8 in the alarm's m3u8 temp dir,
                    // the same path addDownloadTsTask reads, and any earlier copy is removed
                    // first.
                    val m3U8File = File(InsideFileTools.getM3U8TempPath(downloadEntity.alarmId ?: ""), fileName)
                    m3U8File.delete()
                    m3U8File.createNewFile()

                    // Both streams are closed by use whether the copy ends normally or throws.
                    inputStream.use {
                        val fileOutputStream = FileOutputStream(m3U8File)
                        fileOutputStream.use {
                            val buf = ByteArray(2048)
                            var len: Int
                            while (inputStream.read(buf).also { len = it } != -1) {
                                fileOutputStream.write(buf, 0, len)
                            }
                            fileOutputStream.flush()
                        }
                    }

                    // Called directly, so parsing and the blocking key request run on the thread
                    // delivering this callback.
                    addDownloadTsTask(downloadEntity)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    notifyStatusChange(downloadEntity, DownloadStatus.ERROR)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposableMap[downloadEntity.downloadId] = d
                }

            })

    }

    /**
     * 下载ts文件的预处理
     * */
    private fun downloadTsPrepare(downloadEntity: DownloadEventEntity) {
        val m3U8Info = downloadEntity.m3u8Entity

        RaltaraLogUtils.i(TAG, "downloadTsPre")

        if (m3U8Info == null) {
            RaltaraLogUtils.e(TAG, "downloadTs : m3u8Entity is null")
            notifyStatusChange(downloadEntity, DownloadStatus.ERROR)
            return
        }

        // downloadFinishUrl holds finished segment URLs joined by commas; with a,b finished and a
        // playlist of a, b, c, only c remains. An empty string splits to one empty entry, which
        // matches no real URL.
        val downloadFinishTsUrlArray = downloadEntity.downloadFinishUrl.split(",")
        val tsInfoList = downloadEntity.m3u8Entity?.tsInfoList ?: ArrayList()
        val filterTsInfoList = ArrayList<M3U8InfoEntity.TsInfo>()

        tsInfoList.forEach {
            var isExist = false
            downloadFinishTsUrlArray.forEach { url ->
                if (url == it.tsUrl) {
                    isExist = true
                }
            }
            if (!isExist) {
                filterTsInfoList.add(it)
            }
        }
        // While the plug-in is in the background (AppBasics.isNetworkReady), the task stops here
        // with its status unchanged. Nothing is re-queued from this method.
        if (AppBasics.isNetworkReady()) {
            RaltaraLogUtils.i(TAG, "program is background")
            return
        }

        // No segment left means every one is saved, so only the merge step remains.
        if (filterTsInfoList.size <= 0) {
            decodeTsFile(downloadEntity)
            return
        }

        // A non-null eventInfoEntity is a half-done segment whose URL, file name and readLength
        // are reused so the request resumes at the saved offset; a null one starts a new segment
        // from the first remaining URL.
        var entityInfoEntity = downloadEntity.eventInfoEntity
        RaltaraLogUtils.i(TAG, "downloadTsPre : start loopDownloadTs entityInfoEntity $entityInfoEntity")
        if (entityInfoEntity == null) {
            entityInfoEntity = DownloadEventInfo()
            entityInfoEntity.currentDownloadTsUrl =  filterTsInfoList[0].tsUrl
            entityInfoEntity.downloadStatus = DownloadStatus.WAIT
            entityInfoEntity.downloadId =
                System.currentTimeMillis().toString() + UUID.randomUUID().toString()
            // The name is the current time in milliseconds plus the remaining segment count, e.g.
            // 1000 with 3 left gives 1003.ts.
            entityInfoEntity.saveFileName =
                (System.currentTimeMillis() + filterTsInfoList.size).toString() + ".ts"

            downloadEntity.eventInfoEntity = entityInfoEntity
            // loopDownloadTs calls back into this method after each completed segment, so segments
            // download one at a time in playlist order.
            loopDownloadTs(entityInfoEntity, downloadEntity)
        } else {
            loopDownloadTs(entityInfoEntity, downloadEntity)
        }
    }

    /**
     * 校验存不存在操作
     */
    fun hasDownloadTask(alarmId: String): Boolean {
        // Same check as isDownloadTaskExist: true while the alarmId has an entry, whatever its
        // status.
        return downloadTaskMap[alarmId] != null
    }

    /**
     * 解密ts文件
     */
    private fun decodeTsFile(downloadEntity: DownloadEventEntity) {
        RaltaraLogUtils.i(TAG, "decodeTsFile")

        // The watermark image is only copied from assets when missing; nothing else in this method
        // reads it.
        val waterMaskFile = File(InsideFileTools.getWaterMark(), "waterMask.png")

        if (!waterMaskFile.exists()) {
            BasicTools.copyAssetToFile()
        }

        // downloadFinishTsPath is the comma-joined list of saved segment files in completion
        // order, built by loopDownloadTs.
        Flowable.fromIterable(downloadEntity.downloadFinishTsPath.split(","))
            .subscribeOn(Schedulers.computation())
            .flatMap(Function<String, Flowable<String>> { tsPath ->
                val inputTsFile = File(tsPath)
                // A missing segment file is dropped from the merge instead of failing the task.
                if (!inputTsFile.exists()) {
                    return@Function Flowable.empty()
                }
                val encryptInfo = downloadEntity.m3u8Entity?.encryptInfo
                // With no encryption info the segment file is merged as it is.
                if (encryptInfo == null) {
                    RaltaraLogUtils.d(TAG, "encryptInfo is null")
                    return@Function Flowable.just(tsPath)
                }
                val decodeTsDir = File(InsideFileTools.getDecodeTSTempPath(downloadEntity.alarmId ?: ""))

                val outPutFile = File(decodeTsDir, System.currentTimeMillis().toString() + ".ts")
                RaltaraLogUtils.e(TAG, "decodeTsFile : keyUri " + encryptInfo.keyUri)
                // Without key bytes from addDownloadTsTask an encrypted segment is dropped; if all
                // are dropped the list below is empty and the result is fail.
                if(downloadEntity.keyData==null){
                    return@Function Flowable.empty()
                }
                // Each decrypted copy goes to the decode temp dir under a millisecond-based name;
                // a false result drops the segment.
                val decryptStatus = IoTHLSUtils.decryptTsFile(
                    inputTsFile.absolutePath,
                    encryptInfo.encryptType,
                    downloadEntity.keyData,
                    IoTHLSUtils.ivStrToByte(encryptInfo.encryptIv),
                    outPutFile.absolutePath
                )
                RaltaraLogUtils.e(TAG, "decodeTsFile : decryptStatus $decryptStatus")

                // The inner Flowable is built after the work is done and emits at once, so results
                // keep the order of downloadFinishTsPath.
                if(decryptStatus){
                    Flowable.just(outPutFile.absolutePath)
                }else{
                    Flowable.empty()
                }

            })
            .toList()
            .flatMapPublisher(Function<List<String>, Flowable<String>> {
                // An empty list means no segment made it through the steps above.
                if (it.size <= 0) {
                    return@Function Flowable.just("fail")
                }
                val time = TimeTools.mSimpleDateFormat.format(Date())
                // The mp4 goes to the record videos path, named with the formatted current time;
                // an existing file of that name is replaced.
                val outPutFile = InsideFileTools.getRecordVideosPath() + "/" + time + ".mp4"
                val file = File(outPutFile)
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()

                val status =
                    IoTHLSUtils.combineTsToMp4(
                        it.toTypedArray(),
                        outPutFile
                    )

                RaltaraLogUtils.i(TAG, "decodeTsFile status $status")

                // On success the mp4 is passed to saveImgToGallery; on failure the output file is
                // removed.
                return@Function if (status) {
                    InsideFileTools.saveImgToGallery(outPutFile, 1)
                    Flowable.just("Success")
                } else {
                    file.delete()
                    Flowable.just("fail")
                }
            }
            )
            .subscribeOn(Schedulers.io())
            .doOnNext {
                val downloadId = downloadEntity.alarmId ?: ""
                cleanTempFiles(downloadId)
            }
            // 错误统一在 onError 中处理
            .doOnError { }
            .subscribe(object : BaseObserver2<String>() {
                override fun onNext(t: String) {
                    super.onNext(t)
                    RaltaraLogUtils.i(TAG, "decodeTsFile onNext")
                    // FINISH and ERROR both make DefaultStatusListener remove the task and start
                    // the next one.
                    when (t) {
                        "Success" -> {
                            notifyStatusChange(downloadEntity, DownloadStatus.FINISH)
                        }
                        "fail" -> {
                            notifyStatusChange(downloadEntity, DownloadStatus.ERROR)
                        }
                    }
                }

                // Any throw in the chain, such as from createNewFile, ends the task as ERROR.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    RaltaraLogUtils.i(TAG, "decodeTsFile onError")
                    notifyStatusChange(downloadEntity, DownloadStatus.ERROR)

                }
            })

    }


    /**
     * 设置监听所有的下载事件
     */
    @Synchronized
    fun addObserver(alarmId: String, observer: DownloadEventObserver) {
        // The list is created on first use per alarmId; duplicates are not checked, so an observer
        // added twice receives each event twice.
        if (null == observerMap[alarmId]) {
            observerMap[alarmId] = ArrayList()
        }
        observerMap[alarmId]?.add(observer)

    }

    /**
     * 反注册监听
     */
    @Synchronized
    fun removeObserver(observer: DownloadEventObserver) {
        // Removes at most one matching entry from each alarmId's list; the break right after
        // remove keeps the for-each loop from continuing over a list changed under it. Emptied
        // lists stay in the map.
        for (key in observerMap.keys) {
            val observers = observerMap[key]
            observers?.apply {
                for (tempObserver in this) {
                    if (tempObserver == observer) {
                        this.remove(tempObserver)
                        break
                    }
                }
            }
        }
    }

    /**
     * Subclass so Gson can read the full generic map type in readDownloadInfo.
     */
    private class EntityMapTypeToken : TypeToken<HashMap<String, DownloadEventEntity>>()


    /**
     * 添加一个下载任务
     */
    fun addDownloadTask(url: String, alarmId: String) {
        /**
         * A request for an alarmId already in the map, in any state including STOP, only logs and
         * shows a toast; the existing entry is left unchanged.
         */
        if (downloadTaskMap[alarmId] == null) {
            RaltaraLogUtils.i(TAG, "addDownloadTask")
            val downloadEntity = DownloadEventEntity()
            downloadEntity.alarmId = alarmId
            downloadEntity.downloadStatus = DownloadStatus.WAIT
            downloadEntity.m3u8Url = url
            downloadTaskMap[alarmId] = downloadEntity
            // WAIT is posted to observers before loopDownload, which may start this task or leave
            // it waiting behind the limit.
            notifyStatusChange(downloadEntity, DownloadStatus.WAIT)
            loopDownload()
        } else {
            RaltaraLogUtils.i(
                TAG,
                "addDownloadTask fail; reason alarmId download info exist,please use resumeSingleDownloadTask function"
            )
            ToastTools.showToastShort(R.string.iotplugin_download_video_is_downloading)

        }
    }

    /**
     * 暂停所有的下载任务
     */
    fun stopAllDownloadTask() {
        RaltaraLogUtils.i(TAG, "stopAllDownloadTask size " + disposableMap.keys)
        // Disposes both playlist and segment subscriptions; the entries stay in disposableMap
        // after dispose.
        for (disPosableKey in disposableMap.keys) {
            val disPosable = disposableMap[disPosableKey]
            RaltaraLogUtils.i(TAG, "stopAllDownloadTask: key $disPosableKey")
            disPosable?.dispose()
        }
        // Statuses change 100 ms after disposal, on AppBasics.getHandler(), and the whole map is saved
        // afterwards.
        AppBasics.getHandler().postDelayed(Runnable {
            for (downLoadKey in downloadTaskMap.keys) {
                val downloadEntity = downloadTaskMap[downLoadKey] ?: continue
                downloadEntity.downloadStatus = DownloadStatus.STOP
                // Copies readLength into proReadLength so the resumed request, which starts at
                // readLength, still reports whole-segment numbers: with 400 bytes read and a reply
                // of 600, progress 100 gives readLength 500 of contentLength 1000.
                downloadEntity.eventInfoEntity?.proReadLength = downloadEntity.eventInfoEntity?.readLength ?: 0L
                // STOP is not terminal for DefaultStatusListener, so the task stays in the map and
                // loopDownload can pick it again.
                notifyStatusChange(downloadEntity, DownloadStatus.STOP)
            }
            saveDownloadInfo()
        }, 100)
    }

    /**
     * 判断对应的alarmID下载任务是否存在
     */
    fun isDownloadTaskExist(alarmId: String): Boolean {
        return downloadTaskMap[alarmId] != null
    }


    /**
     * 添加ts下载任务
     */
    private fun addDownloadTsTask(downloadEntity: DownloadEventEntity) {
        // Reads the playlist file written by downloadM3u8 at the same path.
        val m3U8File = File(InsideFileTools.getM3U8TempPath(downloadEntity.alarmId ?: ""), downloadEntity.alarmId + ".m3u8")

        RaltaraLogUtils.i(TAG, "addDownloadTsTask")
        RaltaraLogUtils.d(TAG, "addDownloadTsTask : m3u8File " + m3U8File.absolutePath)

        if (!m3U8File.exists()) {
            RaltaraLogUtils.e(TAG, "addDownloadTsTask : m3u8File is null")
            notifyStatusChange(downloadEntity, DownloadStatus.ERROR)
            return
        }

        // The file is parsed and then deleted; from here the playlist lives only in m3u8Entity.
        val m3U8Info = IoTHLSUtils.parseM3u8Info(m3U8File.absolutePath)

        m3U8File.delete()

        downloadEntity.m3u8Entity = m3U8Info
        downloadEntity.downloadStatus = DownloadStatus.WAIT

        var data: ByteArray? = null
        try {
            val request = Request.Builder()
                .url(m3U8Info.encryptInfo.keyUri)
                .build()

            // The key request is a blocking execute on the current thread; a thrown error or a
            // non-success reply leaves data null.
            val response = httpClient.newCall(request).execute()

            data = response.use { if (it.isSuccessful) it.body?.bytes() else null }
        } catch (e: Exception) {
            RaltaraLogUtils.e(TAG, "getHlsSecretKey io exception:${e.message}")
        }
        // With null keyData, decodeTsFile drops every encrypted segment.
        downloadEntity.keyData = data

        downloadTsPrepare(downloadEntity)

    }


    private fun cleanTempFiles(alarmId: String) {
        // There is no subscribeOn, so the three deletions run synchronously on the calling thread
        // at subscribe, which is the main thread when called from DefaultStatusListener.
        Observable.create<Any?> {
            val m3U8TempDir = File(InsideFileTools.getM3U8TempPath(alarmId))
            FileTools.delete(m3U8TempDir)

            val tsTempDir = File(InsideFileTools.getTSTempPath(alarmId))
            FileTools.delete(tsTempDir)

            val decodeTsDir = File(InsideFileTools.getDecodeTSTempPath(alarmId))
            FileTools.delete(decodeTsDir)

            // The emitted value is ignored.
            it.onNext("")
        }.subscribe()
    }


    private fun countDownloadingTasks() {
        var tempCount = 0

        for (downloadId in downloadTaskMap.keys) {
            val downloadEntity = downloadTaskMap[downloadId]?:continue
            // Only DOWNLOADING counts; that status is set by the progress callback in
            // loopDownloadTs, so a task still fetching its playlist or key keeps its earlier
            // status and is not counted.
            if (downloadEntity.downloadStatus == DownloadStatus.DOWNLOADING) {
                tempCount++
            }
        }

        downloadingCount = tempCount

    }


    /**
     * 轮询下载单个TS
     */
    private fun loopDownloadTs(entityInfo: DownloadEventInfo, downloadEntity: DownloadEventEntity) {
        val downloadUrl = entityInfo.currentDownloadTsUrl

        RaltaraLogUtils.i(TAG, "loopDownloadTs")
        // A null current URL ends the task as ERROR.
        if (downloadUrl == null) {
            notifyStatusChange(downloadEntity, DownloadStatus.ERROR)
            return
        }

        // readLength is the byte offset already stored in this segment's file and becomes the
        // start passed to DownloadConfig.buildRangeHeader.
        val startPos = entityInfo.readLength

        RaltaraLogUtils.i(TAG, "loopDownloadTs ： startPos $startPos")

        val downloadClient = RetrofitDownloadClient()
        downloadClient.setProgressListener(object : ProgressInterceptor.ProgressListener {
            override fun onProgress(totalLength: Long?, currentLength: Long) {
                // proReadLength is added to both values so a resumed request reports totals for
                // the whole segment.
                val finalTotalLength = (totalLength?:0L) + entityInfo.proReadLength
                val finalCurrentLength = currentLength+entityInfo.proReadLength
                RaltaraLogUtils.d(TAG, "downloadEntityId ${entityInfo.downloadId} totalLength $finalTotalLength currentLength $finalCurrentLength")
                entityInfo.readLength = finalCurrentLength
                entityInfo.contentLength = finalTotalLength
                val subProgress = (entityInfo.readLength.toFloat() / entityInfo.contentLength.toFloat())
                val tsCount = downloadEntity.m3u8Entity?.tsInfoList?.size ?: 1
                val currentTsCount = if (!TextUtils.isEmpty(downloadEntity.downloadFinishUrl)) {
                    downloadEntity.downloadFinishUrl.split(",").size
                } else {
                    0
                }
                // Each segment gets totalProgressWeight divided by the segment count; finished
                // ones count in full and the current one by its fraction. With 4 segments, 1
                // finished and half of the next read: 24.75 * 1 + 24.75 * 0.5 = 37.125.
                val percentProgress = 1f / tsCount
                val currentPercentProgress = percentProgress * totalProgressWeight

                val allProgress = currentPercentProgress * currentTsCount + currentPercentProgress * subProgress
                downloadEntity.downloadProgress = allProgress
                // This is the only place in this file that sets DOWNLOADING; each tick also posts
                // an update to the main thread.
                notifyStatusChange(downloadEntity, DownloadStatus.DOWNLOADING)
            }

        })

        val downloadApi = downloadClient.createService(DownloadApi::class.java)
        downloadApi?.downloadStreamFromOffset(DownloadConfig.buildRangeHeader(startPos), downloadUrl)
            ?.map(object : Function<ResponseBody, DataAnalysisEntity> {
                override fun apply(responseBody: ResponseBody): DataAnalysisEntity? {
                    RaltaraLogUtils.i(TAG, "ts文件下载中-->")
                    val entity = DataAnalysisEntity()
                    entity.totalLength = responseBody.contentLength()
                    entity.inputStream = responseBody.byteStream()
                    return entity
                }
            })
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : BaseObserver<DataAnalysisEntity>() {
                override fun onNext(t: DataAnalysisEntity) {
                    super.onNext(t)

                    val inputStream = t.inputStream
                    val totalLength = t.totalLength
                    // An unknown length, reported by OkHttp as -1, counts as failure, because
                    // completion is judged by comparing the bytes written to this value.
                    if (totalLength <= 0L) {
                        notifyStatusChange(downloadEntity, DownloadStatus.ERROR)
                        return
                    }

                    val targetFile = File(
                        InsideFileTools.getTSTempPath(downloadEntity.alarmId ?: ""),
                        entityInfo.saveFileName
                    )
                    // The file may already hold the earlier part of a resumed segment, so it is
                    // only created when missing and is not truncated.
                    if (!targetFile.exists()) {
                        targetFile.createNewFile()
                    }
                    if (inputStream == null) {
                        notifyStatusChange(downloadEntity, DownloadStatus.ERROR)
                        return
                    }

                    inputStream.use {
                        var writeLength = 0
                        // rwd mode writes content synchronously to storage; writing starts at
                        // readLength so new bytes follow those already saved, matching the Range
                        // start.
                        RandomAccessFile(targetFile, "rwd").use { seek ->
                            seek.seek(entityInfo.readLength)
                            val buf = ByteArray(1048576)
                            var len: Int
                            while (inputStream.read(buf).also { len = it } != -1) {
                                writeLength += len
                                seek.write(buf, 0, len)
                            }
                        }
                        // The segment counts as finished only when the bytes written equal this
                        // reply's content length; if they differ, nothing is recorded and no
                        // status is set.
                        if (writeLength.toLong() == totalLength) {

                            RaltaraLogUtils.d(
                                TAG,
                                entityInfo.saveFileName + "下载完成...."
                            )

                            // Paths and URLs are appended to comma lists that decodeTsFile,
                            // downloadTsPrepare and resumeDownloads split on commas; their counts
                            // also drive the progress numbers.
                            if (TextUtils.isEmpty(downloadEntity.downloadFinishTsPath)) {
                                downloadEntity.downloadFinishTsPath = targetFile.absolutePath ?: ""
                            } else {
                                downloadEntity.downloadFinishTsPath = downloadEntity.downloadFinishTsPath + "," + targetFile.absolutePath
                            }
                            // Clearing the segment state makes downloadTsPrepare build a fresh one
                            // for the next remaining URL.
                            downloadEntity.eventInfoEntity = null
                            if (TextUtils.isEmpty(downloadEntity.downloadFinishUrl)) {
                                downloadEntity.downloadFinishUrl = entityInfo.currentDownloadTsUrl ?: ""
                            } else {
                                downloadEntity.downloadFinishUrl =
                                    downloadEntity.downloadFinishUrl + "," + entityInfo.currentDownloadTsUrl
                            }
                            // Continues on this thread; when no URL remains this leads to
                            // decodeTsFile.
                            downloadTsPrepare(downloadEntity)

                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    notifyStatusChange(downloadEntity, DownloadStatus.ERROR)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    RaltaraLogUtils.i(TAG, "onSubscribe id " + entityInfo.downloadId + " ")
                    // Keyed by the segment's own id rather than the task's downloadId, so every
                    // segment adds its own entry.
                    disposableMap[entityInfo.downloadId] = d
                }
            })
    }

    private fun notifyStatusChange(downloadEntity: DownloadEventEntity, downloadStatus: DownloadStatus) {
        // The status is set at once on the calling thread, so reads right after, such as in
        // countDownloadingTasks, see it before the posted listener runs.
        downloadEntity.downloadStatus = downloadStatus

        mainHandler.post(Runnable {
            // A listener is created on first use per alarmId, so after deleteDownloadTask or a
            // terminal status removes it, the next event gets a fresh one.
            if (downloadListenerMap[downloadEntity.alarmId] == null) {
                downloadListenerMap[downloadEntity.alarmId ?: ""] = DefaultStatusListener()
            }
            downloadListenerMap[downloadEntity.alarmId]?.onDownloadEvent(downloadEntity)
        })


    }

    /**
     * 恢复下载
     */
    fun resumeDownloads() {
        // Stored tasks are only loaded when the map is empty, so in-memory tasks are not merged
        // with stored data here.
        if (downloadTaskMap.size <= 0) {
            readDownloadInfo()
        }

        for (downloadId in downloadTaskMap.keys) {
            val downloadEntity = downloadTaskMap[downloadId] ?: continue
            val currentTsCount = if (!TextUtils.isEmpty(downloadEntity.downloadFinishUrl)) {
                downloadEntity.downloadFinishUrl.split(",").size
            } else {
                0
            }
            val tsInfoList = downloadEntity.m3u8Entity?.tsInfoList
            val mtsCount = tsInfoList?.size ?: 0
            // A task whose finished URL count equals its segment count, e.g. 5 of 5, only needs
            // the merge; the first one found goes to decodeTsFile and the method returns.
            if (mtsCount != 0 && mtsCount == currentTsCount) {
                decodeTsFile(downloadEntity)
                return
            }
        }

        for (downloadId in downloadTaskMap.keys) {
            val downloadEntity = downloadTaskMap[downloadId] ?: continue
            // Otherwise the first task holding a half-done segment resumes through
            // downloadTsPrepare; only if none does is loopDownload called, which starts from the
            // playlist.
            if (downloadEntity.eventInfoEntity != null) {
                downloadTsPrepare(downloadEntity)
                return
            }
        }


        loopDownload()
    }

    /**
     * 删除一个下载任务
     */
    fun deleteDownloadTask(alarmId: String) {
        val downloadEntity = downloadTaskMap[alarmId]
        // With the listener dropped here, the DEL event below is handled by a new
        // DefaultStatusListener, which relays it to observers and removes the task on the main
        // thread.
        downloadListenerMap.remove(alarmId)
        // Disposes the playlist subscription under the task's downloadId, then the current
        // segment's under its own id.
        downloadEntity?.downloadId?.let {
            val downloadDisposable = disposableMap[it]
            downloadDisposable?.dispose()
            disposableMap.remove(it)
        }

        downloadEntity?.eventInfoEntity?.downloadId?.apply {
            disposableMap[this]?.dispose()
            disposableMap.remove(this)
        }
        downloadListenerMap.remove(alarmId)
        downloadEntity?.apply {
            notifyStatusChange(downloadEntity, DownloadStatus.DEL)
        }

        // Runs at once, apart from the posted DEL handling, which deletes the same dirs again; for
        // an unknown alarmId only this cleanup and the toast happen.
        cleanTempFiles(alarmId)
        ToastTools.showToastShort(R.string.iotplugin_download_video_is_download_deleted)
    }

    private class DefaultStatusListener : DownloadEventListener {
        override fun onDownloadEvent(entity: DownloadEventEntity) {
            // Observers for this alarmId receive every status, including the terminal one, before
            // any cleanup.
            val observers = observerMap[entity.alarmId] ?: ArrayList()
            for (observer in observers) {
                observer.onDownloadEvent(entity)
            }

            when (entity.downloadStatus) {
                // A terminal status ends the task: its temp dirs, map entry, listener and the
                // disposableMap entry under the task's downloadId are dropped, then loopDownload
                // starts the next WAIT or STOP task if the limit allows.
                DownloadStatus.FINISH, DownloadStatus.ERROR, DownloadStatus.DEL -> {
                    RaltaraLogUtils.i(TAG, "onStatusChange : downloadStatus " + entity.downloadStatus)
                    val alarmId = entity.alarmId ?: ""
                    cleanTempFiles(alarmId)
                    downloadTaskMap.remove(alarmId)
                    downloadListenerMap.remove(alarmId)
                    disposableMap.remove(entity.downloadId)

                    loopDownload()
                }
                else -> {}
            }
        }
    }
}
