package com.peldelia.iotplugin.ui.setting

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.fenrevo.iotvideo.standin.StandInCamera
import com.google.gson.JsonParser
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.PluginStarted
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.ui.setting.scanqr.ScanQRActivity
import com.peldelia.iotplugin.ui.setting.scanqr.ScanResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The seeded camera's SD card from the settings (WATCH_TF_TAG), and the web login its QR scan confirms. */
@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val app = RuntimeEnvironment.getApplication()
    private val camera get() = StandInCamera.of(CloudStandIn.DEV_ID)
    private lateinit var controller: ActivityController<SettingActivity>
    /**
     * Looked up on every use; last() takes the most recently added StorageFragment and throws if
     * none is attached yet.
     */
    private val storage get() = controller.get().supportFragmentManager.fragments.filterIsInstance<StorageFragment>().last()

    @Before
    fun resetTheCloudAndCamera() = CloudStandIn.reset()

    @After
    fun closeScreens() {
        // The guard covers a test that fails before openStorage assigns controller.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    /** As after the plug-in's start with this role, the SDK up with the camera's model; then the storage screen. */
    private fun openStorage(role: String) {
        // The host service and plug-in start come before the activity is built, because the screen
        // reads its role and camera data during setup.
        HostService.install(app)
        PluginStarted.with("role=$role")
        controller = Robolectric.buildActivity(SettingActivity::class.java,
            Intent().putExtra("SKIP_TAG_KEY", "WATCH_TF_TAG")).setup()
        // A non-empty used-space text means the camera's card info has reached the screen. The
        // result is ignored: a timeout surfaces in the test's later asserts.
        HostSession.waitFor(5) { storage.viewBinding.viewInfo.tvUsed.text.isNotEmpty() }
    }

    /**
     * Parses the camera's tfInfo state and returns one numeric field, e.g. "remain" or "total".
     */
    private fun card(name: String) = JsonParser.parseString(camera.read("ProReadonly.tfInfo.stVal")).asJsonObject[name].asLong

    /**
     * Reads the toast's custom layout, so it fails if the latest toast has no custom view.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.raltara.diplibrary.R.id.tvInfo).text

    /** The format dialog's button that shows this text (the dialog takes its texts in the caller's order). */
    private fun pressFormatDialog(text: Int) {
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        // single() fails if neither or both buttons carry the text, which keeps the helper
        // independent of which id holds confirm.
        listOf(R.id.tv_confirm, R.id.tv_cancel).map { window.findViewById<TextView>(it) }
            .single { it.text == app.getString(text) }.performClick()
        HostSession.settle(1)
    }

    @Test
    fun theCardsSpaceShowsAndFormatAsksThenEmptiesIt() {
        openStorage("owner")
        val info = storage.viewBinding.viewInfo
        assertEquals(View.VISIBLE, info.root.visibility)
        // With a 32 GiB card and 22011707392 bytes (20.5 GiB) remaining, 11.5 GiB shows as used.
        assertEquals("11.50GB used of 32.00GB", info.tvUsed.text.toString())
        assertEquals("35", info.tvCapacity.text.toString())

        // Cancel leaves the card as it is; OK formats it and the camera reports it empty.
        info.sjvFormat.performClick()
        pressFormatDialog(R.string.dmp_cancel)
        assertEquals(22011707392L, card("remain"))
        info.sjvFormat.performClick()
        pressFormatDialog(R.string.dmp_confirm)
        assertTrue(HostSession.waitFor(5) { info.tvUsed.text.toString() == "0.00B used of 32.00GB" })
        // After formatting, remaining space equals total space.
        assertEquals(card("total"), card("remain"))
        assertEquals(app.getString(R.string.dp_info_set_success), toast())
    }

    @Test
    fun aMissingOrDamagedCardShowsItsPanelAndADamagedOneOffersFormat() {
        openStorage("owner")
        val view = storage.viewBinding
        val panels = { listOf(view.viewEmpty.root, view.viewError.root, view.viewInfo.root).map { it.visibility } }
        // Status 0 should show only the empty panel; the list order is empty, error, info.
        camera.setSdCardStatus(0)
        assertTrue(HostSession.waitFor(5) { panels() == listOf(View.VISIBLE, View.GONE, View.GONE) })

        camera.setSdCardStatus(2)
        assertTrue(HostSession.waitFor(5) { panels() == listOf(View.GONE, View.VISIBLE, View.GONE) })
        view.viewError.idGoFormat.performClick()
        pressFormatDialog(R.string.dmp_confirm)
        assertTrue(HostSession.waitFor(5) { view.viewInfo.root.visibility == View.VISIBLE })
        // The format started from the error panel leaves the camera reporting stat 1.
        assertEquals(1L, card("stat"))
    }

    @Test
    fun theOwnersScanConfirmsAWebLoginAndAGuestIsRefused() {
        openStorage("owner")
        storage.viewBinding.viewInfo.sacnAuth.performClick()
        // nextStartedActivity removes the intent from the shadow's queue as it reads it.
        assertEquals(ScanQRActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)

        // The web page's code, scanned and confirmed; then a string that is no login code.
        val token = JsonParser.parseString(CloudStandIn.post("/web/login/qrcode", "{}"))
            .asJsonObject["data"].asJsonObject["qrcodeToken"].asString
        // The real token is scanned first and the invalid string second. Each round waits for
        // login_tv to be enabled again before the next scan.
        for (scanned in listOf(token, "not-a-login-code")) {
            val result = Robolectric.buildActivity(ScanResultActivity::class.java,
                Intent(app, ScanResultActivity::class.java).putExtra("SCAN_RESULT_STR", scanned)).setup().get()
            result.findViewById<View>(R.id.login_tv).performClick()
            HostSession.waitFor(5) { result.findViewById<View>(R.id.login_tv).isEnabled }
        }
        val login = JsonParser.parseString(URL("${CloudStandIn.URL}/web/login/qrcode?qrcodeToken=$token").readText())
            .asJsonObject["data"].asJsonObject
        assertEquals("confirmed", login["status"].asString)
        // The latest toast comes from the second, invalid scan.
        assertEquals(app.getString(R.string.web_login_code_invalid_format), toast())

        // A guest's tap is refused before the scanner opens.
        controller.pause().stop().destroy()
        openStorage("guest")
        storage.viewBinding.viewInfo.sacnAuth.performClick()
        assertEquals(app.getString(R.string.dp_tip_only_owner_operate), toast())
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
