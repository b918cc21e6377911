package com.peldelia.iotplugin.ui.aialbum

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenrevo.iotvideo.messagemgr.MessageMgr
import com.fenrevo.iotvideo.standin.StandInCamera
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.fenrevo.iotvideo.vas.VasMgr
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.host.HostSession.waitFor
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.IotSdkManager
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.FaceInfoCache
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.entity.CloudPlaybackEntity
import com.peldelia.iotplugin.entity.FaceInfoEntity
import com.peldelia.iotplugin.ui.IoTMainActivity
import com.peldelia.iotplugin.ui.aialbum.eventplayer.AiEventPlayerActivity
import com.peldelia.iotplugin.ui.aialbum.facediscern.AiFaceDiscernFragment
import com.peldelia.iotplugin.ui.aialbum.facemanager.AiFaceManagerActivity
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The AI face album over the cloud's faces (Anna 1001 known, Ben 1002 unfamiliar) and their events. */
@RunWith(RobolectricTestRunner::class)
class AiFaceAlbumTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every screen a test opens, in opening order.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    @After
    fun closeScreens() {
        // Reversed, so screens opened later are torn down before the ones beneath them.
        screens.asReversed().forEach { it.pause().stop().destroy() }
    }

    /** The README's start, then face recognition turned on: the home pane has fetched the camera's faces. */
    private fun startPlugin() {
        CloudStandIn.reset()
        // The album lists events whose video the cloud still keeps: paid cloud storage only.
        CloudStandIn.setPaid(CloudStandIn.DEV_ID, true)
        StandInCamera.reset()
        // Clears the SDK's initialized flag, so each test's start initializes it again.
        IotSdkManager.setInitialized(false)
        HostService.install(app).answers["getHmsCode"] = "0,user-1,"
        open(IoTMainActivity::class.java, Intent().putExtras(HostSession.extras(listOf("accessId=acc1", "uuid=c006n01",
            "deviceId=hw-cam-1", "productId=25R1", "role=owner", "sn=PT25R1000001", "verifyId=a1b2c3d4", "cloudSettingType=1"))))
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.save_btn_wall_information_dialog) != null })
        val agreement = ShadowDialog.getLatestDialog()
        // Ticks both boxes, then saves.
        for (id in intArrayOf(R.id.custom_title_cb, R.id.privacy_title_cb, R.id.save_btn_wall_information_dialog)) {
            agreement.findViewById<View>(id).performClick()
        }
        // The camera takes the write once the SDK's link to it is up.
        assertTrue(waitFor { MessageMgr.getSdkStatus() == StandInCamera.LINK_ONLINE })
        StandInCamera.of(CloudStandIn.DEV_ID).write("ProWritable.guardParm.setVal.faceDetEn", "1")
        // Done once faces are cached and the device model shows face detection on.
        assertTrue(waitFor { FaceInfoCache.getCachedFaces().isNotEmpty()
            && DeviceManager.getModelInfo()?.writable?.guardParm?.param?.faceDet == 1 })
    }

    /**
     * Measures the list at an exact 720 px width and up to 4000 px height, then lays it out so
     * view holders exist; a position outside that area has none, and the !! throws.
     */
    private fun RecyclerView.item(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 720, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun names(list: RecyclerView) = (list.adapter as AiFaceAdapter).data.map(FaceInfoEntity::markName)

    /**
     * Flattens the day groups into alarm ids in display order.
     */
    private fun alarmIds(list: RecyclerView) = (list.adapter as AiFaceEventAdapter).data.flatMap { day -> day.list.map { it.alarmId } }

    /** The cloud's events of a face, newest first. */
    private fun cloudEventsOf(faceId: Long): List<String> {
        // trimMargin strips the margin marker; the query spans from 0 to now in seconds, capped at
        // 100 events.
        val body = """{"accessId":"${DeviceInfoCache.getAccessIdString()}","devId":"${CloudStandIn.DEV_ID}","startTime":0,
            |"endTime":${System.currentTimeMillis() / 1000},"pageSize":100}""".trimMargin()
        val list = JsonParser.parseString(CloudStandIn.post("/vas/event/list", body)).asJsonObject["data"].asJsonObject["list"]
        // Keeps the events whose faceIds include the face, in the cloud's order.
        return list.asJsonArray.map { it.asJsonObject }.filter { e -> e["faceIds"].asJsonArray.any { it.asLong == faceId } }
            .map { it["alarmId"].asString }
    }

    @Test
    fun facesFilterEventsAndOpenThePlayer() {
        startPlugin()
        val manager = open(AiFaceManagerActivity::class.java)
        assertEquals(listOf("Anna"), names(manager.viewBinding.idFaceRv))
        assertEquals(listOf("Ben"), names(manager.viewBinding.idUnfamiliarFaceRv))

        val album = open(AiAlbumActivity::class.java)
        val fragment = album.supportFragmentManager.fragments.filterIsInstance<AiFaceDiscernFragment>().first()
        val faces = fragment.viewBinding.idFaceRv
        // The album list starts with the All and Strange entries, so index 2 below is the first
        // known face.
        assertEquals(listOf(app.getString(R.string.all), app.getString(R.string.strange), "Anna"), names(faces))
        val events = fragment.viewBinding.idFaceEventRv
        assertTrue(waitFor { alarmIds(events).isNotEmpty() })
        faces.item(2).findViewById<View>(R.id.id_glide_iv).performClick()
        // Anna's events only, grouped by day, newest day first.
        val anna = cloudEventsOf(1001)
        assertTrue(waitFor { alarmIds(events) == anna })
        val days = (events.adapter as AiFaceEventAdapter).data.map { it.time }
        // Day groups must already be sorted newest first.
        assertEquals(days.sortedDescending(), days)

        // A day's pictures are made off the main thread and come in after its row.
        assertTrue(waitFor { events.item(0).findViewById<View>(R.id.id_img_iv) != null })
        events.item(0).findViewById<View>(R.id.id_img_iv).performClick()
        val play = shadowOf(app).nextStartedActivity
        assertEquals(cloudEventsOf(1001)[0], play.getStringExtra("alarm_id"))
        // The player also receives the chosen face's id.
        assertEquals(1001L, play.getLongExtra("face_Id", -1))
        val player = open(AiEventPlayerActivity::class.java, play)
        assertTrue(waitFor { alarmIds(player.viewBinding.idFaceEventRv) == anna })
    }

    /** Scrolling hands a day's row to another day, here twice before its pictures land: it shows that day's pictures, each once. */
    @Test
    fun aReusedDayRowShowsOnlyItsNewDaysPictures() {
        startPlugin()
        val album = open(AiAlbumActivity::class.java)
        val fragment = album.supportFragmentManager.fragments.filterIsInstance<AiFaceDiscernFragment>().first()
        val events = fragment.viewBinding.idFaceEventRv
        assertTrue(waitFor { alarmIds(events).isNotEmpty() })
        fragment.viewBinding.idFaceRv.item(2).findViewById<View>(R.id.id_glide_iv).performClick()
        assertTrue(waitFor { alarmIds(events) == cloudEventsOf(1001) })
        val adapter = events.adapter as AiFaceEventAdapter
        val pictures = events.item(0).findViewById<ViewGroup>(R.id.id_pic_container)
        // Waits for the first day's pictures to match its event count before the row is reused.
        assertTrue(waitFor { pictures.childCount == adapter.data[0].list.size })

        val row = events.findViewHolderForAdapterPosition(0) as BaseViewHolder
        // Binding the same holder to day 1 twice before its pictures arrive is the reuse case
        // under test.
        adapter.bindViewHolder(row, 1)
        adapter.bindViewHolder(row, 1)
        // Lets the off-thread picture work finish.
        HostSession.settle(1)
        // Clicking each picture and reading the alarm id it opens checks order and count, so
        // leftovers from day 0 or duplicates would make the lists differ.
        val shown = (0 until pictures.childCount).map {
            pictures.getChildAt(it).findViewById<View>(R.id.id_img_iv).performClick()
            shadowOf(app).nextStartedActivity.getStringExtra("alarm_id")
        }
        assertEquals(adapter.data[1].list.map { it.alarmId }, shown)
    }

    /** Runs one of VasService's face calls and gives the cloud's answer code. */
    private fun call(request: (SubscriberListener) -> Unit): Int {
        // -1 marks no answer; onFail leaves it, so after waitFor times out the call returns -1.
        var code = -1
        request(object : SubscriberListener {
            override fun onStart() {}
            override fun onSuccess(result: JsonObject) { code = result["code"].asInt }
            override fun onFail(e: Throwable) {}
        })
        waitFor { code != -1 }
        return code
    }

    /** Anna's events as AiAlbumManger asks the cloud for them. */
    private fun eventsOfAnna(): List<String> {
        val subscriber = HttpVMSubscriber(CloudPlaybackEntity::class.java)
        val now = System.currentTimeMillis() / 1000
        // A seven-day window ending now: 7 × 86,400 = 604,800 seconds.
        AiAlbumManger().queryCloudPlayback(1001, now - 7 * 86400, now, null, subscriber)
        waitFor { subscriber.mutableLiveData.value != null }
        return subscriber.mutableLiveData.value!!.data!!.list.map { it.alarmId!! }
    }

    /** No screen of the plug-in renames, merges or deletes a face: these are the SDK's VasService calls. */
    @Test
    fun renameMergeAndDeleteReachTheCloud() {
        startPlugin()
        val vas = VasMgr.getVasService()
        val accessId = DeviceInfoCache.getAccessIdString()
        // A lambda, so each call fetches the cloud's current face names with a plain GET.
        val faces = { JsonParser.parseString(java.net.URL("${CloudStandIn.URL}/vas/aiface/list?accessId=$accessId&devId=${CloudStandIn.DEV_ID}")
            .readText()).asJsonObject["data"].asJsonObject["faces"].asJsonArray.map { it.asJsonObject["markName"].asString } }
        assertEquals(0, call { vas.updateFaceInfo(accessId, CloudStandIn.DEV_ID, 1002, "Bob", "", it) })
        assertEquals(listOf("Anna", "Bob"), faces())

        // The expected union of both faces' events, with duplicates removed, sorted descending as
        // strings.
        val both = (cloudEventsOf(1001) + cloudEventsOf(1002)).distinct().sortedDescending()
        // Called with 1002 then 1001; afterwards only face 1001's name remains, and its query
        // returns the union.
        assertEquals(0, call { vas.mergeFaceInfo(accessId, CloudStandIn.DEV_ID, 1002, 1001, it) })
        assertEquals(listOf("Anna"), faces())
        assertEquals(both, eventsOfAnna())

        assertEquals(0, call { vas.delFaceInfo(accessId, CloudStandIn.DEV_ID, 1001, it) })
        assertEquals(emptyList<String>(), faces())
        assertEquals(emptyList<String>(), eventsOfAnna())
    }
}
