/*
 * Loads a week of cloud face events page by page and groups them by day for an album list.
 * loadFaceInfoData sends one request, and its observer hands the page to disposeData. disposeData
 * files each event under a day key, both in the private imgEventMap and in the shared AlbumCache.
 * When the page is done, filterFaceAlarmData turns the private map into per-day entities, rebuilds
 * dateLabels and reports to the FaceLoadListener. isLoading is set when the request starts and
 * cleared on each end path, so another call is dropped while one runs. fillAdapter and
 * fillAdapterPaged read only AlbumCache to refill an adapter.
 */
package com.peldelia.iotplugin.ui.aialbum

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.basic.BaseObserver
import com.peldelia.iotplugin.basic.BaseObserver2
import com.peldelia.iotplugin.basic.SchedulerTransformers
import com.peldelia.iotplugin.entity.CloudPlaybackEntity
import com.peldelia.iotplugin.entity.FaceEventEntity
import com.peldelia.iotplugin.entity.FaceEventInfoEntity
import com.peldelia.iotplugin.tools.BasicTools.Companion.toNumeric
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.playback.PlaybackManager
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber
import io.reactivex.Flowable
import io.reactivex.Observable

/**
 * Open for subclassing; both managers are created on first use and the same instance serves every
 * later request of this model.
 */
open class AiFaceAndEventModel : ViewModel() {
    protected val albumManger: AiAlbumManger by lazy { AiAlbumManger() }
    protected val playbackManager: PlaybackManager by lazy { PlaybackManager() }

    /**
     * Running total of events received across pages since the last reset; within this class it is
     * only logged.
     */
    private var dataCount = 0 //数据量
    /**
     * Guards against overlapping requests: true from the request's onStart until success, failure
     * or a processing error clears it.
     */
    private var isLoading = false
    /**
     * Taken once when the model is built and not reassigned afterwards.
     */
    private var todayStartTime = TimeTools.getTodayTimeLength13()
    /**
     * One day less one second is added: for a start T the end is T + 86,399,000 ms.
     */
    private var todayEndTime = TimeTools.getTodayTimeLength13() + 86400000L - 1000L
    /**
     * Recomputed on each read as 604,800,000 ms before todayStartTime; the query window runs from
     * here to todayEndTime.
     */
    private val weekAgoStartTime get() = todayStartTime - 86400000L * 7


    /**
     * Events of this model's pages, keyed by the string form of a 13-digit time; insertion order
     * is kept, so days come out in the order they first arrived.
     */
    private val imgEventMap = LinkedHashMap<String, MutableList<FaceEventInfoEntity>>()

    /**
     * Position-to-text labels where 0 is the newest day, rebuilt from AlbumCache after each page.
     */
    val dateLabels = HashMap<Int, String?>()

    /**
     * 数据回调监听
     */
    interface FaceLoadListener {
        fun onStart()
        fun onFilterResult(isEnd: Boolean, datas: MutableList<FaceEventEntity>)
        fun onFailed(msg: String?, code: Int)
    }


    /**
     * Clears both caches, the counter and the paging cursor, so the next query is sent with a null
     * cursor.
     */
    private fun resetData() {
        imgEventMap.clear()
        AlbumCache.faceEventsByDate.clear()
        dataCount = 0
        AlbumCache.lastAlarmId = null
        dateLabels.clear()
    }

    /**
     * Sorts the day keys of the shared cache newest first and stores "date weekday" text per
     * position; keys 300 and 100 give index 0 for 300 and index 1 for 100. Labels at higher
     * indexes are only removed by resetData.
     */
    private fun buildDateLabels() {
        val dayTimes = mutableListOf<Long>()
        for (key in AlbumCache.faceEventsByDate.keys) {
            dayTimes.add(toNumeric(key))
        }
        dayTimes.sortByDescending { it }

        var index = 0
        for (item in dayTimes) {
            val itemValue = "${TimeTools.getTimeYYYYMMDD(item)} ${TimeTools.getWeek(item)}"
            dateLabels[index] = itemValue
            index++
        }
    }

    /**
     * 加载人脸事件信息
     */
    fun loadFaceInfoData(streamId: Long, isRefresh: Boolean, owner: LifecycleOwner, listener: FaceLoadListener) {
        // A call made while a request is in flight returns without any listener callback.
        if (isLoading) {
            return
        }
        // Only isRefresh false clears the cached pages and cursor; with true the query continues
        // from AlbumCache.lastAlarmId and new events are appended to both maps.
        if (!isRefresh) {
            resetData()
        }
        // The result observer is registered against the owner's lifecycle, so delivery follows
        // that owner.
        val getLiveData = HttpVMSubscriber(CloudPlaybackEntity::class.java)
        getLiveData.mutableLiveData.observe(owner, object : HttpResultObserver<CloudPlaybackEntity>() {
            override fun onStart() {
                super.onStart()
                listener.onStart()
                isLoading = true
            }

            override fun onData(t: CloudPlaybackEntity?) {
                super.onData(t)
                RaltaraLogUtils.i("FaceAndEventModel", "loadFaceInfoData onSuccess")
                disposeData(t, listener)
            }

            override fun onFailure(code: Int, msg: String?, url: String?) {
                super.onFailure(code, msg, url)
                RaltaraLogUtils.i("FaceAndEventModel", "loadFaceInfoData onFailed")
                listener.onFailed(msg, code)
                isLoading = false
                RaltaraLogUtils.e(
                    "FaceAndEventModel",
                    "------------------get face event end fail (loadFaceAlarmInfoData)--------------------------"
                )
            }
        }.observer)

        // -1 selects loadCloudPlaybackInfoLatest with a page size of 50; any other id queries that
        // stream. Both calls pass the window converted to 10-digit form and the current cursor.
        if (streamId != -1L) {
            albumManger.queryCloudPlayback(streamId,
                TimeTools.getTimeLength10(weekAgoStartTime),
                TimeTools.getTimeLength10(todayEndTime),
                AlbumCache.lastAlarmId,
                getLiveData)
        } else {
            playbackManager.loadCloudPlaybackInfoLatest(
                TimeTools.getTimeLength10(weekAgoStartTime),
                TimeTools.getTimeLength10(todayEndTime), 50,
                AlbumCache.lastAlarmId, getLiveData)
        }
    }

    /**
     * 数据集中处理
     */
    private fun disposeData(entity: CloudPlaybackEntity?, listener: FaceLoadListener) {
        // A null response counts as an empty page, which still runs through to filterFaceAlarmData
        // and reaches the listener.
        val plainData = entity?.list ?: ArrayList()
        dataCount += plainData.size
        RaltaraLogUtils.i("FaceAndEventModel", "disposeDataFilterAndClassify : dataCountSize $dataCount")
        // The last event's alarmId becomes the cursor for the next page; an empty page leaves the
        // earlier cursor in place.
        if (plainData.size > 0) {
            AlbumCache.lastAlarmId = plainData[plainData.size - 1].alarmId
        }

        Observable.fromIterable(plainData)
            .compose(SchedulerTransformers.observableComputationToMain())
            .flatMap {
                // The key is the 13-digit form of startTime; only events whose values match share
                // one list.
                val date = TimeTools.getTimeLength13(it.startTime)
                val dateString = date.toString()

                val infos = imgEventMap.getOrPut(dateString) { ArrayList() }
                val infoEntity = FaceEventInfoEntity()
                infoEntity.alarmId = it.alarmId ?: ""
                // Full image address is the response's prefix followed by the event's suffix.
                infoEntity.url = entity?.imgUrlPrefix + it.imgUrlSuffix
                infoEntity.startTime = it.startTime
                infoEntity.endTime = it.endTime
                infos.add(infoEntity)

                // 同步到全局缓存
                AlbumCache.faceEventsByDate.getOrPut(dateString) { ArrayList() }.add(infoEntity)

                return@flatMap Observable.just(infoEntity)
            }
            .subscribe(object : BaseObserver<FaceEventInfoEntity>() {
                // Runs once after every event of the page has been filed, so the grouping sees the
                // whole page.
                override fun onComplete() {
                    super.onComplete()
                    // 数据全部处理完成后按日期归类
                    filterFaceAlarmData(entity, listener)
                }

                // A processing error clears the loading flag and reports code -1 to the listener.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    isLoading = false
                    listener.onFailed("load fail", -1)
                    RaltaraLogUtils.e("FaceAndEventModel", "------------------get face event end fail (disposeDataFilterAndClassify)--------------------------")
                }
            })
    }

    /**
     * 过滤数据,数据按照日期归类
     */
    fun filterFaceAlarmData(entity: CloudPlaybackEntity?, listener: FaceLoadListener) {
        // fromArray with the key set emits the whole set as a single item, so the flatMap runs
        // once and builds one list covering every day in imgEventMap.
        Observable.fromArray(imgEventMap.keys)
            .compose(SchedulerTransformers.observableComputationToMain())
            .flatMap { keys ->
                val faceEventEntities = ArrayList<FaceEventEntity>()
                for (key in keys) {
                    val faceEventEntity = FaceEventEntity()
                    val list = imgEventMap[key] ?: ArrayList()
                    // Days keep the order they first came in: newest first, as the cloud lists
                    // events, the same order as dateLabels.
                    faceEventEntity.time = toNumeric(key)
                    faceEventEntity.list.addAll(list)
                    faceEventEntities.add(faceEventEntity)
                }
                return@flatMap Observable.just(faceEventEntities)
            }
            .subscribe(object : BaseObserver<MutableList<FaceEventEntity>>() {

                override fun onNext(t: MutableList<FaceEventEntity>) {
                    super.onNext(t)
                    buildDateLabels()
                    // A missing response or missing pageEnd is reported as the last page.
                    listener.onFilterResult(entity?.pageEnd ?: true, t)
                    isLoading = false
                    RaltaraLogUtils.e("FaceAndEventModel", "------------------get face event end success (filterFaceAlarmData)--------------------------")
                }

                override fun onComplete() {
                    super.onComplete()
                    isLoading = false
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    isLoading = false
                    RaltaraLogUtils.e("FaceAndEventModel", "------------------get face event end fail (filterFaceAlarmData)--------------------------")
                }
            })
    }

    /**
     * Rebuilds the adapter from AlbumCache in key insertion order; isRefresh true marks load-more
     * as ended, false marks it complete so another page can be asked for.
     */
    fun fillAdapterPaged(adapterAi: AiFaceEventAdapter, isRefresh: Boolean) {
        Flowable.fromIterable(AlbumCache.faceEventsByDate.keys)
            .compose(SchedulerTransformers.flowableComputationToMain())
            .flatMap {
                val faceEventEntity = FaceEventEntity()
                val list = AlbumCache.faceEventsByDate[it] ?: ArrayList()
                faceEventEntity.list.addAll(list)
                faceEventEntity.time = toNumeric(it)
                return@flatMap Flowable.just(faceEventEntity)
            }
            .subscribe(object : BaseObserver2<FaceEventEntity>() {
                // Filled per subscription and handed to the adapter only on completion, so the
                // list is replaced once.
                private val faceEvents = ArrayList<FaceEventEntity>()

                override fun onNext(t: FaceEventEntity) {
                    super.onNext(t)
                    faceEvents.add(t)
                }

                override fun onComplete() {
                    super.onComplete()
                    adapterAi.setNewInstance(faceEvents)
                    adapterAi.notifyDataSetChanged()

                    if(isRefresh) {
                        adapterAi.loadMoreModule.loadMoreEnd()
                    } else {
                        adapterAi.loadMoreModule.loadMoreComplete()
                    }
                }
            })
    }

    /**
     * Same rebuild as fillAdapterPaged, leaving the load-more state untouched.
     */
    fun fillAdapter(adapterAi: AiFaceEventAdapter) {
        Flowable.fromIterable(AlbumCache.faceEventsByDate.keys)
            .compose(SchedulerTransformers.flowableComputationToMain())
            .flatMap {
                val faceEventEntity = FaceEventEntity()
                val list = AlbumCache.faceEventsByDate[it] ?: ArrayList()
                faceEventEntity.list.addAll(list)
                faceEventEntity.time = toNumeric(it)
                return@flatMap Flowable.just(faceEventEntity)
            }
            .subscribe(object : BaseObserver2<FaceEventEntity>() {
                private val faceEvents = ArrayList<FaceEventEntity>()

                override fun onNext(t: FaceEventEntity) {
                    super.onNext(t)
                    faceEvents.add(t)
                }

                override fun onComplete() {
                    super.onComplete()
                    adapterAi.setNewInstance(faceEvents)
                    adapterAi.notifyDataSetChanged()
                }
            })
    }

    companion object {
        const val TAG = "FaceAndEventModel"
    }
}
