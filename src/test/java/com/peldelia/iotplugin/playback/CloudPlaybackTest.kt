package com.peldelia.iotplugin.playback

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrevo.iotvideo.standin.StandInCamera
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.host.HostSession.waitFor
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.IotSdkManager
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.IoTMainActivity
import com.peldelia.iotplugin.ui.main.MainFragment
import com.peldelia.iotplugin.ui.playback.AlarmChooseActivity
import com.peldelia.iotplugin.ui.playback.ChooseAdapter
import com.peldelia.iotplugin.ui.playback.PlaybackActivity
import com.peldelia.iotplugin.ui.playback.ScrollDateAdapter
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackCache
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackFragment
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackInfoAdapter
import com.peldelia.iotplugin.ui.playback.cloud.FilterEventAdapter
import com.peldelia.iotplugin.ui.playback.service.CloudServiceSetActivity
import com.peldelia.iotplugin.ui.webview.WebViewActivity
import com.peldelia.iotplugin.ui.widget.SwitchView
import com.peldelia.iotplugin.ui.widget.player.IjkPlayerLayout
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

/** Cloud playback on page 0, picking events to delete, cloud service settings. */
@RunWith(RobolectricTestRunner::class)
class CloudPlaybackTest {
    private val app = RuntimeEnvironment.getApplication()
    private val extras = HostSession.extras(listOf("accessId=acc1", "uuid=c006n01", "deviceId=hw-cam-1", "productId=25R1",
        "role=owner", "sn=PT25R1000001", "deviceName=Camera", "verifyId=a1b2c3d4", "cloudSettingType=1"))
    private val screens = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    /** The screens close as the plug-in's process would end, so the next case starts afresh. */
    @After
    fun closeScreens() {
        screens.asReversed().forEach { it.pause().stop().destroy() }
    }

    /** The host opens the plug-in on Wi-Fi and the user agrees, as after the README's start (a new process). */
    private fun startPlugin(paid: Boolean) {
        CloudStandIn.reset()
        CloudStandIn.setPaid(CloudStandIn.DEV_ID, paid)
        IotSdkManager.setInitialized(false)
        CloudPlaybackCache.clearAll()
        HostSession.onWifi(app)
        val host = HostService.install(app)
        host.answers["getHmsCode"] = "0,user-1,"
        for (call in listOf("setNotification", "sendCommand", "getNpsIntervalQuestions", "getDeviceFirmwareUpdateInfo")) {
            host.answers[call] = "0,ok,"
        }
        val main = open(IoTMainActivity::class.java, Intent(app, IoTMainActivity::class.java).putExtras(extras))
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.save_btn_wall_information_dialog) != null })
        val agreement = ShadowDialog.getLatestDialog()
        for (id in intArrayOf(R.id.custom_title_cb, R.id.privacy_title_cb, R.id.save_btn_wall_information_dialog)) {
            agreement.findViewById<View>(id).performClick()
        }
        assertTrue(waitFor { main.supportFragmentManager.findFragmentByTag("MainFragment") != null })
    }

    /** Playback opens on the cloud page, which lists its first events. */
    private fun openCloudPage(): CloudPlaybackFragment {
        val activity = open(PlaybackActivity::class.java, Intent().putExtras(extras))
        return activity.supportFragmentManager.fragments.filterIsInstance<CloudPlaybackFragment>().first()
            .also { fragment -> assertTrue(waitFor { events(fragment).isNotEmpty() }) }
    }

    private fun RecyclerView.item(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 720, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun events(fragment: CloudPlaybackFragment) = (fragment.viewBinding.idEventRv.adapter as CloudPlaybackInfoAdapter).data

    /** The camera's events as the cloud holds them now, newest first. */
    private fun cloudEvents(): List<JsonObject> {
        val body = """{"accessId":"${DeviceInfoCache.getAccessIdString()}","devId":"${CloudStandIn.DEV_ID}","startTime":0,
            |"endTime":${System.currentTimeMillis() / 1000},"pageSize":100}""".trimMargin()
        val list = JsonParser.parseString(CloudStandIn.post("/vas/event/list", body)).asJsonObject["data"].asJsonObject["list"]
        return list.asJsonArray.map { it.asJsonObject }
    }

    private fun dayOf(event: JsonObject) = TimeTools.getTimeLength13(event["startTime"].asLong)

    /** Picks the day on the date strip; the list shows the cloud's events of that day. */
    private fun showDay(fragment: CloudPlaybackFragment, day: Long) {
        val dates = fragment.viewBinding.idDateView
        // The user picks a day once the page's own play has begun: the page doesn't drop a late answer for the
        // event it asked for first, whose play would take the ruler, and so the list, back to its day.
        val player = fragment.requireView().findViewById<IjkPlayerLayout>(R.id.id_iot_player_view)
        assertTrue(waitFor { player.currentPlayStatus == IjkPlayerLayout.STATE_PLAYING })
        assertTrue(waitFor { (dates.adapter as ScrollDateAdapter).data.any { it.currentTime == day } })
        val position = (dates.adapter as ScrollDateAdapter).data.indexOfFirst { it.currentTime == day }
        dates.item(position).performClick()
        val ofDay = cloudEvents().filter { dayOf(it) == day }.map { it["alarmId"].asString }
        assertTrue(waitFor { events(fragment).map { it.alarmId } == ofDay })
        // The page drops a load of the same day within 200 ms of the last (CloudPlaybackUIHelper): the user goes on a moment later.
        HostSession.settle(1)
    }

    @Test
    fun unpaidCameraShowsTheOpenCloudPrompt() {
        startPlugin(paid = false)
        // The home pane lists today's events, newest first.
        val home = (screens[0].get() as IoTMainActivity).supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment
        val today = TimeTools.getTimeLength13(System.currentTimeMillis())
        val listed = cloudEvents().filter { dayOf(it) == today }.map { it["alarmId"].asString }
        assertTrue(waitFor { (home.viewBinding.idRecycleView.adapter as CloudPlaybackInfoAdapter).data.map { it.alarmId } == listed })

        val fragment = openCloudPage()
        val root = fragment.requireView()

        // The newest event is listed, but its video is not kept: its picture shows with the prompt to open cloud
        // storage, whose link opens the plans.
        assertEquals(cloudEvents().first()["alarmId"].asString, events(fragment).first().alarmId)
        assertTrue(waitFor { root.findViewById<View>(R.id.id_cloud_overdue_layout).visibility == View.VISIBLE
            && root.findViewById<View>(R.id.id_free_layout).visibility == View.VISIBLE
            && fragment.viewBinding.idTimeRuleView.visibility == View.GONE })
        val hint = root.findViewById<TextView>(R.id.id_storage_hint_tv)
        while (shadowOf(app).nextStartedActivity != null) continue
        (hint.text as Spanned).getSpans(0, hint.text.length, ClickableSpan::class.java).single().onClick(hint)
        assertEquals(WebViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun paidDayListsItsEventsPlaysThePickedOneAndFiltersByType() {
        startPlugin(paid = true)
        val fragment = openCloudPage()
        // The day of the newest scene-linkage event (0x20) also holds an event of another type.
        val all = cloudEvents()
        val day = dayOf(all.first { it["alarmType"].asLong and 0x20L != 0L })
        showDay(fragment, day)
        val ofDay = all.filter { dayOf(it) == day }

        // Picking a video event asks for its m3u8, and the player opens it: its length is the event's.
        val rows = events(fragment)
        val picked = rows.indexOfLast { it.alarmType and 0x8000L != 0L }
        fragment.viewBinding.idEventRv.item(picked).findViewById<View>(R.id.cl_container).performClick()
        val player = fragment.requireView().findViewById<IjkPlayerLayout>(R.id.id_iot_player_view)
        val length = (rows[picked].endTime - rows[picked].startTime) * 1000
        assertTrue(waitFor { player.currentPlayStatus == IjkPlayerLayout.STATE_PLAYING && player.duration == length })
        // The rulers follow the date being played.
        val ruler = TimeTools.timeToTimeZoneMinus(fragment.viewBinding.idTimeRuleView.currentMillisTime) / 1000
        assertTrue(ruler in rows[picked].startTime..rows[picked].endTime)

        // The play may have loaded the day again: the user filters a moment later, as after showDay.
        HostSession.settle(1)
        fragment.viewBinding.idFilterEventLayout.performClick()
        val filters = fragment.viewBinding.idFilterEventContentLayout.idEventFilterRv
        val sceneLinkage = (filters.adapter as FilterEventAdapter).data.indexOfFirst { it.id == 3 }
        filters.item(sceneLinkage).performClick()
        val linked = ofDay.filter { it["alarmType"].asLong and 0x20L != 0L }.map { it["alarmId"].asString }
        assertTrue(waitFor { events(fragment).map { it.alarmId } == linked })
    }

    @Test
    fun eventsPickedInAlarmChooseAreDeletedFromTheCloudAndTheList() {
        startPlugin(paid = true)
        val fragment = openCloudPage()
        showDay(fragment, TimeTools.getTimeLength13(System.currentTimeMillis()) - 86400000)
        val picked = events(fragment).take(2).map { it.alarmId }
        // A long press opens the choice of every event loaded so far; the two picked are marked and deleted.
        fragment.viewBinding.idEventRv.item(0).findViewById<View>(R.id.cl_container).performLongClick()
        val choose = open(AlarmChooseActivity::class.java, shadowOf(app).nextStartedActivity)
        val rows = choose.findViewById<RecyclerView>(R.id.id_rv)
        (rows.adapter as ChooseAdapter).data.withIndex().filter { it.value.alarmId in picked }.forEach {
            rows.item(it.index).findViewById<View>(R.id.item_iv).performClick()
        }
        choose.findViewById<View>(R.id.id_del_iv).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()

        assertTrue(waitFor { choose.isFinishing && events(fragment).none { it.alarmId in picked } })
        assertTrue(cloudEvents().none { it["alarmId"].asString in picked })
    }

    @Test
    fun cloudServiceSettingsWriteTheUploadSwitchToTheCameraAndClearTheRecords() {
        startPlugin(paid = true)
        val camera = { JsonParser.parseString(StandInCamera.of(CloudStandIn.DEV_ID).read("ProWritable._cloudStoage")).asJsonObject }
        val pause = camera()["setVal"].asJsonObject["pause"].asInt
        val settings = open(CloudServiceSetActivity::class.java, Intent(app, CloudServiceSetActivity::class.java))
        val switch = settings.findViewById<SwitchView>(R.id.sv_cloud_on_off)
        assertTrue(waitFor { switch.modeState != SwitchView.SwitchViewStatus.SWITCH_LOADING })
        switch.performClick()
        assertTrue(waitFor { camera()["setVal"].asJsonObject["pause"].asInt == if (pause == 0) 1 else 0 })

        // The owner clears the records: the cloud keeps no event.
        settings.findViewById<View>(R.id.id_rl_clear_cloud_msg).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(waitFor { cloudEvents().isEmpty() })

        // The camera goes off as the switch is tapped: the write fails, and the switch shows what it showed before.
        assertTrue(waitFor { switch.modeState != SwitchView.SwitchViewStatus.SWITCH_LOADING })
        val shown = switch.modeState
        StandInCamera.of(CloudStandIn.DEV_ID).setOnline(false)
        switch.performClick()
        assertTrue(waitFor { switch.modeState != SwitchView.SwitchViewStatus.SWITCH_LOADING })
        assertEquals(shown, switch.modeState)
        StandInCamera.of(CloudStandIn.DEV_ID).setOnline(true)
        HostSession.settle(1)
    }
}
