package com.peldelia.iotplugin.download

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.IotSdkManager
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.download.event.DownloadEventEntity
import com.peldelia.iotplugin.download.event.DownloadEventMgr
import com.peldelia.iotplugin.download.event.DownloadEventObserver
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.ui.IoTMainActivity
import com.peldelia.iotplugin.ui.playback.PlaybackActivity
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackCache
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackFragment
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackInfoAdapter
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CloudEventDownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val extras = HostSession.extras(listOf("accessId=acc1", "uuid=c006l01", "deviceId=hw-cam-1", "productId=25R1",
        "role=owner", "sn=PT25R1000001", "deviceName=Camera", "verifyId=a1b2c3d4", "cloudSettingType=1"))
    private val screens = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    @After
    fun closeScreens() {
        screens.asReversed().forEach { it.pause().stop().destroy() }
    }

    @Test
    fun explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        org.robolectric.shadows.ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 50_000, 50_000)
        CloudStandIn.reset()
        CloudStandIn.setPaid(CloudStandIn.DEV_ID, true)
        IotSdkManager.setInitialized(false)
        CloudPlaybackCache.clearAll()
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        val host = HostService.install(app)
        host.answers["getHmsCode"] = "0,user-1,"
        for (call in listOf("setNotification", "sendCommand", "getNpsIntervalQuestions", "getDeviceFirmwareUpdateInfo")) {
            host.answers[call] = "0,ok,"
        }
        open(IoTMainActivity::class.java, Intent(app, IoTMainActivity::class.java).putExtras(extras))
        HostSession.settle(3)
        val agreement = ShadowDialog.getLatestDialog()
        for (id in intArrayOf(R.id.custom_title_cb, R.id.privacy_title_cb, R.id.save_btn_wall_information_dialog)) {
            agreement.findViewById<View>(id).performClick()
        }
        HostSession.settle(3)
        val activity = open(PlaybackActivity::class.java, Intent().putExtras(extras))
        HostSession.settle(3)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CloudPlaybackFragment>().first()
        val rv = fragment.viewBinding.idEventRv
        val rows = (rv.adapter as CloudPlaybackInfoAdapter).data
        println("ROWS " + rows.map { "${it.alarmId} ${it.alarmType} ${it.duration}" })
        val picked = rows.indexOfFirst { it.alarmType and 0x8000L != 0L && it.duration > 0 }
        val alarmId = rows[picked].alarmId!!
        val seen = mutableListOf<String>()
        DownloadEventMgr.addObserver(alarmId, object : DownloadEventObserver {
            override fun onDownloadEvent(entity: DownloadEventEntity) { seen.add("${entity.downloadStatus} ${entity.downloadProgress}") }
        })
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 720, rv.measuredHeight)
        rv.findViewHolderForAdapterPosition(picked)!!.itemView.findViewById<View>(R.id.ivDownload).performClick()
        HostSession.settle(8)
        println("SEEN $seen")
        println("ALBUM " + File(InsideFileTools.getRecordVideosPath()).listFiles()?.map { "${it.name} ${it.length()}" })
    }
}
