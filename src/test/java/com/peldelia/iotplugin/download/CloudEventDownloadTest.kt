package com.peldelia.iotplugin.download

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.IotSdkManager
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.download.event.DownloadEventEntity
import com.peldelia.iotplugin.download.event.DownloadEventMgr
import com.peldelia.iotplugin.download.event.DownloadEventObserver
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.ui.IoTMainActivity
import com.peldelia.iotplugin.ui.playback.PlaybackActivity
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackCache
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackFragment
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackInfoAdapter
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.time.Duration

/** A cloud event downloaded from the cloud page's list into the album. */
@RunWith(RobolectricTestRunner::class)
class CloudEventDownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds each controller built by open, so that closeScreens can pause, stop and destroy it
     * after the case.
     */
    private val screens = mutableListOf<ActivityController<*>>()
    /**
     * Status and progress pairs in the order the observer receives them; the assertions read only
     * the last one.
     */
    private val seen = mutableListOf<Pair<DownloadStatus, Float>>()
    /**
     * Lists the files in the record-video directory; the !! fails the test if that directory can't
     * be listed.
     */
    private val album get() = File(InsideFileTools.getRecordVideosPath()).listFiles()!!.toList()

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    @After
    fun closeScreens() {
        // Runs in reverse, so PlaybackActivity is torn down before the main activity it was opened
        // over.
        screens.asReversed().forEach { it.pause().stop().destroy() }
    }

    /** The host opens the plug-in (Wi-Fi, a mounted card) for a camera with paid cloud storage; the cloud page. */
    private fun openCloudPage(): CloudPlaybackFragment {
        CloudStandIn.reset()
        CloudStandIn.setPaid(CloudStandIn.DEV_ID, true)
        // With the flag cleared, the SDK registers again as it would in a fresh process, instead
        // of keeping the previous case's state.
        IotSdkManager.setInitialized(false)
        CloudPlaybackCache.clearAll()
        HostSession.onWifi(app)
        HostSession.cardMounted(app)
        // Each listed host call gets the same answer string.
        HostService.install(app).answers.putAll(listOf("getHmsCode", "setNotification", "sendCommand",
            "getNpsIntervalQuestions", "getDeviceFirmwareUpdateInfo").associateWith { "0,user-1," })
        val extras = HostSession.extras(listOf("accessId=acc1", "uuid=c006n01", "deviceId=hw-cam-1", "productId=25R1",
            "role=owner", "sn=PT25R1000001", "deviceName=Camera", "verifyId=a1b2c3d4", "cloudSettingType=1"))
        val main = open(IoTMainActivity::class.java, Intent(app, IoTMainActivity::class.java).putExtras(extras))
        // The agreement dialog shows only after the plug-in has started up, so the test waits for
        // its first checkbox before clicking.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.custom_title_cb) != null }
        val agreement = ShadowDialog.getLatestDialog()
        // Both boxes are ticked before save is clicked, since save comes last in the array.
        for (id in intArrayOf(R.id.custom_title_cb, R.id.privacy_title_cb, R.id.save_btn_wall_information_dialog)) {
            agreement.findViewById<View>(id).performClick()
        }
        // The monitor page appears only once the agreement is saved.
        waitFor { main.supportFragmentManager.findFragmentByTag("MonitorFragment") != null }
        val activity = open(PlaybackActivity::class.java, Intent().putExtras(extras))
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CloudPlaybackFragment>().first()
        // Uses the same test as videoEvent (alarm type bit 0x8000 set and a positive duration), so
        // indexOfFirst there can't return -1.
        waitFor { rows(fragment).any { it.alarmType and 0x8000L != 0L && it.duration > 0 } }
        return fragment
    }

    private fun rows(fragment: CloudPlaybackFragment) = (fragment.viewBinding.idEventRv.adapter as CloudPlaybackInfoAdapter).data

    /** The first video event of the list, whose download this test follows as its list item does. */
    private fun videoEvent(fragment: CloudPlaybackFragment): Int {
        val rows = rows(fragment)
        val position = rows.indexOfFirst { it.alarmType and 0x8000L != 0L && it.duration > 0 }
        // The observer is keyed by alarmId; an event without an id fails on the !!.
        DownloadEventMgr.addObserver(rows[position].alarmId!!, object : DownloadEventObserver {
            override fun onDownloadEvent(entity: DownloadEventEntity) {
                seen.add(entity.downloadStatus to entity.downloadProgress)
            }
        })
        return position
    }

    /** The event's m3u8 address, as the cloud gives it to the app. */
    private fun address(event: PlaybackInfoEntity): String {
        val body = """{"accessId":"${DeviceInfoCache.getAccessIdString()}","devId":"${CloudStandIn.DEV_ID}",
            |"startTime":${event.startTime},"endTime":${event.endTime}}""".trimMargin()
        // Reads data.url from the cloud's JSON answer, which is the m3u8 address the download
        // works from.
        return JsonParser.parseString(CloudStandIn.post("/vas/playback/play", body)).asJsonObject["data"].asJsonObject["url"].asString
    }

    /** Runs the main thread as time passes (HostSession.settle) until [done], for at most 20 s. */
    private fun waitFor(done: () -> Boolean) {
        // Runs up to 200 rounds, each with 100 ms of real sleep for background threads and 100 ms
        // of main-looper time, so about 20 s at most. Once done holds, the remaining rounds
        // neither sleep nor advance time. If done never holds, the method simply returns and the
        // caller's assertion fails.
        repeat(200) {
            if (!done()) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
        // A final idle runs anything already posted to the main thread before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun settleUntil(status: DownloadStatus) = waitFor { seen.lastOrNull()?.first == status }

    /**
     * The toast uses a custom view from the dialog library; a toast with no view fails on the !!.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.raltara.diplibrary.R.id.tvInfo).text

    @Test
    fun downloadFromTheListJoinsTheServedSegmentsIntoOneAlbumVideo() {
        val fragment = openCloudPage()
        val list = fragment.viewBinding.idEventRv
        val position = videoEvent(fragment)
        val event = (list.adapter as CloudPlaybackInfoAdapter).data[position]
        // Measures the list 720 px wide and up to 4000 px tall so that rows are bound; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ivDownload).performClick()
        // The list empties (another day picked) before the cloud answers the download request.
        (list.adapter as CloudPlaybackInfoAdapter).setList(emptyList())
        settleUntil(DownloadStatus.FINISH)

        // The download part weighs 99 of 100; FINISH, after the join, is the rest. The list item says so.
        assertEquals(DownloadStatus.FINISH to 99f, seen.last())
        assertEquals(app.getString(R.string.over_time_download), toast())
        // Fetches the playlist again and keeps the lines that start with http, which are the
        // segment URLs.
        val segments = URL(address(event)).readText().lines().filter { it.startsWith("http") }
        assertEquals(3, segments.size)
        // The single album file must equal the segments' bytes joined in playlist order.
        assertArrayEquals(segments.map { URL(it).readBytes() }.reduce(ByteArray::plus), album.single().readBytes())
        // The last MediaStore insert records the video's MIME type.
        assertEquals("video/mp4", shadowOf(app.contentResolver).insertStatements.last().contentValues
            .getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertFalse(DownloadEventMgr.isDownloadTaskExist(event.alarmId!!))
    }

    @Test
    fun aSecondDownloadOfAnEventIsRefusedAndLostSegmentsEndTheTaskAsAnError() {
        val fragment = openCloudPage()
        val event = (fragment.viewBinding.idEventRv.adapter as CloudPlaybackInfoAdapter).data[videoEvent(fragment)]
        val url = address(event)
        // The cloud storage lapses once the address is given: the video is no longer kept, so every segment fails.
        CloudStandIn.setPaid(CloudStandIn.DEV_ID, false)
        // The second add with the same alarmId is refused, and a toast says the download is
        // already running.
        DownloadEventMgr.addDownloadTask(url, event.alarmId!!)
        DownloadEventMgr.addDownloadTask(url, event.alarmId!!)
        assertEquals(app.getString(R.string.iotplugin_download_video_is_downloading), toast())
        settleUntil(DownloadStatus.ERROR)

        assertEquals(DownloadStatus.ERROR, seen.last().first)
        assertEquals(app.getString(R.string.notfound_media_files), toast())
        // A failed download leaves no partial file in the album.
        assertEquals(emptyList<File>(), album)
        assertFalse(DownloadEventMgr.isDownloadTaskExist(event.alarmId!!))
    }
}
