package com.peldelia.iotplugin.hostmonitor

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import com.google.gson.JsonParser
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.IotSdkManager
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.aidlservice.SecurityControlService
import com.peldelia.iotplugin.ui.host.CloudPlayerActivity
import com.peldelia.iotplugin.ui.host.PanelAboutActivity
import com.peldelia.iotplugin.ui.host.TransitionActivity
import com.peldelia.iotplugin.ui.widget.player.IjkPlayerLayout
import com.fenrevo.iotvideo.standin.StandInAvStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The host's live player and privacy/alarm views through SecurityControlService.mediaControl. */
@RunWith(RobolectricTestRunner::class)
class HostMediaTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var media: IPluginMediaInterface
    /**
     * Created once on first use and passed with every call unless withSurface is false.
     */
    private val surface by lazy { Surface(SurfaceTexture(0)) }

    /**
     * Returns the camera's fields without braces so they can be spliced in after other fields;
     * trimMargin removes the leading margin up to the | marker. The uuid is a parameter so that
     * one case can name a camera the plug-in has not authorized.
     */
    private fun camera(uuid: String = "c006n01") = """"accessId":"acc1","deviceId":"hw-cam-1","thirdPartyDeviceId":"$uuid",
        |"role":"owner","cloudSettingType":"1","productSn":"PT25R1000001","productId":"25R1","verifyId":"a1b2c3d4"""".trimMargin()

    @Before
    fun setUp() {
        CloudStandIn.reset()
        ActivityManager2.getInstance().clearActivities()
        HostService.install(app).answers["getHmsCode"] = "0,user-1,"
        // As in a fresh process, the SDK registers anew on the first auth.
        IotSdkManager.setInitialized(false)
        // Wraps the binder from onBind in the AIDL interface, so calls go through the same stub
        // the host would reach.
        media = IPluginMediaInterface.Stub.asInterface(
            Robolectric.buildService(SecurityControlService::class.java).create().get().onBind(Intent())
        )
    }

    /** Sends the host's call; the first answer lands in the array, as "onSuccess 100" or "onFailure 202". */
    private fun call(json: String?, withSurface: Boolean = true): Array<String> {
        // A one-element array lets the anonymous callback write the answer. The isEmpty checks
        // keep only the first answer, so a later onSuccess or onFailure can't overwrite it.
        val answer = arrayOf("")
        media.mediaControl(if (withSurface) surface else null, json, object : IPluginMediaCallback.Stub() {
            override fun onSuccess(requestId: Int, json: String?, rawMsg: String?) {
                if (answer[0].isEmpty()) answer[0] = "onSuccess $requestId"
            }

            override fun onFailure(requestId: Int, errorMsg: String?, rawMsg: String?) {
                if (answer[0].isEmpty()) answer[0] = "onFailure $requestId"
            }

            // Status updates are ignored; only the request's answer is checked.
            override fun onStatus(status: Int, statusMsg: String?) {}
        })
        return answer
    }

    private fun send(name: String, fields: String = "", uuid: String = "c006n01"): String {
        // Extra fields must end with a comma because the camera's fields follow. For example,
        // send("prepare", "\"resolution\":2,") produces
        // {"functionName":"prepare","resolution":2,"accessId":"acc1",...}.
        val answer = call("""{"functionName":"$name",$fields${camera(uuid)}}""")
        waitFor { answer[0].isNotEmpty() }
        return answer[0]
    }

    private fun waitFor(done: () -> Boolean) {
        // Settles at most 15 times and stops once the answer is in; it returns without failing, so
        // an empty answer shows up in the caller's assertion.
        repeat(15) { if (!done()) HostSession.settle(1) }
    }

    /**
     * Takes the next intent started from the application; it is null if nothing was started.
     */
    private fun startedActivity(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun signedHostPlaysTalksTurnsTheCameraAndStops() {
        // Before the agreement is signed, getDeviceStatus answers with failure 400.
        assertEquals("onFailure 400", send("getDeviceStatus"))
        // This call is answered only after the agreement, shown on the TransitionActivity the
        // plug-in starts, is saved.
        val signed = call("""{"functionName":"showPluginPrivacy","pluginPrivacy":"sign",${camera()}}""")
        HostSession.settle(1)
        Robolectric.buildActivity(TransitionActivity::class.java, startedActivity()).setup()
        val agreement = ShadowDialog.getLatestDialog()
        agreement.findViewById<View>(R.id.custom_title_cb).performClick()
        agreement.findViewById<View>(R.id.save_btn_wall_information_dialog).performClick()
        waitFor { signed[0].isNotEmpty() }
        assertEquals("onSuccess 0", signed[0])
        // The cloud now holds the agreement.
        assertEquals("onSuccess 0", send("getDeviceStatus"))

        // Each player step answers with its own code (prepare 100, surfaceAvailable 101, subscribe
        // 103, startPlay 102), in the order a host would send them.
        assertEquals("onSuccess 100", send("prepare", """"resolution":2,"""))
        assertEquals("onSuccess 101", send("surfaceAvailable", """"viewWidth":640,"viewHeight":360,"""))
        assertEquals("onSuccess 103", send("subscribeDeviceStatus"))
        assertEquals("onSuccess 102", send("startPlay"))

        // Without the microphone the talk waits for the permission screen.
        val talk = call("""{"functionName":"deviceControl","controlType":"intercom","controlValue":{"intercom":1},${camera()}}""")
        HostSession.settle(1)
        val permission = Robolectric.buildActivity(TransitionActivity::class.java, startedActivity()).setup().get()
        // Checks that the screen asked for the microphone permission alone.
        val request = shadowOf(permission).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The permission is granted in the shadow, then the result is passed to the activity by
        // hand so the waiting talk call can answer.
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor { talk[0].isNotEmpty() }
        assertEquals("onSuccess 0", talk[0])
        assertEquals("onSuccess 0", send("deviceControl", """"controlType":"intercom","controlValue":{"intercom":0},"""))

        // One step to the left (ptzControl 2, orientation 3).
        val pan = StandInAvStream.state(CloudStandIn.DEV_ID)[0]
        assertEquals("onSuccess 0", send("deviceControl", """"controlType":"ptzControl","controlValue":{"ptzControl":2,"orientation":3},"""))
        waitFor { StandInAvStream.state(CloudStandIn.DEV_ID)[0] != pan }
        assertEquals(pan - 1, StandInAvStream.state(CloudStandIn.DEV_ID)[0])

        assertEquals("onSuccess 107", send("stopPlay"))
        // After stopPlay, startPlay fails with 202 until the player is prepared again.
        assertEquals("onFailure 202", send("startPlay"))
    }

    @Test
    fun alarmViewPlaysTheEventsVideo() {
        assertEquals("onFailure 400", send("getDeviceStatus"))
        CloudStandIn.setPaid(CloudStandIn.DEV_ID, true)
        // The auth entity exists because the first getDeviceStatus call stored it; its accessId
        // lets the test query the cloud directly.
        val accessId = MonitorPlayerManager.getAuthEntity("c006n01")!!.accessId
        val events = JsonParser.parseString(CloudStandIn.post("/vas/event/list", """{"accessId":"$accessId",
            "devId":"${CloudStandIn.DEV_ID}","startTime":0,"endTime":${System.currentTimeMillis() / 1000}}"""))
            .asJsonObject["data"].asJsonObject["list"].asJsonArray.map { it.asJsonObject }
        val alarmId = events.first { it["alarmType"].asLong and 0x8000L != 0L }["alarmId"].asString

        assertEquals("onSuccess 0", send("startPluginAlarmView", """"uuid":"c006n01","alarmId":"$alarmId","""))
        val intent = startedActivity()
        assertEquals(CloudStandIn.DEV_ID, intent.getStringExtra("DEVICE_ID"))
        val player = Robolectric.buildActivity(CloudPlayerActivity::class.java, intent).setup().get()
        // Reads the player layout's private url field by reflection; the assertion message shows
        // the url when it lacks the device's HLS path.
        val url = IjkPlayerLayout::class.java.getDeclaredField("url").apply { isAccessible = true }
        waitFor { url.get(player.viewBinding.idIjkPlayer) != null }
        assertTrue(url.get(player.viewBinding.idIjkPlayer) as String, (url.get(player.viewBinding.idIjkPlayer) as String)
            .contains("/hls/${CloudStandIn.DEV_ID}/"))
    }

    @Test
    fun showAndUnsignOpenTheAboutPanel() {
        // With show, the refuse group is hidden; with unsign, it is visible. Each round pops the
        // intent that its own call started.
        for ((privacy, refuseShown) in listOf("show" to View.GONE, "unsign" to View.VISIBLE)) {
            call("""{"functionName":"showPluginPrivacy","pluginPrivacy":"$privacy",${camera()}}""")
            val panel = Robolectric.buildActivity(PanelAboutActivity::class.java, startedActivity()).setup().get()
            assertEquals(refuseShown, panel.viewBinding.groupRefuseTermsService.visibility)
        }
    }

    @Test
    fun malformedCallsAndMissingPlayersAnswerTheirCodes() {
        // These answers are read without waiting, so they arrive before mediaControl returns. Null
        // JSON gives -1002, while empty JSON and an unknown function give -1001. A missing camera,
        // a null surface, or a missing or unknown privacy value gives -1002, as does an
        // unsupported control type.
        assertEquals("onFailure -1002", call(null)[0])
        assertEquals("onFailure -1001", call("")[0])
        assertEquals("onFailure -1001", send("noSuchFunction"))
        assertEquals("onFailure -1002", call("""{"functionName":"startPlay"}""")[0])
        assertEquals("onFailure -1002", call("""{"functionName":"surfaceAvailable",${camera()}}""", false)[0])
        assertEquals("onFailure -1002", send("showPluginPrivacy"))
        assertEquals("onFailure -1002", send("showPluginPrivacy", """"pluginPrivacy":"other","""))
        assertEquals("onFailure -1002", send("deviceControl", """"controlType":"mute","controlValue":{},"""))
        // A camera the plug-in has neither authorized nor prepared.
        assertEquals("onFailure -1", send("showPluginPrivacy", """"pluginPrivacy":"sign",""", "c006n09"))
        val codes = listOf("subscribeDeviceStatus", "startPlay", "surfaceChanged", "surfaceDestroyed", "pausePlay", "stopPlay")
            .map { send(it, uuid = "c006n09") }
        // For the unprepared camera, each player call fails with its own code, in the same order
        // as the list above.
        assertEquals(listOf(203, 202, 204, 205, 206, 207).map { "onFailure $it" }, codes)
        assertEquals("onFailure -1", send("deviceControl", """"controlType":"ptzControl","controlValue":{},""", "c006n09"))
    }
}
