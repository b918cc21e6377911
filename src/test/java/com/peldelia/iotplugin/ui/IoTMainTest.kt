package com.peldelia.iotplugin.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.host.HostSession.waitFor
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.aidlservice.RemoteControlService
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.ui.main.MainFragment
import com.peldelia.iotplugin.ui.main.control.ControlFragment
import com.peldelia.iotplugin.ui.main.operation.OperationFragment
import com.peldelia.iotplugin.ui.playback.PlaybackActivity
import com.peldelia.iotplugin.ui.setting.SettingActivity
import com.peldelia.iotplugin.ui.widget.dialog.AgreementDialog
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.dialog.SystemNoticeDialog
import com.peldelia.iotplugin.ui.widget.dialog.UserCenterDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The host opens IoTMainActivity for the seeded owner's camera. */
@RunWith(RobolectricTestRunner::class)
class IoTMainTest {
    /**
     * A getter, so the current application is read on every use.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var host: HostService
    /**
     * The device the host opens; the extras a test passes to open are appended after these.
     */
    private val camera = listOf("accessId=acc1", "uuid=c006n01", "deviceId=hw-cam-1", "productId=25R1",
        "role=owner", "sn=PT25R1000001", "deviceName=Camera", "verifyId=a1b2c3d4", "cloudSettingType=1")

    @Before
    fun setUp() {
        CloudStandIn.reset()
        ActivityManager2.getInstance().clearActivities()
        host = HostService.install(app)
        // Answers are keyed by function name; each value is a comma-separated string whose first
        // field is the status the activity branches on.
        host.answers.putAll(mapOf("getHmsCode" to "0,user-1,", "setNotification" to "0,,", "sendCommand" to "0,,",
            "getDeviceFirmwareUpdateInfo" to "0,,"))
    }

    /** The plug-in's commands are static: this case's screens leave them, as the plug-in's exit does. */
    @After
    fun tearDown() = ActivityManager2.getInstance().removeAllActivity(false, this)

    private fun open(vararg extras: String): IoTMainActivity {
        val intent = Intent(app, IoTMainActivity::class.java).putExtras(HostSession.extras(camera + extras))
        return Robolectric.buildActivity(IoTMainActivity::class.java, intent).setup().get()
    }

    /** The user ticks the first box of the privacy agreement and agrees; the SDK comes up. */
    private fun agree(activity: IoTMainActivity) {
        // The safe cast yields null while any other dialog is the latest, so the wait lasts until
        // the agreement itself is showing.
        assertTrue(waitFor { (ShadowDialog.getLatestDialog() as? AgreementDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.custom_title_cb).performClick()
        dialog.findViewById<View>(R.id.save_btn_wall_information_dialog).performClick()
        // The SDK is up once the private iotInited flag is true.
        assertTrue(waitFor { field<Boolean>(activity, "iotInited") == true })
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so a second call sees only
     * later starts, or null.
     */
    private fun started(activity: IoTMainActivity) = shadowOf(activity).nextStartedActivity

    /**
     * The cast is unchecked; a wrong name throws NoSuchFieldException, and a field that is still
     * unset gives null.
     */
    private fun <T> field(activity: IoTMainActivity, name: String): T? =
        IoTMainActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(activity) as T?

    /** Acts as the renderer: the page in the web view has loaded. */
    private fun loaded(webView: WebView): String {
        // Progress 100 through the web view's chrome client is the signal the dialogs wait for
        // before they show; the URL tells which page they loaded.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        return shadowOf(webView).lastLoadedUrl
    }

    @Test
    fun firstOpenAgreesPrivacyThenShowsMonitorHomePaneAndTheCloudsNotice() {
        val activity = open()
        agree(activity)
        val fragments = activity.supportFragmentManager
        assertTrue(fragments.findFragmentByTag("MonitorFragment")!!.isAdded)
        val home = fragments.findFragmentByTag("MainFragment") as MainFragment
        // The home pager holds two pages, the control and operation fragments checked next.
        assertEquals(2, home.viewBinding.idViewPager.adapter!!.count)
        assertTrue(fragments.fragments.any { it is ControlFragment } && fragments.fragments.any { it is OperationFragment })
        assertTrue(waitFor { home.viewBinding.idLoadLayout.idRootLayout.visibility == View.GONE })

        // No user-centre message: the cloud's system notice pops up once its page has loaded.
        assertTrue(waitFor { field<SystemNoticeDialog>(activity, "systemNoticeDialog") != null })
        val notice = field<SystemNoticeDialog>(activity, "systemNoticeDialog")!!
        assertTrue(loaded(notice.commWebView.webView).endsWith("/h5/notice/1.html"))
        assertTrue(notice.isShowing)
    }

    @Test
    fun aUserCentreMessageShowsInsteadOfTheNotices() {
        // Seeds a message for user-1, the same user the host's auth code names.
        CloudStandIn.post("/stand-in/usermsg", """{"authInfo":"user-1","msgType":"VssExpiringRemind","showWay":"1"}""")
        val activity = open()
        agree(activity)
        assertTrue(waitFor { field<UserCenterDialog>(activity, "userCenterDialog") != null })
        val dialog = field<UserCenterDialog>(activity, "userCenterDialog")!!
        assertTrue(loaded(dialog.commWebView.webView).endsWith("/pages/protocol/purchase_1.html"))
        // The notice dialog is never created when a user-centre message is shown.
        assertNull(field<Any>(activity, "systemNoticeDialog"))
    }

    @Test
    fun authStatusBranches() {
        // 100: the gw auth is only verified, and the SDK comes up before the privacy check.
        host.answers["getHmsCode"] = "100,user-1,"
        var activity = open()
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("MainFragment") != null })
        activity.finish()

        // 1000: no gw auth at all.
        SPManager.clearDeviceAuthInfo()
        host.answers["getHmsCode"] = "1000,user-1,"
        activity = open()
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("MainFragment") != null })
        assertEquals("", SPManager.getDeviceAuthInfo())
        activity.finish()

        // Any other status: the exit dialog.
        host.answers["getHmsCode"] = "7,,"
        activity = open()
        assertTrue(waitFor { (ShadowDialog.getLatestDialog() as? ConfirmOrCancelDialog)?.isShowing == true })
        val exit = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.auth_fail_tip), exit.findViewById<TextView>(R.id.tv_message).text)
        assertEquals(activity.getString(R.string.plugin_exit), exit.findViewById<TextView>(R.id.tv_cancel).text)
        activity.finish()

        // A camera the cloud does not hold (800001001): the auth-fail screen with its reason.
        host.answers["getHmsCode"] = "0,user-1,"
        // A different uuid and serial number than the default camera.
        activity = open("uuid=c006n09", "sn=PT25R1000009")
        // peekNextStartedActivity waits without consuming; started() then takes the intent.
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        val next = started(activity)
        assertEquals(800001001, next.getIntExtra("code", 0))
        // The started intent is handed to AuthFailActivity to check the cause text it shows for
        // that code.
        val fail = Robolectric.buildActivity(AuthFailActivity::class.java, next).setup().get()
        assertEquals(fail.getString(R.string.plugin_iot_someone_unbound),
            fail.findViewById<TextView>(R.id.tv_disconnect_cause).text)
    }

    @Test
    fun invokeActionsRunOnceCloudStatusAndDeviceModelAreReady() {
        val activity = open("invoke_intent=invoke_alarm_msg", "alarmId=42")
        // Nothing opens while the agreement waits.
        assertFalse(HostSession.waitFor(3) { shadowOf(activity).peekNextStartedActivity() != null })
        agree(activity)
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        val playback = started(activity)
        assertEquals(PlaybackActivity::class.java.name, playback.component!!.className)
        assertEquals("42", playback.getStringExtra("ALARM_ID"))
        // The action runs once.
        activity.disposeInvoke(true, true)
        assertNull(started(activity))

        // Setting invoke on the cached device info drives each branch without reopening the
        // activity.
        DeviceInfoCache.requireDeviceInfo().invoke = "invoke_ai_control"
        activity.disposeInvoke(true, true)
        val setting = started(activity)
        assertEquals(SettingActivity::class.java.name, setting.component!!.className)
        assertEquals("WATCH_HOME_FRAGMENT_TAG", setting.getStringExtra("SKIP_TAG_KEY"))

        // The card switch runs first; the preset address display follows 200 ms later.
        DeviceInfoCache.requireDeviceInfo().invoke = "add_psp"
        activity.disposeInvoke(true, true)
        // Advancing the main looper by 600 ms runs past the 200 ms delay of the address display.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val home = activity.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment
        assertEquals(1, home.viewBinding.idViewPager.currentItem)

        // A guest without the owner's permission gets no alarm playback.
        DeviceInfoCache.requireDeviceInfo().role = "guest"
        DeviceInfoCache.requireDeviceInfo().invoke = "invoke_alarm_msg"
        activity.disposeInvoke(true, true)
        assertNull(started(activity))
    }

    /** The host's JSON to RemoteControlService; returns the answer code. */
    private fun remote(json: String): Int {
        // Builds and binds the service, then wraps its binder as the host-side interface.
        val plugin = IHostRemoteControlInterface.Stub.asInterface(
            Robolectric.buildService(RemoteControlService::class.java).create().get().onBind(Intent()))
        // The code is read right after callV2 returns, so the result relies on the callback having
        // run by then; otherwise 0 comes back.
        var code = 0
        plugin.callV2(json, object : IRemoteControlCallback.Stub() {
            override fun onSuccess(c: Int, msg: String?, data: String?) {
                code = c
            }

            override fun onFailure(c: Int, msg: String?, data: String?) {
                code = c
            }
        })
        return code
    }

    /** Waits for the showing dialog to tell this. */
    private fun assertDialogText(text: String) = assertTrue(waitFor { (ShadowDialog.getLatestDialog() as? ConfirmOrCancelDialog)
        ?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_message)?.text.toString() == text })

    @Test
    fun firmwarePromptsFromTheHostsVersionCheckAndItsNotice() {
        // Status 1001 with the update's JSON as the third field triggers the prompt.
        host.answers["getDeviceFirmwareUpdateInfo"] = "1001,,{\"version\":\"1.2.0\",\"updateIntroduction\":\"Night mode\"}"
        agree(open())
        assertDialogText("New version: 1.2.0\nNight mode")

        // A later check pushed by the host through the service replaces the prompt's text.
        assertEquals(200, remote("""{"functionName":"checkNewFirmwareData","vendorDeviceId":"c006n01",
            "version":"1.3.0","updateIntroduction":"Faster start"}"""))
        assertDialogText("New version: 1.3.0\nFaster start")
    }

    @Test
    fun anExpiredTokenIsRefreshedOnResume() {
        // The controller is kept so the test can pause and resume the same activity.
        val controller = Robolectric.buildActivity(IoTMainActivity::class.java,
            Intent(app, IoTMainActivity::class.java).putExtras(HostSession.extras(camera))).setup()
        agree(controller.get())
        val token = DeviceInfoCache.getGwAuthEntity().accessToken
        // Refresh times are in seconds; one second in the past makes the token due.
        SPManager.saveNextTokenRefreshTime(System.currentTimeMillis() / 1000 - 1)
        // Clears the recorded host calls, so the first call after resume is the refresh request.
        host.calls.clear()
        controller.pause().resume()
        assertTrue(waitFor { SPManager.getNextTokenRefreshTime() > System.currentTimeMillis() / 1000
            && token != DeviceInfoCache.getGwAuthEntity().accessToken })
        assertEquals("getHmsCode", host.calls.first().getString("functionName"))
    }

    @Test
    fun anAlarmPushOpensTheMainScreenForItsAlarm() {
        // The push carries the full device extras and starts the activity from the application, so
        // the start is read from the application's shadow.
        assertEquals(200, remote("""{"functionName":"notifyAlarmMessage","accessId":"acc1","uuid":"c006n01",
            "deviceId":"hw-cam-1","productId":"25R1","role":"owner","sn":"PT25R1000001","verifyId":"a1b2c3d4",
            "cloudSettingType":"1","invoke_intent":"invoke_alarm_msg","alarmId":"42","messageType":"1"}"""))
        val main = shadowOf(app).nextStartedActivity
        assertEquals(IoTMainActivity::class.java.name, main.component!!.className)
        assertEquals("invoke_alarm_msg", main.getStringExtra("invoke_intent"))
        assertEquals("42", main.getStringExtra("alarmId"))
    }
}
