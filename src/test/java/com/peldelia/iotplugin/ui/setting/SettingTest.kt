package com.peldelia.iotplugin.ui.setting

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenrevo.iotvideo.standin.StandInCamera
import com.google.gson.JsonParser
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.PluginStarted
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.ui.setting.deviceinfo.DeviceInfoFragment
import com.peldelia.iotplugin.ui.setting.deviceinfo.DeviceNetInfoFragment
import com.peldelia.iotplugin.ui.setting.frame.FrameFragment
import com.peldelia.iotplugin.entity.SettingItemEntity.SettingType
import com.peldelia.iotplugin.ui.widget.SwitchView
import com.peldelia.iotplugin.ui.widget.SwitchView.SwitchViewStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings hub of the seeded camera, its sharing permissions and info pages. */
@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /**
     * Both fields are replaced in setUp before every test.
     */
    private lateinit var host: HostService
    private lateinit var activity: SettingActivity

    private fun writable(name: String) = JsonParser.parseString(StandInCamera.of(CloudStandIn.DEV_ID).read(""))
        .asJsonObject["ProWritable"].asJsonObject[name].asJsonObject["setVal"].asInt

    /** As after the plug-in's start: the host's extras read, the SDK up with the camera's model, the owner signed in. */
    @Before
    fun setUp() {
        CloudStandIn.reset()
        ActivityManager2.getInstance().clearActivities()
        host = HostService.install(RuntimeEnvironment.getApplication())
        // The room list gives the location row its current room, Living, and its choices.
        PluginStarted.with("roomList=Living,Kitchen")
        // The SKIP_TAG_KEY extra opens the activity on the settings list fragment.
        activity = Robolectric.buildActivity(SettingActivity::class.java,
            Intent().putExtra("SKIP_TAG_KEY", "SETTING_FRAGMENT_TAG")).setup().get()
        // Tests start only once the LED switch has left its loading state, that is, after the
        // camera's value was read. The wait's result is not asserted here.
        HostSession.waitFor(5) { shown<SettingFragment>().row(SettingType.TYPE_OPTION_LED).switchStatus != SwitchViewStatus.SWITCH_LOADING }
    }

    /**
     * The last fragment the manager holds is taken as the one on screen; the cast fails if it is
     * not of type T.
     */
    private inline fun <reified T : Fragment> shown() = activity.supportFragmentManager.fragments.last() as T

    /** Clicks the view with this id in the row of this type, as a tap on the list would. */
    private fun tap(fragment: BasicSettingListFragment<*>, type: SettingType, id: Int) {
        // A missing type gives -1 and fails on the !! below. The scroll plus a settle lets the
        // row's holder be bound and laid out before it is looked up.
        val position = fragment.settingAdapter.data.indexOfFirst { it.settingType == type }
        fragment.viewBinding.rvSetting.scrollToPosition(position)
        HostSession.settle(1)
        fragment.viewBinding.rvSetting.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(id).performClick()
        // The longer settle after the click gives dialogs and camera writes time to start.
        HostSession.settle(2)
    }

    /**
     * Picks the confirm or cancel TextView of the latest dialog by its text; first() throws if
     * neither matches.
     */
    private fun dialogButton(text: String) = ShadowDialog.getLatestDialog().window!!.decorView
        .let { listOf(R.id.tv_confirm, R.id.tv_cancel).map { id -> it.findViewById<TextView>(id) } }
        .first { it.text == text }

    private fun hostCalls(function: String) = host.calls.filter { it.optString("functionName") == function }

    private fun BasicSettingListFragment<*>.row(type: SettingType) = settingAdapter.findEntity(type)!!

    /**
     * Maps a Boolean to the switch's on or off status, so expected values compare with a row's
     * switchStatus.
     */
    private fun switch(on: Boolean) = if (on) SwitchViewStatus.SWITCH_ON else SwitchViewStatus.SWITCH_OFF

    private fun unbindOnTheCloud() = CloudStandIn.post("/openapi/app/user/device/unbind",
        """{"accessToken":"${DeviceInfoCache.getGwAuthEntity().accessToken}","devId":"${CloudStandIn.DEV_ID}"}""")

    @Test
    fun theListShowsTheCameraAndARenameAndARoomMoveReachTheHost() {
        val settings = shown<SettingFragment>()
        val name = settings.row(SettingType.TYPE_BASIC_DEVICE_NAME)
        assertEquals("Camera", name.content)
        assertEquals("Living", settings.row(SettingType.TYPE_BASIC_DEVICE_LOCATION).content)
        // The LED switch shows on exactly when the camera's ledEn is 1.
        assertEquals(switch(writable("ledEn") == 1), settings.row(SettingType.TYPE_OPTION_LED).switchStatus)

        // The host refuses the first rename: the name stays; then it takes the second.
        for (answer in listOf("-1,refused,", "0,,")) {
            host.answers["setDeviceName"] = answer
            tap(settings, SettingType.TYPE_BASIC_DEVICE_NAME, R.id.settingJumpView)
            val editor = ShadowDialog.getLatestDialog()
            editor.findViewById<EditText>(R.id.input_dialog_name_et).setText("Porch")
            editor.findViewById<View>(R.id.tv_confirm).performClick()
            HostSession.settle(1)
        }
        assertEquals(listOf("Porch", "Porch"), hostCalls("setDeviceName").map { it.getString("deviceName") })
        assertEquals("Porch", name.content)
        assertEquals("Porch", DeviceInfoCache.requireDeviceInfo().deviceName)

        // A move to another of the host's rooms goes the same way.
        host.answers["setDeviceRoomName"] = "0,,"
        tap(settings, SettingType.TYPE_BASIC_DEVICE_LOCATION, R.id.settingJumpView)
        // Position 1 in the room dialog is Kitchen, the second room given at start.
        val rooms = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dlg_radio_recycler_view)
        rooms.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        HostSession.settle(1)
        assertEquals("Kitchen", hostCalls("setDeviceRoomName").single().getString("roomName"))
        assertEquals("Kitchen", settings.row(SettingType.TYPE_BASIC_DEVICE_LOCATION).content)
    }

    @Test
    fun theStatusLightSwitchWritesTheCamera() {
        val settings = shown<SettingFragment>()
        // Tapping flips ledEn between 0 and 1; starting from 0 the camera must end at 1 and the
        // switch at on.
        val ledEn = writable("ledEn")
        tap(settings, SettingType.TYPE_OPTION_LED, R.id.sv_switch)
        assertTrue(HostSession.waitFor(5) { writable("ledEn") == 1 - ledEn })
        assertEquals(switch(ledEn == 0), settings.row(SettingType.TYPE_OPTION_LED).switchStatus)
    }

    @Test
    fun deleteAsksThenUnbindsOnTheCloudDeletesOnTheHostAndClosesTheScreens() {
        host.answers["deleteDevice"] = "0,,"
        val settings = shown<SettingFragment>()
        tap(settings, SettingType.TYPE_DELETE_DEV, R.id.settingJumpView)
        // Cancel sends nothing to the host; only confirm leads to the deleteDevice call.
        dialogButton(activity.getString(R.string.basic_cancel)).performClick()
        HostSession.settle(1)
        assertTrue(hostCalls("deleteDevice").isEmpty())

        tap(settings, SettingType.TYPE_DELETE_DEV, R.id.settingJumpView)
        dialogButton(activity.getString(R.string.confirm)).performClick()
        // The activity finishing is the sign that the delete chain completed; deleteDevice carries
        // the seeded camera's host id.
        HostSession.waitFor(5) { activity.isFinishing }
        assertEquals("hw-cam-1", hostCalls("deleteDevice").single().getString("deviceId"))
        assertTrue(activity.isFinishing)
        // The cloud no longer holds the device for this owner.
        assertTrue(unbindOnTheCloud().contains("800001005"))
    }

    @Test
    fun aDeleteTheCloudRefusesLeavesTheDeviceAndItsScreens() {
        // The camera is unbound before the delete, so the plug-in's own unbind is refused. The
        // failure toast shows, deleteDevice is never called, and the screen stays open.
        unbindOnTheCloud()
        tap(shown<SettingFragment>(), SettingType.TYPE_DELETE_DEV, R.id.settingJumpView)
        dialogButton(activity.getString(R.string.confirm)).performClick()
        HostSession.waitFor(5) { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.delete_dev_failed),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.raltara.diplibrary.R.id.tvInfo).text)
        assertTrue(hostCalls("deleteDevice").isEmpty())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theSelfTestRunsOnOKAndItsSuccessShowsAsSuccess() {
        // The self test sits on the frame page, so that page is opened first.
        tap(shown<SettingFragment>(), SettingType.TYPE_OPTION_FRAME, R.id.settingJumpView)
        tap(shown<FrameFragment>(), SettingType.TYPE_OPTION_DEVICE_SELF_TEST, R.id.settingJumpView)
        dialogButton(activity.getString(R.string.action_confirm)).performClick()
        HostSession.waitFor(5) { ShadowToast.getLatestToast() != null }
        // Confirming writes 1 into the camera's ptzCheck action, and the success toast follows.
        assertEquals("1", StandInCamera.of(CloudStandIn.DEV_ID).read("Action.ptzCheck.stVal"))
        assertEquals(activity.getString(R.string.dp_info_set_success),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.raltara.diplibrary.R.id.tvInfo).text)
    }

    @Test
    fun aGuestsAdvancedPermissionIsWrittenAndReadBack() {
        val permission = writable("permission")
        tap(shown<SettingFragment>(), SettingType.TYPE_OPTION_SHARE_USER_MANAGER, R.id.settingJumpView)
        val sharing = shown<ShareUserManagerFragment>()
        // The base permission row is shown disabled; the advanced switch must match the camera's
        // permission value.
        assertFalse(sharing.row(SettingType.TYPE_SHARE_BASE_PERMISSIONS).enabled)
        assertTrue(HostSession.waitFor(5) { sharing.row(SettingType.TYPE_SHARE_ADVANCED_PERMISSIONS).switchStatus == switch(permission == 1) })

        // Flipping the switch writes 1 minus the old value; reopening the page after going back
        // reads the new value from the camera.
        tap(sharing, SettingType.TYPE_SHARE_ADVANCED_PERMISSIONS, R.id.sv_switch)
        assertTrue(HostSession.waitFor(5) { writable("permission") == 1 - permission })
        activity.onBackPressed()
        HostSession.settle(1)
        tap(shown<SettingFragment>(), SettingType.TYPE_OPTION_SHARE_USER_MANAGER, R.id.settingJumpView)
        assertTrue(HostSession.waitFor(5) {
            shown<ShareUserManagerFragment>().row(SettingType.TYPE_SHARE_ADVANCED_PERMISSIONS).switchStatus == switch(permission == 0) })

        // The camera goes off as the switch is tapped: the write fails, and the switch shows what the camera has.
        val again = shown<ShareUserManagerFragment>()
        val position = again.settingAdapter.data.indexOfFirst { it.settingType == SettingType.TYPE_SHARE_ADVANCED_PERMISSIONS }
        // The holder is looked up again on each use, because a rebind may replace the view.
        val view = { again.viewBinding.rvSetting.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<SwitchView>(R.id.sv_switch) }
        // With the camera offline, the write fails and the switch falls back to the value the
        // camera still holds.
        StandInCamera.of(CloudStandIn.DEV_ID).setOnline(false)
        view().performClick()
        HostSession.settle(2)
        assertEquals(switch(permission == 0), view().modeState)
        StandInCamera.of(CloudStandIn.DEV_ID).setOnline(true)
        HostSession.settle(1)
    }

    @Test
    fun aPageMadeFromASavedPageLeavesOutTheSavedPagesChildren() {
        val settings = shown<SettingFragment>()
        // A child fragment is added before the state is saved, so the saved state holds a child.
        settings.childFragmentManager.beginTransaction().add(Fragment(), "child").commitNow()
        val saved = activity.supportFragmentManager.saveFragmentInstanceState(settings)
        // A new SettingFragment built from that saved state must come up with no child fragments.
        val again = SettingFragment().apply { setInitialSavedState(saved) }
        activity.skipFragment(again, activity.getString(R.string.setting))
        HostSession.settle(1)
        assertEquals(emptyList<Fragment>(), again.childFragmentManager.fragments)
    }

    @Test
    fun theInfoPagesShowTheCamerasNetworkAndVersions() {
        activity.skipFragment(DeviceNetInfoFragment(), activity.getString(R.string.device_net_info))
        HostSession.settle(1)
        val net = shown<DeviceNetInfoFragment>().viewBinding
        assertTrue(HostSession.waitFor(5) { listOf("StandIn-WiFi", "80%", "-50dBm", "192.168.1.20", "02:00:00:00:00:01") ==
            listOf(net.tvWlanName, net.tvWifiStrength, net.tvRssi, net.tvIpAddress, net.tvMacAddress).map { it.getContent() } })
        // The copied text names each value by its row's title.
        net.idCopyTv.performClick()
        // The copied text is JSON-like: each value is keyed by its row's title string, as the IP
        // entry shows.
        val clipboard = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertTrue(clipboard.contains("\"${activity.getString(R.string.device_net_info_ip)}\":\"192.168.1.20\""))

        activity.skipFragment(DeviceInfoFragment(), activity.getString(R.string.device_info))
        HostSession.settle(1)
        val info = shown<DeviceInfoFragment>().viewBinding
        // The device info page shows the camera's serial number, firmware version and hardware
        // version.
        assertTrue(HostSession.waitFor(5) { listOf("STANDIN0001", "1.0.0", "1.0") ==
            listOf(info.tvSerialNumber, info.tvFirmwareVersion, info.tvHardwareVersion).map { it.getContent() } })
    }
}
