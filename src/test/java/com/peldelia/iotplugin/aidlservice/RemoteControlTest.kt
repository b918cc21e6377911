/*
 * Robolectric tests that feed the host's JSON commands into RemoteControlService's binder and
 * check the code each callback carries, along with the state those commands leave behind. setUp
 * resets CloudStandIn and StandInCamera, clears the tracked activities, installs a HostService
 * with a default getHmsCode answer and binds a fresh service, so no test depends on another. send
 * turns the callback into a string, and waitFor polls through HostSession.settle. Most results
 * that arrive after the answer are read back from SPManager's stored device auth, and changing the
 * getHmsCode answer is how the tests switch accounts.
 */
package com.peldelia.iotplugin.aidlservice

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.google.gson.JsonObject
import com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.IotContextManager
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.auth.AuthManager
import com.peldelia.iotplugin.auth.PreAuthManager
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.entity.GwAuthEntity
import com.peldelia.iotplugin.tools.JsonTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The host's commands to RemoteControlService, and the plug-in's calls back to the host. */
@RunWith(RobolectricTestRunner::class)
class RemoteControlTest {
    /**
     * Installed host: answers maps a functionName to the reply the plug-in gets, and calls records
     * what the plug-in sent to it.
     */
    private lateinit var host: HostService
    private lateinit var plugin: IHostRemoteControlInterface

    /**
     * A JSON fragment without braces, spliced into the cameras and deviceIds entries; its ids
     * match the extras that initCamera's uuid c006n01 stands with.
     */
    private val camera = """"productId":"25R1","verifyId":"a1b2c3d4","sn":"PT25R1000001","deviceId":"hw-cam-1""""

    @Before
    fun setUp() {
        // Brings the cloud and camera back to their seed, so a deletion made in one test does not
        // reach the next.
        CloudStandIn.reset()
        // Leaves the plug-in in the background at the start of each test; the foreground rename
        // test adds an activity that would otherwise still be counted.
        ActivityManager2.getInstance().clearActivities()
        host = HostService.install(RuntimeEnvironment.getApplication())
        // Default account for the sign-in; the deletion tests overwrite this answer to act as
        // user-2 or user-3.
        host.answers["getHmsCode"] = "0,user-1,"
        // The service goes through create before onBind, and asInterface on an in-process binder
        // returns the stub itself, so callV2 runs locally.
        plugin = IHostRemoteControlInterface.Stub.asInterface(
            Robolectric.buildService(RemoteControlService::class.java).create().get().onBind(Intent())
        )
    }

    /** Sends the host's JSON; returns the answer as "onSuccess 200" or "onFailure -1001". */
    private fun send(json: String): String {
        // An empty string means no callback yet; if none arrives within waitFor's rounds, send
        // returns "" and the caller's assertEquals fails showing it.
        var answer = ""
        plugin.callV2(json, object : IRemoteControlCallback.Stub() {
            override fun onSuccess(code: Int, msg: String?, data: String?) {
                answer = "onSuccess $code"
            }

            override fun onFailure(code: Int, msg: String?, data: String?) {
                answer = "onFailure $code"
            }
        })
        waitFor { answer.isNotEmpty() }
        return answer
    }

    /**
     * Runs up to 15 rounds of HostSession.settle(1) and stops early once done is true; it never
     * fails by itself, so every caller follows it with an assertion.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(15) { if (!done()) HostSession.settle(1) }
    }

    /**
     * Parses whatever auth JSON SPManager holds; the tests treat null as nothing stored yet.
     */
    private fun storedAuth() = JsonTools.jsonToEntity(SPManager.getDeviceAuthInfo(), GwAuthEntity::class.java)

    /**
     * initCameraDevice for the seeded uuid with the given role; the answer comes before the
     * pre-authorization is stored, so callers wait on storedAuth.
     */
    private fun initCamera(role: String) = send(
        """{"functionName":"initCameraDevice","accessId":"acc1","cameras":[{"uuid":"c006n01","role":"$role",$camera}]}"""
    )

    @Test
    fun initCameraDevicePreAuthorizesThenHandleAuthEventAgreesPrivacy() {
        assertEquals("onSuccess 200", initCamera("owner"))
        waitFor { storedAuth() != null }
        // The auth is keyed by the cloud's device id CloudStandIn.DEV_ID, not by the uuid or the
        // host's deviceId.
        assertTrue(storedAuth()!!.deviceServiceAuthPass(CloudStandIn.DEV_ID))

        // After the first sign-in every request is signed: the anonymous gw auth too.
        assertEquals("onSuccess 200", send("""{"functionName":"handleAuthEvent","accessId":"acc1",
            "authEventType":"preAuthorize","prodId":"25R1","deviceList":[{"vendorDeviceId":"c006n01",
            "role":"owner","verifyId":"a1b2c3d4","sn":"PT25R1000001","deviceId":"hw-cam-1"}]}"""))
        // Makes c006n01 the current device, which the privacy check reads.
        DeviceInfoCache.parseSmartHomeIntent(Intent().putExtras(HostSession.extras(listOf("uuid=c006n01"))))
        var agreed = false
        // Only onPrivacyAgreed sets the flag; a status report or a missing agreement leaves the
        // test to fail at the assertion.
        AuthManager.checkPrivacyProtocol(object : AuthManager.PrivacyListener {
            override fun onPrivacyStatus(source: Int) {}
            override fun onPrivacyAgreed() {
                agreed = true
            }

            override fun onPrivacyMissing() {}
        })
        waitFor { agreed }
        assertTrue(agreed)
    }

    @Test
    fun malformedCommandsAnswerTheirCodes() {
        // Error codes by case: an empty body gives -1000, unparsable JSON or an unknown
        // functionName gives -1001, and a known function with missing or wrongly shaped fields
        // gives -1002. deleteHomeDevice with no ids, or with an id lacking the camera fields,
        // gives -1000.
        assertEquals("onFailure -1000", send(""))
        assertEquals("onFailure -1001", send("not json"))
        assertEquals("onFailure -1001", send("""{"functionName":"noSuchFunction"}"""))
        assertEquals("onFailure -1002", send("""{"functionName":"initCameraDevice","cameras":"x"}"""))
        assertEquals("onFailure -1002", send("""{"functionName":"handleAuthEvent","deviceList":[{}]}"""))
        assertEquals("onFailure -1002", send("""{"functionName":"handleAuthEvent","accessId":"acc1","deviceList":[]}"""))
        assertEquals("onFailure -1000", send("""{"functionName":"deleteHomeDevice","deviceIds":[]}"""))
        assertEquals("onFailure -1000",
            send("""{"functionName":"deleteHomeDevice","deviceIds":[{"vendorDeviceId":"c006n01"}]}"""))
    }

    @Test
    fun aStaleTokenDropsTheStoredAuth() {
        // Stored auth whose token the cloud does not know; after initCamera the whole entry is
        // expected to be cleared.
        SPManager.saveDeviceAuthInfo("""{"accessId":-1,"accessToken":"stale","expireTime":4102444800}""")
        assertEquals("onSuccess 200", initCamera("owner"))
        waitFor { SPManager.getDeviceAuthInfo().isNullOrEmpty() }
        // Cleared means an empty string, not null, even though the wait accepts either.
        assertEquals("", SPManager.getDeviceAuthInfo())
    }

    @Test
    fun aRefreshWithoutATokenToSignWithFailsWithTheSignatureCode() {
        // Stored auth info without its token: the refresh cannot be signed and is answered without being sent.
        IotContextManager.initEnvironment(RuntimeEnvironment.getApplication(), "25R1", "debug")
        AccountMgr.setAccessInfo("-1", null)
        var failure: Throwable? = null
        PreAuthManager.refreshHwToken(null, -1, null, object : SubscriberListener {
            override fun onStart() {}
            override fun onSuccess(result: JsonObject) {}
            override fun onFail(e: Throwable) {
                failure = e
            }
        })
        waitFor { failure != null }
        // The failure message is matched exactly, code and text included.
        assertEquals("HTTP 2021 signature is null", failure?.message)
    }

    @Test
    fun deletionsReachTheCloud() {
        // This entry uses the key vendorDevId, where the other commands use vendorDeviceId.
        assertEquals("onSuccess 200", send(
            """{"functionName":"deleteShareDevice","accessId":"acc1","deviceIds":[{"vendorDevId":"c006n01","role":"guest",$camera}]}"""
        ))
        // The account left the share: the cloud no longer lets it in as a guest.
        assertGuestRefused("user-1")

        // The stored auth is cleared first, so the wait below only ends on a fresh sign-in as
        // user-2.
        SPManager.clearDeviceAuthInfo()
        host.answers["getHmsCode"] = "0,user-2,"
        initCamera("owner")
        waitFor { storedAuth() != null }
        assertEquals("onSuccess 200", send("""{"functionName":"deviceDataChanged","deviceDataType":"deviceDeleted",
            "vendorDeviceId":"c006n01","role":"owner",$camera}"""))
        // The owner unbound the camera: no guest gets in.
        assertGuestRefused("user-3")
        // deleteHomeDevice answers success with 2000, not the 200 the other commands use.
        assertEquals("onSuccess 2000", send(
            """{"functionName":"deleteHomeDevice","accessId":"acc1","deviceIds":[{"vendorDeviceId":"c006n01",$camera}]}"""
        ))
    }

    /**
     * Signs in as the given account in the guest role and expects the cloud to refuse the device
     * with error code 800001004. Clearing first keeps the wait from ending on the previous
     * account's auth.
     */
    private fun assertGuestRefused(account: String) {
        SPManager.clearDeviceAuthInfo()
        host.answers["getHmsCode"] = "0,$account,"
        initCamera("guest")
        waitFor { storedAuth() != null }
        assertEquals(800001004, storedAuth()!!.deviceServiceAuth(CloudStandIn.DEV_ID)!!.errCode)
    }

    @Test
    fun deviceDataChangedInTheForegroundRenamesTheCurrentDevice() {
        // Current device hw-cam-1 named Camera; the rename command below targets it by deviceId.
        DeviceInfoCache.parseSmartHomeIntent(
            Intent().putExtras(HostSession.extras(listOf("uuid=c006n01", "deviceId=hw-cam-1", "deviceName=Camera")))
        )
        val renamed = """{"functionName":"deviceDataChanged","deviceDataType":"deviceMoved",
            "deviceId":"hw-cam-1","deviceName":"Porch","roomName":"Garden"}"""
        // In the background only deletion and logout change anything.
        assertEquals("onSuccess 200", send(renamed))
        assertEquals("Camera", DeviceInfoCache.requireDeviceInfo().deviceName)
        // Tracking an activity in ActivityManager2 is what counts as the foreground here; the
        // activity is built but not created.
        ActivityManager2.getInstance().addActivity(Robolectric.buildActivity(AppCompatActivity::class.java).get())
        assertEquals("onSuccess 200", send(renamed))
        assertEquals("Porch", DeviceInfoCache.requireDeviceInfo().deviceName)
        assertEquals("Garden", DeviceInfoCache.requireDeviceInfo().deviceRoomName)
        // Another device's change is answered too, and leaves this one as it is.
        assertEquals("onSuccess 200", send(renamed.replace("hw-cam-1", "hw-cam-2").replace("Porch", "Shed")))
        assertEquals("Porch", DeviceInfoCache.requireDeviceInfo().deviceName)
        // An unknown deviceDataType is answered -1002.
        assertEquals("onFailure -1002", send("""{"functionName":"deviceDataChanged","deviceDataType":"other"}"""))
    }

    @Test
    fun anEndedTimedEventReachesTheHost() {
        // Without an answer for this function the host would have nothing to reply with.
        host.answers["pluginBiTimeConsumingEvent"] = "0,,"
        BiEventManager.reportEventWithErrorCode("monitor_page", 0)
        BiEventManager.startConsumingEvent("acc1", CloudStandIn.DEV_ID, "monitor_page")
        BiEventManager.endConsumingEvent("monitor_page")
        waitFor { host.calls.isNotEmpty() }
        // Exactly one host call is expected: the plain report and the start of the timed event add
        // none, only its end does.
        assertEquals(listOf("pluginBiTimeConsumingEvent"), host.calls.map { it.getString("functionName") })
        assertEquals("monitor_page", host.calls[0].getJSONObject("jsonObject").getString("subeventid"))
    }
}
