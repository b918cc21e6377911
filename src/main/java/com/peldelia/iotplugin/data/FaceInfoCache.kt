/*
 * Caches a device's face list, which is fetched page by page from the VAS service, and sorts it
 * into normal and abnormal lists by status. loadFaces answers from the cache once a full fetch has
 * finished; otherwise it starts requestFaces at face id 0. Each page reaches FaceListObserver,
 * which appends the page to fetchedFaces and requests the next page after the last face id until
 * isEnd. All state lives in this object and is shared by every caller. On failure, any pages
 * already gathered become the cache, but loaded stays false so the next load fetches again.
 */
package com.peldelia.iotplugin.data

import androidx.lifecycle.LifecycleOwner
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.vas.VasMgr
import com.fenrevo.iotvideo.vas.VasService
import com.peldelia.iotplugin.entity.FaceEntity
import com.peldelia.iotplugin.entity.FaceInfoEntity
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber

object FaceInfoCache {
    private const val TAG = "FaceManger"

    /**
     * VasService
     */
    private val mVasService: VasService by lazy { VasMgr.getVasService() }

    /**
     * 人脸数据对象
     */
    private var cachedEntity = FaceEntity()

    /**
     * 设备是否已获取人脸列表
     */
    private var loaded = false

    /**
     * 人脸正常状态码
     */
    private var normalStatusChar = '0'

    /**
     * 正常状态人脸列表
     */
    private val normalFaces = ArrayList<FaceInfoEntity>()

    /**
     * 异常状态人脸列表
     */
    private val abnormalFaces = ArrayList<FaceInfoEntity>()

    /**
     * 分页获取过程中累积的人脸列表
     */
    private val fetchedFaces = ArrayList<FaceInfoEntity>()

    /**
     * 获取当前已缓存的人脸列表
     */
    fun getCachedFaces(): MutableList<FaceInfoEntity> {
        return cachedEntity.faces
    }

    /**
     * 获取当前正常状态人脸列表
     */
    fun getNormalFaces(): MutableList<FaceInfoEntity> {
        return normalFaces
    }

    /**
     * 获取当前异常状态人脸列表
     */
    fun getAbnormalFaces(): MutableList<FaceInfoEntity> {
        return abnormalFaces
    }

    // ===== 方法区 =====
    /**
     * 分割正常人脸列表和异常人脸列表
     */
    fun splitFacesByStatus() {
        normalFaces.clear()
        abnormalFaces.clear()
        getCachedFaces().forEach {
            // toBinaryString drops leading zeros, so the first char is '0' only when status is 0.
            // For example, status 0 gives "0" and is normal, status 5 gives "101" and is abnormal,
            // and a negative status starts with '1'.
            val statusStr = Integer.toBinaryString(it.status)
            if (statusStr.isEmpty()) return@forEach
            if (normalStatusChar == statusStr[0]) {
                normalFaces.add(it)
            } else {
                abnormalFaces.add(it)
            }
        }
        RaltaraLogUtils.e(TAG, "--------------- get face info end success -------------")
    }

    /**
     * 加载人脸数据
     */
    fun loadFaces(owner: LifecycleOwner, observer: HttpResultObserver<FaceEntity>) {
        // loaded is set only after a complete fetch, so a partial result from a failure is never
        // served from here.
        if (loaded) {
            observer.onData(cachedEntity)
        } else {
            requestFaces(owner, 0, observer)
        }
    }

    /**
     * 获取人脸列表
     */
    private fun requestFaces(
        owner: LifecycleOwner,
        lastFaceId: Long,
        callback: HttpResultObserver<FaceEntity>?
    ) {
        // An id of 0 marks the first page, so the accumulator from any previous run is cleared
        // only then.
        if (lastFaceId == 0L) {
            RaltaraLogUtils.e(TAG, "--------------- get face info start -------------")
            fetchedFaces.clear()
        }
        val mDeviceId = DeviceInfoCache.getCurrentDecimalDeviceId()
        val faceListSubscriber = HttpVMSubscriber(FaceEntity::class.java)
        // A new observer is bound for each page and tied to owner's lifecycle, so delivery depends
        // on owner staying active.
        faceListSubscriber.mutableLiveData.observe(owner, FaceListObserver(owner, callback).observer)
        // Requests up to 50 faces after lastFaceId, which acts as the paging cursor.
        mVasService.getDeviceFaceList(
            DeviceInfoCache.getAccessIdString(),
            mDeviceId,
            50,
            lastFaceId,
            faceListSubscriber
        )
    }

    class FaceListObserver(
        private val owner: LifecycleOwner,
        private val callback: HttpResultObserver<FaceEntity>?
    ) : HttpResultObserver<FaceEntity>() {
        override fun onFinish() {
            super.onFinish()
            callback?.onFinish()
        }

        override fun onData(data: FaceEntity?) {
            super.onData(data)
            if (null == data) {
                onFailure(-1, "data is null", "")
                return
            }
            // 补全图标地址
            data.faces.forEach {
                // Each page carries its own base, so icons are completed per page before merging.
                // A base B and an icon p become B+p.
                it.iconUrl = data.iconBaseUrl + it.iconUrl
            }
            fetchedFaces.addAll(data.faces)

            if (data.isEnd) {
                // 获取结束
                data.faces.clear()
                // The last page's entity is reused as the result, but its faces are replaced by
                // every page gathered so far.
                data.faces.addAll(fetchedFaces)
                // 保存数据
                cachedEntity = data
                // The callback runs before the split, so the normal and abnormal lists are
                // refreshed only after it returns.
                callback?.onData(data)
                // 分割有异常、无异常人脸列表
                splitFacesByStatus()
                loaded = true
            } else {
                // 继续获取
                val faces = data.faces
                // A non-final empty page gives no cursor to continue from, so it goes through the
                // failure path and keeps earlier pages.
                if (faces.size <= 0) {
                    onFailure(-1, "data is null", "")
                } else {
                    val lastFaceId = faces[faces.size - 1].faceId
                    requestFaces(owner, lastFaceId, callback)
                }
            }
        }

        override fun onFailure(errorCode: Int, errorMsg: String?, errDataJsonStr: String?) {
            super.onFailure(errorCode, errorMsg, errDataJsonStr)
            RaltaraLogUtils.e(TAG, "getFaceList : errorMsg $errorMsg errorCode $errorCode")
            // fetchedFaces is not cleared here; the next first-page request clears it.
            if (fetchedFaces.size != 0) {
                // 部分成功
                val data = FaceEntity()
                data.faces.addAll(fetchedFaces)
                // Icon URLs were already completed per page, so no base is needed.
                data.iconBaseUrl = ""
                cachedEntity = data
                // Kept false so that a later loadFaces fetches again instead of serving this
                // partial list.
                loaded = false
                // 分割有异常、无异常人脸列表
                splitFacesByStatus()
                callback?.onData(cachedEntity)
                RaltaraLogUtils.e(
                    TAG,
                    "--------------- get face info end fail portion success -------------"
                )
            } else {
                RaltaraLogUtils.e(TAG, "--------------- get face info end fail -------------")
                // The caller receives onFailure only when no page succeeded at all.
                callback?.onFailure(errorCode, errorMsg, "")
            }
        }
    }
}
