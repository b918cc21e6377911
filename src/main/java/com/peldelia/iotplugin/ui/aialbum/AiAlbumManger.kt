/*
 * Fetches cloud events for the current device from the VAS service and narrows each page to one
 * face before the caller sees it. FaceEventsFilter forwards start and failure unchanged. On
 * success it records the page's last alarmId in AlbumCache, strips other faces' events and passes
 * on the same JsonObject.
 */
package com.peldelia.iotplugin.ui.aialbum

import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.fenrevo.iotvideo.vas.VasMgr
import com.google.gson.JsonObject
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.entity.CloudPlaybackEntity
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber

class AiAlbumManger {

    /**
     * Fetched on first use and then reused for every query made through this instance.
     */
    private val vasManger by lazy {
        VasMgr.getVasService()
    }

    /**
     * 查询某个人脸的云端事件，一页 50 条，从 pageAlmId 之后开始
     */
    fun queryCloudPlayback(faceId: Long, startTime: Long, endTime: Long, pageAlmId: String?,
        vmSubscriber : HttpVMSubscriber<CloudPlaybackEntity>){
        vasManger.getEventListWithDeviceId(DeviceInfoCache.getCurrentDecimalDeviceId(), startTime, endTime,
            null, 50, pageAlmId, true, null, 0, 1, FaceEventsFilter(faceId, vmSubscriber))
    }

    /**
     * Keeps only the events whose faceIds hold faceId. The paging cursor moves to the page's last
     * event, kept or not, so the next page starts after this one.
     */
    private class FaceEventsFilter(private val faceId: Long, private val subscriber: SubscriberListener) :
        SubscriberListener {
        override fun onStart() {
            subscriber.onStart()
        }

        override fun onFail(e: Throwable) {
            subscriber.onFail(e)
        }

        override fun onSuccess(result: JsonObject) {
            val data = result.get("data")
            // Missing or non-object data leaves events null, so the result is forwarded untouched.
            val events = if (data != null && data.isJsonObject) data.asJsonObject.getAsJsonArray("list") else null
            if (events != null && events.size() > 0) {
                val lastAlarmId = events[events.size() - 1].asJsonObject.get("alarmId")
                if (lastAlarmId != null && !lastAlarmId.isJsonNull) {
                    AlbumCache.lastAlarmId = lastAlarmId.asString
                }
                val iterator = events.iterator()
                while (iterator.hasNext()) {
                    val faceIds = iterator.next().asJsonObject.getAsJsonArray("faceIds")
                    // An event with no faceIds array is dropped. For example, with faceId 12, an
                    // event holding [3, 12] stays and one holding [3] is removed.
                    if (faceIds == null || faceIds.none { it.asLong == faceId }) {
                        iterator.remove()
                    }
                }
            }
            // Receives the result after the removals. A page can arrive empty even though
            // AlbumCache has moved on.
            subscriber.onSuccess(result)
        }
    }
}
