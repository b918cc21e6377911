/*
 * Loads cloud playback alarm records page by page, filters them by alarm type code and face id,
 * and keeps each page as JSON in CloudPlaybackCache so later loads can be served from memory.
 * Requests go out through PlaybackManager, with results bound to a LifecycleOwner. Page responses
 * pass through processEntity, which trims and sorts records on a CloudPlaybackCache task before
 * disposeCloudData stores them and posts the result. The nextPageAlarmId cursor and the
 * currentLoadThreeTime counter are shared by every load, so two loads in flight on one instance
 * see each other's changes. Play-list ranges are also intersected with event ranges, and deletions
 * remove matching records from the server and from the cache.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.basic.BaseObserver2
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.entity.CloudFullEventEntity
import com.peldelia.iotplugin.entity.CloudPlayInfoEntity
import com.peldelia.iotplugin.entity.CloudPlayM3u8Entity
import com.peldelia.iotplugin.entity.CloudPlaybackEntity
import com.peldelia.iotplugin.entity.CloudSpeedPlayM3u8Info
import com.peldelia.iotplugin.entity.DownloadM3U8Info
import com.peldelia.iotplugin.entity.FullEventInfoEntity
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.entity.PlaybackInfoSingleEntity
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.EventDownloadMgr
import com.peldelia.iotplugin.ui.playback.PlaybackManager
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.Collections
import java.util.Random

class CloudPlaybackModel : ViewModel() {

    /**
     * Paging cursor sent with every next-page request. disposeCloudData, returnMemoryInsideData
     * and processEntity move it to the alarmId of the oldest record seen. clearCache, or a cache
     * clear in loadCloudEventData, sets it back to null, the same value loadFirstPage sends.
     */
    private var nextPageAlarmId: String? = null

    /**
     * Counts the requests made by one loadMaxThreeData chain; loadEventPages sets it to 0 before a
     * chain starts, and PageFilterCallback stops chaining once it reaches 3.
     */
    private var currentLoadThreeTime = 0

    private val playbackManager by lazy {
        PlaybackManager()
    }

    private val eventDownloadMgr by lazy {
        EventDownloadMgr()
    }

    /**
     * Main-looper handler that hands results back from io-scheduler and CloudPlaybackCache work,
     * so observers passed in from outside are called on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Binds the observer to a fresh HttpVMSubscriber under owner and hands the raw startTime and
     * endTime to EventDownloadMgr; unlike the other requests here, the bounds are not passed
     * through TimeTools first.
     */
    fun getDownloadList(
        owner: LifecycleOwner,
        observer: HttpResultObserver<DownloadM3U8Info>,
        startTime: Long,
        endTime: Long
    ) {
        RaltaraLogUtils.i(TAG, "getDownloadList : startTime $startTime endTime $endTime")
        val httpVMSubscriber = HttpVMSubscriber(DownloadM3U8Info::class.java)
        httpVMSubscriber.mutableLiveData.observe(owner, observer.observer)
        eventDownloadMgr.getDownloadList(startTime, endTime, httpVMSubscriber)
    }

    /**
     * Requests the first page and wraps the observer. A null response becomes an empty entity
     * marked pageEnd, and an empty list is passed through unchanged. Any other page goes to
     * processEntity with a null cache key, which disposeCloudData merges into the "-1" cache
     * entry.
     */
    fun loadFirstPage(
        owner: LifecycleOwner,
        observer: HttpResultObserver<CloudPlaybackEntity>,
        startTime: Long,
        endTime: Long
    ) {
        val cloudPlaybackSubscriber = HttpVMSubscriber(CloudPlaybackEntity::class.java)
        cloudPlaybackSubscriber.mutableLiveData.observe(
            owner, object : HttpResultObserver<CloudPlaybackEntity>() {
                override fun onStart() {
                    super.onStart()
                    observer.onStart()
                }

                override fun onData(result: CloudPlaybackEntity?) {
                    super.onData(result)
                    if (result == null) {
                        val entity = CloudPlaybackEntity()
                        entity.pageEnd = true
                        observer.onData(entity)
                        return
                    }
                    if (result.list!!.size == 0) {
                        observer.onData(result)
                        return
                    }
                    // processEntity finishes on a CloudPlaybackCache task and posts the result
                    // itself, so nothing is delivered from this callback directly.
                    processEntity(result, observer, null)
                }

                override fun onFailure(code: Int, msg: String?, domain: String?) {
                    super.onFailure(code, msg, domain)
                    observer.onFailure(code, msg, domain)
                }
            }.observer
        )
        // Both bounds go through TimeTools.getTimeLength10; the 20, and the null in place of
        // nextPageAlarmId, match the arguments loadNextPageAlarms sends.
        playbackManager.loadCloudPlaybackInfo(
            TimeTools.getTimeLength10(startTime),
            TimeTools.getTimeLength10(endTime),
            20,
            null, cloudPlaybackSubscriber
        )
    }

    /**
     * 请求下一个页面的报警列表数据
     */
    private fun loadNextPageAlarms(
        lifecycleOwner: LifecycleOwner,
        observer: HttpResultObserver<CloudPlaybackEntity>,
        startTime: Long,
        endTime: Long
    ) {
        // Wraps the observer the same way loadFirstPage does, except that processEntity receives
        // nextPageAlarmId as the cache key, so each later page is stored under its own key instead
        // of joining the "-1" entry. The field is read when the response arrives, so the key
        // equals the cursor the page was requested with only if nothing moved the cursor in
        // between.
        val cloudPlaybackSubscriber = HttpVMSubscriber(CloudPlaybackEntity::class.java)
        cloudPlaybackSubscriber.mutableLiveData.observe(
            lifecycleOwner, object : HttpResultObserver<CloudPlaybackEntity>() {
                override fun onStart() {
                    super.onStart()
                    observer.onStart()
                }

                override fun onData(result: CloudPlaybackEntity?) {
                    super.onData(result)
                    if (result == null) {
                        val entity = CloudPlaybackEntity()
                        entity.pageEnd = true
                        observer.onData(entity)
                        return
                    }
                    if (result.list!!.size == 0) {
                        observer.onData(result)
                        return
                    }
                    processEntity(result, observer, nextPageAlarmId)
                }

                override fun onFailure(code: Int, msg: String?, domain: String?) {
                    super.onFailure(code, msg, domain)
                    observer.onFailure(code, msg, domain)
                }
            }.observer
        )
        RaltaraLogUtils.i(TAG, "nextPageAlarmId $nextPageAlarmId")
        // Sends the current cursor; after processEntity and disposeCloudData run, the cursor
        // points at this page's oldest record, ready for the next call.
        playbackManager.loadCloudPlaybackInfo(
            TimeTools.getTimeLength10(startTime),
            TimeTools.getTimeLength10(endTime),
            20,
            nextPageAlarmId, cloudPlaybackSubscriber
        )
    }


    /**
     * Entry point for the event list of the period starting at startTime. It decides whether the
     * cache still belongs to that period and clears it if not. It then runs loadEventPages with a
     * wrapper that tags each result with startTime and re-posts every callback through the
     * main-looper handler.
     */
    fun loadCloudEventData(
        owner: LifecycleOwner,
        observer: HttpResultObserver<CloudPlaybackEntity>,
        startTime: Long,
        endTime: Long,
        alarmTypeArrays: MutableList<Int>,
        faceId: Long,
        isLoadMore: Boolean,
        isClear: Boolean
    ) {
        RaltaraLogUtils.i(TAG, "loadCouldEventData startTime $startTime endTime$endTime")

        // Entry for startTime in cloudDataMap; after a clear, the block further down stores
        // cloudTimeDataMap under this key.
        val currentTimeMap =
            CloudPlaybackCache.cloudDataMap[startTime] as HashMap<String, String?>?
        var isClearData = false
        // The cache is cleared when there is no entry, when the entry is empty, or when isClear is
        // set; otherwise one cached record decides.
        if (currentTimeMap == null || currentTimeMap.size == 0) {
            RaltaraLogUtils.i(TAG, "loadCouldEventData isClear $isClearData")
            isClearData = true
        } else if (isClear) {
            RaltaraLogUtils.i(TAG, "loadCouldEventData isClear $isClearData")
            isClearData = true
        } else {
            RaltaraLogUtils.i(TAG, "loadCouldEventData isClear $isClear")
            // Walks the entries in the map's own order, skipping null values and pages with no
            // records. The first page that has records decides; if no page has any, isClearData
            // stays false and the cache is kept.
            val selectIndexKey = currentTimeMap.keys.iterator()
            while (selectIndexKey.hasNext()) {
                val cacheKey = selectIndexKey.next()
                val cacheDataValue = currentTimeMap[cacheKey] ?: continue
                val entity: CloudPlaybackEntity? = JsonTools.jsonToEntityWithType(
                    cacheDataValue, object : TypeToken<CloudPlaybackEntity>() {}.type
                )
                val list = entity?.list ?: ArrayList()
                if (list.size <= 0) {
                    continue
                }
                // 随机取一条缓存记录，判断缓存是否属于当前时间段
                val playbackInfo = list[Random().nextInt(list.size)]
                // Both sides pass through TimeTools.getTimeLength13 before the exact comparison,
                // and any difference clears the whole cache.
                if (TimeTools.getTimeLength13(playbackInfo.startTime) != TimeTools.getTimeLength13(
                        startTime
                    )
                ) {
                    isClearData = true
                }
                break
            }
        }
        RaltaraLogUtils.i(TAG, "loadCouldEventData isClear $isClearData")
        // Clearing resets the cursor so the next request sends null like loadFirstPage, empties
        // every cache map, and registers cloudTimeDataMap under startTime so the next call with
        // the same startTime finds its entry.
        if (isClearData) {
            nextPageAlarmId = null
            CloudPlaybackCache.clearAll()
            CloudPlaybackCache.cloudDataMap[startTime] = CloudPlaybackCache.cloudTimeDataMap
        }

        loadEventPages(owner, object : HttpResultObserver<CloudPlaybackEntity>() {
            override fun onStart() {
                super.onStart()
                handler.post(object : Runnable {
                    override fun run() {
                        observer.onStart()
                    }
                })
            }

            override fun onData(result: CloudPlaybackEntity?) {
                super.onData(result)
                // A null result stays null and is posted as is; a non-null one carries startTime
                // in currentTimeData.
                result?.currentTimeData = startTime
                // Posting keeps the outer observer on the main thread, whichever path
                // loadEventPages took to produce the result.
                handler.post(object : Runnable {
                    override fun run() {
                        observer.onData(result)
                    }
                })
            }

            override fun onFailure(code: Int, msg: String?, domain: String?) {
                super.onFailure(code, msg, domain)
                handler.post(object : Runnable {
                    override fun run() {
                        observer.onFailure(code, msg, domain)
                    }
                })
            }

        }, startTime, endTime, alarmTypeArrays, faceId, isLoadMore)
    }


    /**
     * Treats an empty list or exactly [-1] as no type filter, while [1] and [-1, 1] both count as
     * filtered; the other methods pair this with faceId == -1L to mean no filter at all.
     */
    private fun isAllAlarmTypes(alarmTypeArrays: List<Int>): Boolean {
        if (alarmTypeArrays.isEmpty()) {
            return true
        }
        if (alarmTypeArrays.size == 1) {
            return alarmTypeArrays[0] == -1
        }
        return false
    }

    /**
     * Chooses the data source. A load-more always requests the next page from the server. A first
     * load without filters uses the server only when cloudTimeDataMap is empty, and the memory
     * cache otherwise. A filtered first load always starts from the memory cache. Both memory
     * paths fall back to loadMaxThreeData when the cache yields no records and its last entity is
     * not pageEnd.
     */
    private fun loadEventPages(
        lifecycleOwner: LifecycleOwner, observer: HttpResultObserver<CloudPlaybackEntity>,
        startTime: Long, endTime: Long, alarmTypeArrays: MutableList<Int>, faceId: Long,
        isLoadMore: Boolean
    ) {
        RaltaraLogUtils.i(TAG, "loadCouldEventData isLoadMore $isLoadMore")
        if (isLoadMore) {
            loadNextPageAlarms(
                lifecycleOwner,
                object : HttpResultObserver<CloudPlaybackEntity>() {
                    override fun onData(result: CloudPlaybackEntity?) {
                        super.onData(result)
                        // Without any filter the page is forwarded as processEntity left it.
                        if (isAllAlarmTypes(alarmTypeArrays) && faceId == -1L) {
                            observer.onData(result)
                        } else {
                            val list = result?.list ?: ArrayList()
                            filterAlarmData(
                                list,
                                alarmTypeArrays,
                                faceId,
                                object : FilterResultListener {
                                    override fun onFiltered(filterList: MutableList<PlaybackInfoEntity>) {
                                        // The filtered records replace the page's list in place,
                                        // so the observer gets the same entity with fewer records,
                                        // or null if the response was null.
                                        result?.list?.clear()
                                        result?.list?.addAll(filterList)
                                        observer.onData(result)
                                    }
                                })
                        }
                    }

                    override fun onFailure(code: Int, msg: String?, domain: String?) {
                        super.onFailure(code, msg, domain)
                        // Failures keep the code and message but send an empty domain.
                        observer.onFailure(code, msg, "")
                    }
                },
                startTime, endTime
            )
        } else {
            if (isAllAlarmTypes(alarmTypeArrays) && faceId == -1L) {
                if (CloudPlaybackCache.cloudTimeDataMap.size == 0) {
                    loadNextPageAlarms(lifecycleOwner, observer, startTime, endTime)
                } else {
                    fetchMemoryCache(alarmTypeArrays, faceId,
                        object : EntityCallback {
                            override fun onEntity(entity: CloudPlaybackEntity) {
                                // entity is the last page entity fetchMemoryCache emitted, now
                                // carrying the merged records, so its pageEnd is that of the
                                // single page it was parsed from; its list must be non-null for
                                // the !! here.
                                if (entity.list?.size!! > 0 || entity.pageEnd) {
                                    observer.onData(entity)
                                } else {
                                    // Resetting before the chain gives every memory miss a fresh
                                    // budget of three requests.
                                    currentLoadThreeTime = 0
                                    loadMaxThreeData(
                                        lifecycleOwner, observer,
                                        startTime, endTime, alarmTypeArrays, faceId
                                    )
                                }
                            }
                        })
                }
            } else {

                // Filtered first loads read the cache even when it is empty; fetchMemoryCache then
                // completes with a new CloudPlaybackEntity, whose pageEnd decides whether
                // loadMaxThreeData runs.
                fetchMemoryCache(alarmTypeArrays, faceId,
                    object : EntityCallback {
                        override fun onEntity(entity: CloudPlaybackEntity) {
                            if (entity.list?.size!! > 0 || entity.pageEnd) {
                                observer.onData(entity)
                            } else {
                                currentLoadThreeTime = 0
                                loadMaxThreeData(
                                    lifecycleOwner, observer,
                                    startTime, endTime, alarmTypeArrays, faceId
                                )
                            }
                        }
                    })
            }
        }
    }

    /**
     * Counts the request before sending it, so with the counter starting at 0 a chain sends at
     * most three pages. The requests run at counts 1, 2 and 3, and after the third an empty filter
     * result no longer passes the currentLoadThreeTime < 3 check. Each page still goes through
     * processEntity and is cached before filtering.
     */
    private fun loadMaxThreeData(
        lifecycleOwner: LifecycleOwner,
        observer: HttpResultObserver<CloudPlaybackEntity>,
        startTime: Long,
        endTime: Long,
        alarmTypeArrays: MutableList<Int>,
        faceId: Long
    ) {
        currentLoadThreeTime++
        RaltaraLogUtils.e(TAG, "loadMaxThreeData : currentLoadThreeTime $currentLoadThreeTime")
        loadNextPageAlarms(
            lifecycleOwner,
            MaxThreeLoadCallback(alarmTypeArrays, faceId, lifecycleOwner, observer, startTime, endTime),
            startTime, endTime
        )
    }

    // 过滤后没有数据且不是最后一页时，最多再请求三次下一页
    private inner class MaxThreeLoadCallback(
        private val alarmTypeArrays: MutableList<Int>,
        private val faceId: Long,
        private val lifecycleOwner: LifecycleOwner,
        private val resultObserver: HttpResultObserver<CloudPlaybackEntity>,
        private val startTime: Long,
        private val endTime: Long
    ) :
        HttpResultObserver<CloudPlaybackEntity>() {

        /**
         * Every page of the chain goes through filterAlarmData, even with no filter set, and
         * PageFilterCallback then decides whether to request again; a null response gives an empty
         * list and a null entity.
         */
        override fun onData(result: CloudPlaybackEntity?) {
            super.onData(result)
            val list: MutableList<PlaybackInfoEntity> = result?.list ?: ArrayList()
            filterAlarmData(list, alarmTypeArrays, faceId, PageFilterCallback(result))
        }

        override fun onFailure(code: Int, msg: String?, domain: String?) {
            super.onFailure(code, msg, domain)
            resultObserver.onFailure(code, msg, domain)
        }

        /**
         * Reads the outer currentLoadThreeTime, and through loadMaxThreeData increments it, so all
         * pages of one chain share one count.
         */
        private inner class PageFilterCallback(private val callbackEntity: CloudPlaybackEntity?) :
            FilterResultListener {
            override fun onFiltered(filterList: MutableList<PlaybackInfoEntity>) {
                // Requests another page only when filtering kept nothing, the server did not mark
                // the page as the end, and fewer than three requests were made; a null entity ends
                // the chain and null is delivered.
                if (filterList.size <= 0 && (callbackEntity!=null && !callbackEntity.pageEnd)
                    && currentLoadThreeTime < 3
                ) {
                    loadMaxThreeData(
                        lifecycleOwner, resultObserver,
                        startTime, endTime, alarmTypeArrays, faceId
                    )
                } else {
                    callbackEntity?.list?.clear()
                    callbackEntity?.list?.addAll(filterList)
                    // The result that ends a chain keeps the server's pageEnd, and is marked
                    // pageEnd when it still has no records after the retries.
                    if (callbackEntity != null) {
                        callbackEntity.pageEnd = callbackEntity.pageEnd || filterList.isEmpty()
                    }
                    resultObserver.onData(callbackEntity)
                }
            }
        }
    }

    /**
     * Delivers a stored page on whichever thread runs the handler it is posted to, logging that
     * thread's name.
     */
    private class CallbackPostRunnable(
        private val observer: HttpResultObserver<CloudPlaybackEntity>,
        private val entity: CloudPlaybackEntity
    ) : Runnable {
        override fun run() {
            RaltaraLogUtils.i(TAG, "current Thread : " + Thread.currentThread().name)
            observer.onData(entity)
        }
    }

    @Synchronized
    private fun disposeCloudData(
        entity: CloudPlaybackEntity,
        list: MutableList<PlaybackInfoEntity>,
        cacheKey: String?,
        observer: HttpResultObserver<CloudPlaybackEntity>
    ) {
        if (cacheKey == null) {
            var currentValue = CloudPlaybackCache.cloudTimeDataMap["-1"]
            if (currentValue == null) {
                // A null JSON result is stored as "", which CacheEntityMapper treats as no page.
                CloudPlaybackCache.cloudTimeDataMap["-1"] = JsonTools.entityToJson(entity) ?: ""
            } else {

                val cacheEntity: CloudPlaybackEntity? =
                    JsonTools.jsonToEntityWithType(
                        currentValue,
                        object : TypeToken<CloudPlaybackEntity>() {}.type
                    )
                // Prepending keeps the newest first page ahead of older cached records, so cached
                // [B, C] plus new [A] gives [A, B, C]; only the cached entity's records change,
                // and its other fields stay as first stored.
                cacheEntity?.list?.addAll(0, list)
                currentValue = JsonTools.entityToJson(cacheEntity) ?: ""

                CloudPlaybackCache.cloudTimeDataMap["-1"] = currentValue
            }
        } else {
            CloudPlaybackCache.cloudTimeDataMap[cacheKey] =
                JsonTools.entityToJson(entity) ?: ""
        }
        if (list.size > 0) {
            // processEntity sorted list newest first, so the last record is the oldest and becomes
            // the next cursor; an empty page leaves the cursor as it was.
            nextPageAlarmId = list[list.size - 1].alarmId
            RaltaraLogUtils.i(TAG, "disposeCouldData : nextPageAlarmId " + BasicTools.getPrivateMsg(cacheKey))
        }
        RaltaraLogUtils.i(TAG, "current Thread : " + Thread.currentThread().name)
        // Posted rather than called, so the observer runs on the AppBasics handler and not on the
        // CloudPlaybackCache task holding this lock.
        AppBasics.getHandler().post(
            CallbackPostRunnable(
                observer,
                entity
            )
        )
    }

    /**
     * Turns a cache key into its parsed page. It emits nothing when the value is missing, when it
     * is empty (as CacheFilterMapper leaves emptied pages), or when it does not parse to an
     * entity.
     */
    private class CacheEntityMapper : Function<String, Flowable<CloudPlaybackEntity>> {
        override fun apply(t: String): Flowable<CloudPlaybackEntity> {
            val value = CloudPlaybackCache.cloudTimeDataMap[t]

            if (TextUtils.isEmpty(value)) {
                return Flowable.empty()
            }

            val entity: CloudPlaybackEntity? = JsonTools.jsonToEntityWithType(
                value!!, object :
                    TypeToken<CloudPlaybackEntity>() {}.type
            )
            return if (entity != null) {
                Flowable.just(entity)
            } else {
                Flowable.empty()

            }
        }
    }

    /**
     * Gathers the records of every cached page on an io thread into one list and uses the last
     * emitted entity as a carrier for them. Each emitted entity's own list is emptied after
     * copying, so the carrier comes back with no records and returnMemoryInsideData adds the
     * merged ones without duplicates. Nothing is written back to cloudTimeDataMap here.
     */
    private fun fetchMemoryCache(
        alarmTypeArrays: List<Int>,
        faceId: Long,
        callback: EntityCallback
    ) {
        Flowable.fromIterable(CloudPlaybackCache.cloudTimeDataMap.keys)
            .subscribeOn(Schedulers.io())
            .flatMap(CacheEntityMapper())
            .subscribe(object : BaseObserver2<CloudPlaybackEntity>() {

                // Starts as a new entity, which is what gets delivered when no cached page has a
                // value.
                private var innerEntity: CloudPlaybackEntity = CloudPlaybackEntity()

                private val list: MutableList<PlaybackInfoEntity> = ArrayList()

                override fun onSubscribe(s: Subscription?) {
                    super.onSubscribe(s)
                    // Cleared at subscribe so the list holds only records from this pass.
                    list.clear()
                }

                override fun onNext(t: CloudPlaybackEntity) {
                    innerEntity = t
                    list.addAll(t.list!!)
                    innerEntity.list!!.clear()
                }

                override fun onComplete() {
                    deliverMemoryEntities(list, innerEntity, alarmTypeArrays, faceId, callback)
                }

            })
    }

    /**
     * Without filters the merged records are copied and passed on through the main-looper handler.
     * With filters, filterAlarmData already calls back on that handler. Either way,
     * returnMemoryInsideData runs on the main thread.
     */
    private fun deliverMemoryEntities(
        list: MutableList<PlaybackInfoEntity>,
        entity: CloudPlaybackEntity,
        alarmTypeArrays: List<Int>,
        faceId: Long,
        callback: EntityCallback
    ) {
        val tempList: MutableList<PlaybackInfoEntity> = ArrayList()
        if (isAllAlarmTypes(alarmTypeArrays) && faceId == -1L) {
            tempList.addAll(list)
            handler.post(object : Runnable {
                override fun run() {
                    returnMemoryInsideData(entity, tempList, callback)
                }
            })
        } else {
            filterAlarmData(list, alarmTypeArrays, faceId,
                object : FilterResultListener {
                    override fun onFiltered(filterList: MutableList<PlaybackInfoEntity>) {
                        tempList.addAll(filterList)
                        returnMemoryInsideData(entity, filterList, callback)
                    }
                })
        }
    }

    /**
     * Sorts newest first, adds the records to the carrier and moves the cursor to the oldest one
     * before the callback. For example, startTimes 300, 100, 200 become 300, 200, 100, and the
     * cursor takes the alarmId of the record with 100. An empty list leaves the cursor unchanged.
     */
    private fun returnMemoryInsideData(
        entity: CloudPlaybackEntity,
        tempList: MutableList<PlaybackInfoEntity>,
        callback: EntityCallback
    ) {
        Collections.sort(tempList, StartTimeDescComparator)
        entity.list!!.addAll(tempList)
        if (tempList.size > 0) {
            nextPageAlarmId = tempList[tempList.size - 1].alarmId
            RaltaraLogUtils.i(TAG, "returnMemoryInsideData : nextPageAlarmId " + BasicTools.getPrivateMsg(nextPageAlarmId))
        }
        callback.onEntity(entity)
    }


    /**
     * For one cache key, drops every record whose alarmId is in alarmIds and writes the rest back
     * as JSON, or "" when nothing remains. A missing or empty value yields "Fail" and any other
     * yields "Success"; finishDelete does not read either string.
     */
    private class CacheFilterMapper(private val alarmIds: MutableList<String>) :
        Function<String, Flowable<String>> {
        override fun apply(t: String): Flowable<String> {
            val value = CloudPlaybackCache.cloudTimeDataMap[t]
            if (TextUtils.isEmpty(value)) {
                return Flowable.just("Fail")
            }
            val entity: CloudPlaybackEntity? = JsonTools.jsonToEntityWithType(
                value!!,
                object : TypeToken<CloudPlaybackEntity>() {}.type
            )
            val list: MutableList<PlaybackInfoEntity> = entity?.list ?: ArrayList()
            val mergeList: MutableList<PlaybackInfoEntity> = ArrayList()
            val removeList: MutableList<PlaybackInfoEntity> = ArrayList()
            for (playbackInfoEntity in list) {
                var isMatch = false
                for (alarmId in alarmIds) {
                    if (playbackInfoEntity.alarmId == alarmId) {
                        isMatch = true
                        removeList.add(playbackInfoEntity)
                        break
                    }
                }
                if (!isMatch) {
                    mergeList.add(playbackInfoEntity)
                }
            }
            if (mergeList.size <= 0) {
                CloudPlaybackCache.cloudTimeDataMap[t] = ""
            } else {
                entity?.list?.clear()
                entity?.list?.addAll(mergeList)
                CloudPlaybackCache.cloudTimeDataMap[t] = JsonTools.entityToJson(entity) ?: ""
            }
            return Flowable.just("Success")
        }
    }

    /**
     * Runs CacheFilterMapper over all cache keys, then checks on the main thread whether every
     * page is now empty; if so, clearCache also resets the cursor. The observer always gets the
     * given result afterwards.
     */
    private fun finishDelete(
        result: Any?,
        alarmIds: MutableList<String>,
        observer: HttpResultObserver<Any>?
    ) {
        // subscribeOn applies to the whole upstream wherever it sits, so the mapper runs on an io
        // thread, and observeOn brings onComplete to the main thread.
        Flowable.fromIterable(CloudPlaybackCache.cloudTimeDataMap.keys)
            .flatMap(CacheFilterMapper(alarmIds))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : BaseObserver2<String>() {

                    override fun onComplete() {
                        super.onComplete()
                        var emptyNum = 0
                        val keys: MutableSet<String> = CloudPlaybackCache.cloudTimeDataMap.keys
                        // A key with a null value is skipped but still counted in the map size, so
                        // it keeps the cache. Three keys all holding "" clear it, while two "" and
                        // one null do not.
                        for (key in keys) {
                            val value =
                                CloudPlaybackCache.cloudTimeDataMap[key] ?: continue
                            if (TextUtils.isEmpty(value)) {
                                ++emptyNum
                            }
                        }
                        if (emptyNum == CloudPlaybackCache.cloudTimeDataMap.keys.size) {
                            clearCache()
                        }
                        observer?.onData(result)
                    }
                }
            )
    }

    /**
     * 根据时间重新排列，最新的在前面
     */
    private object StartTimeDescComparator : Comparator<PlaybackInfoEntity> {
        /**
         * Returns 1 when o1 started earlier, so the later startTime sorts first: 200 against 100
         * gives -1, and 200 comes before 100. Nulls and equal times compare as 0.
         */
        override fun compare(o1: PlaybackInfoEntity?, o2: PlaybackInfoEntity?): Int {
            if (o1 == null || o2 == null) {
                return 0
            }
            if (o1.startTime == o2.startTime) {
                return 0
            }
            return if (o1.startTime < o2.startTime) {
                1
            } else {
                -1
            }
        }
    }

    /**
     * 根据开始时间重新排列，最新的在前面
     */
    private object SortStartTimeDescComparator : Comparator<PlaybackInfoEntity> {
        /**
         * Same ordering as StartTimeDescComparator. processEntity uses it both to sort and with
         * Collections.max, where the greatest element under this order is the record with the
         * smallest startTime.
         */
        override fun compare(o1: PlaybackInfoEntity?, o2: PlaybackInfoEntity?): Int {
            if (o1 == null || o2 == null) {
                return 0
            }
            if (o1.startTime == o2.startTime) {
                return 0
            }
            return if (o1.startTime < o2.startTime) {
                1
            } else {
                -1
            }
        }
    }


    companion object {

        private const val TAG = "CloudPlaybackModel"

        private class AlarmTypeFilter(private val alarmTypes: List<Int>) :
            Function<PlaybackInfoEntity, Flowable<PlaybackInfoEntity>> {
            /**
             * Keeps a record when any requested code from 1 to 5 has its own bit set in alarmType,
             * so the codes combine with OR: codes [1, 3] keep a record whose alarmType has only
             * the 0x20 bit. Any code outside 1 to 5 makes apply return empty at once, dropping the
             * record whatever earlier codes matched.
             */
            override fun apply(entity: PlaybackInfoEntity): Flowable<PlaybackInfoEntity> {
                var isMatch = false
                for (alarmType in alarmTypes) {
                    var tempIsMatch = false
                    when (alarmType) {
                        1 ->
                            if ((entity.alarmType and 1L) == 1L) {
                                tempIsMatch = true
                            }
                        2 ->
                            if ((entity.alarmType and 2L) == 2L) {
                                tempIsMatch = true
                            }
                        3 ->
                            if ((entity.alarmType and 0x20L) == 0x20L) {
                                tempIsMatch = true
                            }
                        4 ->
                            if ((entity.alarmType and 0x200000L) == 0x200000L) {
                                tempIsMatch = true
                            }
                        5 ->
                            if ((entity.alarmType and 0x1000000L) == 0x1000000L) {
                                tempIsMatch = true
                            }
                        else -> {
                            return Flowable.empty()
                        }
                    }
                    if (tempIsMatch) {
                        isMatch = true
                    }
                }

                return if (isMatch) Flowable.just(entity) else Flowable.empty()

            }
        }

        private class FaceIdFilter(private val faceId: Long) :
            Function<PlaybackInfoEntity, Flowable<PlaybackInfoEntity>> {
            /**
             * Keeps a record when any value in faceIds equals faceId; a record with no faceIds is
             * dropped.
             */
            override fun apply(entity: PlaybackInfoEntity): Flowable<PlaybackInfoEntity> {
                var isMatch = false
                for (faceInfoId in entity.faceIds) {
                    if (faceInfoId == faceId) {
                        isMatch = true
                    }
                }

                return if (isMatch) Flowable.just(entity) else Flowable.empty()
            }
        }

        private class FaceAndTypeFilter(
            private val alarmTypes: List<Int>,
            private val faceId: Long
        ) : Function<PlaybackInfoEntity, Flowable<PlaybackInfoEntity>> {
            /**
             * Adds the record to tempList once for each requested code whose bit is set, with
             * unknown codes matching nothing. It then emits the record at most once, and only when
             * its faceIds contain faceId. Example: codes [1, 2], alarmType with bits 1 and 2,
             * faceIds [7] and faceId 7 put the record in tempList twice, and the first pass emits
             * it.
             */
            override fun apply(entity: PlaybackInfoEntity): Flowable<PlaybackInfoEntity> {
                val tempList: MutableList<PlaybackInfoEntity> = ArrayList()
                for (alarmType in alarmTypes) {
                    var isMatch = false
                    when (alarmType) {
                        1 ->
                            if ((entity.alarmType and 1L) == 1L) {
                                isMatch = true
                            }
                        2 ->
                            if ((entity.alarmType and 2L) == 2L) {
                                isMatch = true
                            }
                        3 ->
                            if ((entity.alarmType and 0x20L) == 0x20L) {
                                isMatch = true
                            }
                        4 ->
                            if ((entity.alarmType and 0x200000L) == 0x200000L) {
                                isMatch = true
                            }
                        5 ->
                            if ((entity.alarmType and 0x1000000L) == 0x1000000L) {
                                isMatch = true
                            }
                        else -> {
                        }
                    }
                    if (isMatch) {
                        tempList.add(entity)
                    }
                }

                for (playbackInfoEntity in tempList) {

                    var isMatch = false
                    for (faceInfoId in playbackInfoEntity.faceIds) {
                        if (faceInfoId == faceId) {
                            isMatch = true
                            break
                        }
                    }

                    // Every tempList element is the same record, so a failed face check repeats on
                    // each element and the method ends with empty.
                    return if (!isMatch) {
                        continue
                    } else {
                        Flowable.just(playbackInfoEntity)
                    }
                }
                return Flowable.empty()
            }
        }

    }


    /**
     * Picks a filter from which of type and face are set, runs it over the list on an io thread,
     * and collects the kept records in FilterSubscriber, which posts them to the listener. With no
     * filter the list goes to the listener unchanged through the handler, so the listener is
     * always called on the main looper.
     */
    fun filterAlarmData(
        list: MutableList<PlaybackInfoEntity>, alarmTypeArrays: List<Int>,
        faceId: Long, listener: FilterResultListener
    ) {
        RaltaraLogUtils.i(
            TAG, "filterAlarmData filter size " + alarmTypeArrays.size
        )
        var observable: Flowable<PlaybackInfoEntity>? = null
        when {
            !isAllAlarmTypes(alarmTypeArrays) && faceId != -1L -> {
                observable = Flowable.fromIterable(list)
                    .subscribeOn(Schedulers.io())
                    .flatMap(FaceAndTypeFilter(alarmTypeArrays, faceId))
            }
            !isAllAlarmTypes(alarmTypeArrays) -> {
                observable = Flowable.fromIterable(list)
                    .subscribeOn(Schedulers.io())
                    .flatMap(AlarmTypeFilter(alarmTypeArrays))
            }
            faceId != -1L -> {
                observable = Flowable.fromIterable(list)
                    .subscribeOn(Schedulers.io())
                    .flatMap(FaceIdFilter(faceId))
            }
            // This case is the negation of the three above, so exactly one branch runs; observable
            // stays null here, and nothing is subscribed below.
            isAllAlarmTypes(alarmTypeArrays) && faceId == -1L -> {
                handler.post(FilterResultRunnable(listener, list))
            }
        }
        observable?.subscribe(FilterSubscriber(listener))
    }

    /**
     * Collects kept records and hands them to the listener through the main-looper handler.
     * Completion and error both deliver, so on an error the listener receives whatever was
     * collected before it.
     */
    private inner class FilterSubscriber(private val listener: FilterResultListener) :
        Subscriber<PlaybackInfoEntity> {

        private var subscription: Subscription? = null
        private val entities: MutableList<PlaybackInfoEntity> = ArrayList()

        override fun onComplete() {
            handler.post(FilterCompleteRunnable())
        }

        override fun onError(t: Throwable?) {
            subscription?.cancel()
            handler.post(FilterErrorRunnable())
        }

        override fun onSubscribe(s: Subscription?) {
            // A demand of Int.MAX_VALUE lets the whole list flow without further requests.
            s?.request(Int.MAX_VALUE.toLong())
        }

        override fun onNext(t: PlaybackInfoEntity?) {
            if (t == null) {
                return
            }
            entities.add(t)
        }

        private inner class FilterCompleteRunnable : Runnable {
            override fun run() {
                listener.onFiltered(entities)
            }
        }

        private inner class FilterErrorRunnable : Runnable {
            override fun run() {
                listener.onFiltered(entities)
            }
        }
    }

    /**
     * Hands the listener the caller's own list object, not a copy, so changes the listener makes
     * show in that list.
     */
    private class FilterResultRunnable(
        private val listener: FilterResultListener,
        private val list: MutableList<PlaybackInfoEntity>
    ) : Runnable {
        override fun run() {
            listener.onFiltered(list)
        }
    }

    /**
     * Called once per filterAlarmData call, always through the main-looper handler.
     */
    interface FilterResultListener {
        fun onFiltered(entities: MutableList<PlaybackInfoEntity>)
    }

    /**
     * Requests the m3u8 play data for one time span and binds the observer directly; deviceId
     * defaults to DeviceInfoCache.getCurrentDecimalDeviceId(), evaluated at each call that omits
     * it.
     */
    fun loadCloudEventM3u8(
        owner: LifecycleOwner,
        observer: HttpResultObserver<CloudPlayM3u8Entity>,
        startTime: Long,
        endTime: Long,
        deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId()
    ) {
        val cloudPlayM3u8Subscriber = HttpVMSubscriber(CloudPlayM3u8Entity::class.java)
        cloudPlayM3u8Subscriber.mutableLiveData.observe(
            owner,
            observer.observer
        )
        val startTimeLength10 = TimeTools.getTimeLength10(startTime)
        val endTimeLength10 = TimeTools.getTimeLength10(endTime)
        playbackManager.getCloudEventPlayM3u8(
            startTimeLength10,
            endTimeLength10, cloudPlayM3u8Subscriber, deviceId
        )
    }

    /**
     * Same request pattern for the speed playlist: both bounds go through getTimeLength10, speed
     * is passed as is, and no device id argument is sent.
     */
    fun loadCloudSpeedM3u8(
        owner: LifecycleOwner,
        observer: HttpResultObserver<CloudSpeedPlayM3u8Info>,
        startTime: Long,
        endTime: Long,
        speed: Int
    ) {
        val speedSubscriber = HttpVMSubscriber(CloudSpeedPlayM3u8Info::class.java)
        speedSubscriber.mutableLiveData.observe(
            owner,
            observer.observer
        )
        val startTimeLength10 = TimeTools.getTimeLength10(startTime)
        val endTimeLength10 = TimeTools.getTimeLength10(endTime)
        playbackManager.getCloudEventSpeedPlayM3u8(
            startTimeLength10,
            endTimeLength10,
            speed,
            speedSubscriber
        )
    }

    /**
     * Fetches one event by device and alarm id, with the result going straight to the observer.
     */
    fun loadEventInfo(
        owner: LifecycleOwner, deviceId: String, alarmId: String,
        observer: HttpResultObserver<PlaybackInfoSingleEntity>
    ) {
        val httpVMSubscriber = HttpVMSubscriber(PlaybackInfoSingleEntity::class.java)
        httpVMSubscriber.mutableLiveData.observe(owner, observer.observer)
        playbackManager.getEventInfo(deviceId, alarmId, httpVMSubscriber)
    }

    /**
     * 获取当前设备有视频的日期列表
     * [owner] 宿主
     * [observer] 结果返回
     */
    fun loadVideoDateList(
        owner: LifecycleOwner,
        observer: HttpResultObserver<Any>
    ) {
        // The response is delivered untyped as Any, so the observer must interpret it.
        val accessTokenSubscriber = HttpVMSubscriber(Any::class.java)
        accessTokenSubscriber.mutableLiveData.observe(owner, observer.observer)
        playbackManager.getVideoDateList(accessTokenSubscriber)
    }

    /**
     * Runs two requests in series: first the play list as a raw JSON string, then the event list
     * for the same span, which FullEventQueryCallback intersects with it. A null play list gives
     * the observer null, and a play-list failure is reported as code -1 with empty message and
     * domain.
     */
    fun loadFullEventInfo(
        owner: LifecycleOwner,
        observer: HttpResultObserver<CloudFullEventEntity>,
        startTime: Long,
        endTime: Long
    ) {
        requestVideoPlayList(owner, object :
            HttpResultObserver<String>() {
            override fun onData(s: String?) {
                super.onData(s)
                if (s == null) {
                    observer.onData(null)
                    return
                }
                requestFullEvents(owner, observer, s, startTime, endTime)
            }

            override fun onFailure(code: Int, msg: String?, domain: String?) {
                super.onFailure(code, msg, domain)
                observer.onFailure(-1, "", "")
            }
        }, startTime, endTime)
    }

    /**
     * Starts the event-list request with a FullEventQueryCallback that carries the play-list
     * string.
     */
    private fun requestFullEvents(
        lifecycleOwner: LifecycleOwner,
        observer: HttpResultObserver<CloudFullEventEntity>,
        playList: String,
        startTime: Long,
        endTime: Long
    ) {
        requestEventList(
            lifecycleOwner,
            FullEventQueryCallback(observer, playList),
            startTime, endTime
        )
    }

    private fun requestEventList(
        lifecycleOwner: LifecycleOwner,
        observer: HttpResultObserver<CloudFullEventEntity>,
        startTime: Long,
        endTime: Long
    ) {
        val httpVMSubscriber = HttpVMSubscriber(CloudFullEventEntity::class.java)
        httpVMSubscriber.mutableLiveData.observe(lifecycleOwner, observer.observer)
        playbackManager.getVideoEventList(
            TimeTools.getTimeLength10(startTime),
            TimeTools.getTimeLength10(endTime), httpVMSubscriber
        )
    }

    /**
     * Merges the event list with the play-list string on a CloudPlaybackCache task and posts the
     * outcome on the AppBasics handler. Play entries become FullEventInfoEntity values with
     * isCanDownload false. Both lists are sorted by s ascending and walked with two indices, and
     * compareRange decides for each pair which overlap to keep and which index moves. Kept
     * overlaps copy isCanDownload and t from the event.
     */
    private class FullEventQueryCallback(
        private val resultObserver: HttpResultObserver<CloudFullEventEntity>,
        private val list: String
    ) :
        HttpResultObserver<CloudFullEventEntity>() {
        override fun onData(data: CloudFullEventEntity?) {
            super.onData(data)
            CloudPlaybackCache.submit {
                RaltaraLogUtils.i(TAG, "getFullEventInfo getVideoEventListWithDeviceId")
                val newEventArray: MutableList<FullEventInfoEntity> =
                    ArrayList()
                val playEvent = Gson().fromJson(
                    list,
                    Array<CloudPlayInfoEntity>::class.java
                )
                for (cloudPlayInfoEntity in playEvent) {
                    val eventInfoEntity = FullEventInfoEntity()
                    eventInfoEntity.s = cloudPlayInfoEntity.start
                    eventInfoEntity.e = cloudPlayInfoEntity.end
                    eventInfoEntity.isCanDownload = false
                    newEventArray.add(eventInfoEntity)
                }
                // An empty play list ends here with an empty result, whatever the event list held.
                if (newEventArray.isEmpty()) {
                    val fullEventInfo = CloudFullEventEntity()
                    fullEventInfo.list = newEventArray
                    AppBasics.getHandler().post(object : Runnable {
                        override fun run() {
                            resultObserver.onData(fullEventInfo)
                        }

                    })
                    return@submit
                }
                val sortEventArray: MutableList<FullEventInfoEntity> =
                    ArrayList()
                val events: MutableList<FullEventInfoEntity> = data?.list ?: ArrayList()
                Collections.sort(
                    events,
                    EventStartAscComparator()
                )
                Collections.sort(newEventArray, EventStartSortComparator())
                val start = System.currentTimeMillis()
                var dataIndex = 0
                var eventIndex = 0
                // Stops as soon as either list is exhausted, so entries past that point in the
                // other list are never matched.
                while (events.size > dataIndex && newEventArray.size > eventIndex) {
                    val event = events[dataIndex]
                    val newEvent = newEventArray.get(eventIndex)
                    val type = compareRange(event, newEvent)
                    val resultEntity = FullEventInfoEntity()
                    resultEntity.isCanDownload = event.isCanDownload
                    resultEntity.t = event.t
                    var isAdd = true
                    when (type) {
                        -3 -> {
                            // Ranges that only touch at a boundary produce nothing, and the
                            // pointer whose item ends first moves on.
                            isAdd = false
                            RaltaraLogUtils.i(TAG, "bug.......")
                            if (event.e <= newEvent.s) {
                                dataIndex++
                            } else {
                                eventIndex++
                            }
                        }
                        -2 -> {
                            isAdd = false
                            eventIndex++
                        }
                        -1 -> {
                            isAdd = false
                            dataIndex++
                        }
                        // Example for 1: event s 0, e 10 against play s 5, e 20 keeps 5 to 10 and
                        // moves to the next event.
                        1 -> {
                            resultEntity.s = newEvent.s
                            resultEntity.e = event.e
                            dataIndex++
                        }
                        // Example for 2: event 5 to 8 within play 0 to 20 keeps 5 to 8 and moves
                        // to the next event.
                        2 -> {
                            resultEntity.s = event.s
                            resultEntity.e = event.e
                            dataIndex++
                        }
                        // Example for 3: event 5 to 25 against play 0 to 20 keeps 5 to 20 and
                        // moves to the next play entry, which may still overlap the rest of the
                        // event.
                        3 -> {
                            resultEntity.s = event.s
                            resultEntity.e = newEvent.e
                            eventIndex++
                        }
                        else -> {
                            resultEntity.s = newEvent.s
                            resultEntity.e = newEvent.e
                            eventIndex++
                        }
                    }
                    if (isAdd) {
                        sortEventArray.add(resultEntity)
                    }
                }
                RaltaraLogUtils.i(TAG, "time-consuming " + (System.currentTimeMillis() - start))
                // With no event data the loop ran on an empty list, so the plain play entries are
                // returned.
                if (data == null) {
                    RaltaraLogUtils.i(
                        TAG,
                        "getFullEventInfo getVideoEventListWithDeviceId data is null"
                    )
                    val fullEventInfo = CloudFullEventEntity()
                    fullEventInfo.list = newEventArray
                    AppBasics.getHandler().post(
                        object : Runnable {
                            override fun run() {
                                resultObserver.onData(fullEventInfo)
                            }
                        }
                    )
                } else {
                    data.list!!.clear()
                    data.list!!.addAll(sortEventArray)
                    RaltaraLogUtils.i(
                        TAG,
                        "getFullEventInfo getVideoEventListWithDeviceId data size = data.list " + data.list + " newEventArray size " + sortEventArray.size
                    )
                    // Values 1 and 2 of curOrderPkgType also append every play entry after the
                    // overlaps; any other value returns the overlaps only.
                    val level = DeviceInfoCache.getCloudStorageEntity().curOrderPkgType
                    if (level == 1) {
                        data.list!!.addAll(newEventArray)
                    } else if (level == 2) {
                        data.list!!.addAll(newEventArray)
                    }
                    AppBasics.getHandler().post(object : Runnable {
                        override fun run() {
                            resultObserver.onData(data)
                        }
                    })
                }
            }
        }

        override fun onFailure(code: Int, msg: String?, domain: String?) {
            super.onFailure(code, msg, domain)
            // Failures reach the outer observer as code -1 with empty message and domain.
            resultObserver.onFailure(-1, "", "")
        }

        /**
         * With s1 and e1 from param1 and s2 and e2 from param2, the tests run in order and the
         * first match wins. It returns 1 for s1 <= s2 < e1 <= e2 and 2 for s1 >= s2 with e1 <= e2.
         * It returns 3 for s2 <= s1 < e2 <= e1 and 4 for s1 <= s2 with e1 >= e2. It returns -1 for
         * e1 < s2, -2 for s1 > e2, and -3 otherwise, for example 0 to 5 against 5 to 10.
         */
        private fun compareRange(param1: FullEventInfoEntity, param2: FullEventInfoEntity): Int {
            return if (param1.s <= param2.s && param1.e > param2.s && param1.e <= param2.e) {
                1
            } else if (param1.s >= param2.s && param1.e <= param2.e) {
                2
            } else if (param1.s < param2.e && param1.e >= param2.e && param1.s >= param2.s) {
                3
            } else if (param1.s <= param2.s && param1.e >= param2.e) {
                4
            } else if (param1.e < param2.s) {
                -1
            } else {
                if (param1.s > param2.e) {
                    -2
                } else {
                    -3
                }
            }
        }

        /**
         * Orders by s ascending, so 2 comes before 5; nulls and equal values compare as 0. It is
         * applied to the event list.
         */
        private class EventStartAscComparator : Comparator<FullEventInfoEntity?> {
            override fun compare(eventInfoEntity1: FullEventInfoEntity?, eventInfoEntity2: FullEventInfoEntity?): Int {
                if (eventInfoEntity1 == null || eventInfoEntity2 == null) {
                    return 0
                }
                if (eventInfoEntity1.s == eventInfoEntity2.s) {
                    return 0
                }
                return if (eventInfoEntity1.s > eventInfoEntity2.s) {
                    1
                } else {
                    -1
                }
            }
        }

        /**
         * Same ascending order by s, applied to the play entries.
         */
        private class EventStartSortComparator : Comparator<FullEventInfoEntity?> {
            override fun compare(eventInfoEntity1: FullEventInfoEntity?, eventInfoEntity2: FullEventInfoEntity?): Int {
                if (eventInfoEntity1 == null || eventInfoEntity2 == null) {
                    return 0
                }
                if (eventInfoEntity1.s == eventInfoEntity2.s) {
                    return 0
                }
                return if (eventInfoEntity1.s > eventInfoEntity2.s) {
                    1
                } else {
                    -1
                }
            }
        }
    }

    /**
     * Delivers the raw play-list body as a String; the observer must be non-null, as the !!
     * requires.
     */
    private fun requestVideoPlayList(
        lifecycleOwner: LifecycleOwner,
        observer: HttpResultObserver<String>?,
        startTime: Long, endTime: Long
    ) {
        val httpVMSubscriber = HttpVMSubscriber(String::class.java)
        httpVMSubscriber.mutableLiveData.observe(
            lifecycleOwner,
            observer!!.observer
        )
        playbackManager.getVideoPlayList(
            TimeTools.getTimeLength10(startTime),
            TimeTools.getTimeLength10(endTime), httpVMSubscriber
        )
    }

    /**
     * 删除云相册报警事件
     * [owner] 宿主
     * [list] 报警事件id
     * [observer] 结果回调
     */
    fun deleteEvents(
        owner: LifecycleOwner,
        list: MutableList<String>,
        observer: HttpResultObserver<Any>
    ) {
        // The server delete runs first. Only on its success does removeDeletedEvents clear storage
        // and cache; a failure reaches the observer unchanged.
        val deleteEventsSubscriber = HttpVMSubscriber(Any::class.java)
        deleteEventsSubscriber.mutableLiveData.observe(
            owner, object : HttpResultObserver<Any>() {
                override fun onData(result: Any?) {
                    super.onData(result)
                    removeDeletedEvents(owner, result, list, observer)
                }

                override fun onFailure(code: Int, msg: String?, domain: String?) {
                    super.onFailure(code, msg, domain)
                    observer.onFailure(code, msg, domain)
                }
            }.observer
        )
        playbackManager.deleteEvents(list, deleteEventsSubscriber)
    }

    /**
     * Finds the cached records whose alarmId is being deleted and sends their startTime and
     * endTime pairs to removeCloudStorage. When that succeeds, or when no cached record matched,
     * finishDelete drops the records from the cache. On the storage path the observer receives the
     * removeCloudStorage result rather than the delete result.
     */
    private fun removeDeletedEvents(
        lifecycleOwner: LifecycleOwner,
        result: Any?,
        alarmIdArray: MutableList<String>,
        observer: HttpResultObserver<Any>
    ) {
        val httpVMSubscriber = HttpVMSubscriber(Any::class.java)

        httpVMSubscriber.mutableLiveData.observe(
            lifecycleOwner, object : HttpResultObserver<Any>() {
                override fun onData(result_: Any?) {
                    super.onData(result_)
                    finishDelete(result_, alarmIdArray, observer)
                }

                override fun onFailure(code: Int, msg: String?, domain: String?) {
                    super.onFailure(code, msg, domain)
                    observer.onFailure(code, msg, domain)
                }
            }.observer
        )

        val keys = CloudPlaybackCache.cloudTimeDataMap.keys
        val timeList: MutableList<HashMap<String, Long>> = ArrayList()
        for (key in keys) {
            val value = CloudPlaybackCache.cloudTimeDataMap[key] ?: continue
            val playbackEntity: CloudPlaybackEntity? = JsonTools.jsonToEntityWithType(
                value,
                object : TypeToken<CloudPlaybackEntity>() {}.type
            )
            val list: MutableList<PlaybackInfoEntity> = playbackEntity?.list ?: ArrayList()
            for (info in list) {
                var isMatch = false
                for (alarmId in alarmIdArray) {
                    if (info.alarmId == alarmId) {
                        isMatch = true
                        break
                    }
                }
                if (isMatch) {
                    // Each match becomes one map, so deleting a cached record with startTime 100
                    // and endTime 160 adds the entry startTime 100, endTime 160 to the array sent.
                    val data = HashMap<String, Long>()
                    data["startTime"] = info.startTime
                    data["endTime"] = info.endTime
                    timeList.add(data)
                }
            }
        }

        if (timeList.size == 0) {
            finishDelete(result, alarmIdArray, observer)
            return
        }

        // Gson serializes the list of maps, and JsonParser reads it back as the JsonArray that
        // removeCloudStorage takes.
        val jsonParser = JsonParser()
        val `object` = jsonParser.parse(Gson().toJson(timeList))
        val infoArray: JsonArray = `object`.asJsonArray
        playbackManager.removeCloudStorage(
            DeviceInfoCache.getAccessIdString(),
            DeviceInfoCache.getCurrentDecimalDeviceId(), infoArray, httpVMSubscriber
        )
    }

    /**
     * Public reset that drops the cursor and every cache map, so the next load begins like
     * loadFirstPage and memory lookups find nothing.
     */
    fun clearCache() {
        nextPageAlarmId = null
        CloudPlaybackCache.clearAll()
    }

    /**
     * Result callback for fetchMemoryCache, run on the main-looper handler on both
     * deliverMemoryEntities paths.
     */
    private interface EntityCallback {

        fun onEntity(entity: CloudPlaybackEntity)
    }

    /**
     * Prepares a fetched page on a CloudPlaybackCache task and keeps only records with either of
     * two alarmType bits set. It completes their image URLs, notes their times in
     * cloudEventTimeMap and sorts them newest first. It then hands them to disposeCloudData, which
     * caches the page and posts it. The page's list must be non-null, as the !! requires.
     */
    private fun processEntity(
        cloudPlaybackEntity: CloudPlaybackEntity,
        observer: HttpResultObserver<CloudPlaybackEntity>,
        cacheKey: String?
    ) {
        CloudPlaybackCache.submit(object : Runnable {
            override fun run() {
                val pageRecords = cloudPlaybackEntity.list!!
                // Found before filtering so the cursor can still move when no record survives.
                // Under the descending comparator, Collections.max picks the smallest startTime:
                // between 300 and 100 it returns the record with 100.
                val oldestRecord = if (pageRecords.isEmpty()) null else
                    Collections.max(pageRecords, SortStartTimeDescComparator)
                val filterArray: MutableList<PlaybackInfoEntity> = ArrayList()
                for (recordInfo in cloudPlaybackEntity.list!!) {
                    // Kotlin gives infix and higher precedence than ==, so each test masks
                    // alarmType first and then compares the masked value.
                    val isMd = recordInfo.alarmType and 0x8000L == 0x8000L
                    val isDoorbell =
                        recordInfo.alarmType and 0x20L == 0x20L
                    if (isMd || isDoorbell) {
                        filterArray.add(recordInfo)
                    }
                }

                cloudPlaybackEntity.list?.clear()
                cloudPlaybackEntity.list?.addAll(filterArray)
                // A page with no kept records still moves the cursor past its oldest record.
                if (filterArray.isEmpty() && oldestRecord != null) {
                    nextPageAlarmId = oldestRecord.alarmId
                }
                val currentCoverUrl = cloudPlaybackEntity.imgUrlPrefix
                val list = cloudPlaybackEntity.list!!
                for (item in cloudPlaybackEntity.list!!) {
                    // imgUrlSuffix is overwritten with the full URL. Prefix "p/", suffix "a.jpg"
                    // and thumbUrlSuffix "_t" give imgUrlSuffix "p/a.jpg" and imgThumbUrl
                    // "p/a.jpg_t".
                    val imgUrl = currentCoverUrl + item.imgUrlSuffix
                    val imgThumbUrl = currentCoverUrl + item.imgUrlSuffix + cloudPlaybackEntity.thumbUrlSuffix
                    item.imgUrlSuffix = imgUrl
                    item.imgThumbUrl = imgThumbUrl
                    // Times are keyed by their string form, with "1" at a startTime and "0" at an
                    // endTime. When one record's start equals its end, or another record's end
                    // equals this start, the later write decides.
                    CloudPlaybackCache.cloudEventTimeMap[item.startTime.toString()] = "1"
                    CloudPlaybackCache.cloudEventTimeMap[item.endTime.toString()] = "0"
                    item.validVideoStartTime = cloudPlaybackEntity.validVideoStartTime
                }
                // Sorting newest first puts the oldest record last, which disposeCloudData reads
                // as the next cursor.
                Collections.sort(list, SortStartTimeDescComparator)
                disposeCloudData(cloudPlaybackEntity, list, cacheKey, observer)
            }
        })
    }

}
