package com.peldelia.iotplugin.ui.nps

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.fenrevo.iotvideo.accountmgr.SafeCheckActivity
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.config.EndpointConfig
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.entity.SystemMessage
import com.peldelia.iotplugin.ui.IoTMainActivity
import com.peldelia.iotplugin.ui.main.monitor.MonitorFragment
import com.peldelia.iotplugin.ui.webview.CommWebView
import com.peldelia.iotplugin.ui.webview.WebJsInterface
import com.peldelia.iotplugin.ui.webview.WebViewActivity
import com.peldelia.iotplugin.ui.webview.WebViewEventAdapter
import com.peldelia.iotplugin.ui.webview.systemmessage.SystemMessageDialogUtil
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The survey offered on the monitor and answered through the host; the web pages and their script bridge. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class NpsWebTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Key=value pairs that HostSession.extras turns into extras for putExtras. Both the main
     * activity and DeviceInfoCache.parseSmartHomeIntent read the seeded camera from them, so every
     * test here sees the same device.
     */
    private val hostExtras = HostSession.extras(listOf("accessId=acc1", "uuid=c006n01", "deviceId=hw-cam-1",
        "productId=25R1", "role=owner", "sn=PT25R1000001", "deviceName=Camera", "verifyId=a1b2c3d4", "cloudSettingType=1"))

    /**
     * Delegates to HostSession.waitFor with a five-second default. Its Boolean result is what each
     * assertTrue checks, so a condition not met in time fails the test rather than hanging it.
     */
    private fun waitFor(seconds: Int = 5, condition: () -> Boolean) = HostSession.waitFor(seconds) { condition() }

    /**
     * Depth-first search for the first shown TextView whose text equals the argument exactly. A
     * ViewGroup's children are searched in index order, and any other view gives null. Hidden
     * matches are therefore skipped, and text that is not on screen yields null.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && isShown && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * Counts the recorded host calls whose JSON functionName equals the given name; calls without
     * that field match no named function.
     */
    private fun HostService.count(function: String) = calls.count { it.optString("functionName") == function }

    @Test
    fun surveyOnTheMonitorReachesTheHostAndIsNotOfferedAgainForItsBatch() {
        CloudStandIn.reset()
        val host = HostService.install(app)
        // Each canned answer is one comma-joined string. These start-up calls all get status 0,
        // then user-1, then an empty last field.
        host.answers.putAll(listOf("getHmsCode", "setNotification", "getDeviceFirmwareUpdateInfo").associateWith { "0,user-1," })
        // The host offers batch 1 from day 0 to day 60 (the seeded camera was bound 30 days ago), a two-question survey.
        host.answers["getNpsIntervalQuestions"] = """200,ok,"{"responseData":{"batch":"1:0-60"}}""""
        // The questionnaire JSON is written over several lines for reading, joined by removing the
        // newlines, then quoted after "200,ok," to match the interval answer's shape. q1 is a
        // required single choice and q2 an optional multiple choice, which is why the walk below
        // takes two pages.
        host.answers["getNpsQuestionnaireQuestions"] = "200,ok,\"" + """{"responseData":{"id":"ans-1","npsContent":{
            "title":"Camera survey","questions":[{"id":"q1","question":"Recommend?","required":"true","type":"option",
            "options":[{"name":"Likely"},{"name":"Unlikely"}]},{"id":"q2","question":"Improve?","required":"false",
            "type":"multioption","options":[{"name":"Picture"},{"name":"Sound"}]}]}}}""".replace("\n", "") + "\""
        // Submit is answered with status 200 and an empty payload.
        host.answers["submitNpsQuestionnaireQuestions"] = "200,ok,"
        // setup() takes the activity through create, start and resume, so its start-up host calls
        // begin at once.
        val main = Robolectric.buildActivity(IoTMainActivity::class.java, Intent(app, IoTMainActivity::class.java).putExtras(hostExtras)).setup()
        // The first-run privacy dialog blocks the monitor. The test waits for its save button,
        // then clicks both check boxes before save.
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.save_btn_wall_information_dialog) != null })
        for (id in intArrayOf(R.id.custom_title_cb, R.id.privacy_title_cb, R.id.save_btn_wall_information_dialog)) {
            ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        }
        // The monitor is found by tag only once its view exists; the cast on the next line holds
        // only if that tag belongs to a MonitorFragment.
        assertTrue(waitFor { main.get().supportFragmentManager.findFragmentByTag("MonitorFragment")?.view != null })
        val monitor = main.get().supportFragmentManager.findFragmentByTag("MonitorFragment") as MonitorFragment
        // The icon turning visible is the sign that the interval answer was read as an open batch.
        assertTrue(waitFor { monitor.viewBinding.idNpsIv.visibility == View.VISIBLE })

        // The bubble shows with the title bar; taking part opens the survey.
        monitor.showTitleAndNps()
        // Idling 300 ms of looper time lets delayed posts run, so the bubble's popup exists before
        // its take-part text is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.id_nps_take_tv).performClick()
        // NpsActivity is built from the intent the main activity actually started, so it gets
        // exactly the extras the monitor put in it.
        val nps = Robolectric.buildActivity(NpsActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        // The phone is turned on the entry page: the screen is made again, with its pages.
        nps.recreate()
        // Each text is found on screen, then the walk climbs its parents to the first clickable
        // view, itself included, as a tap on a row whose label is not clickable would do. first()
        // throws if nothing is clickable, failing the test. The order is: enter, pick Likely for
        // q1, go to page two, tick both q2 options, submit.
        for (text in listOf("Take part", "Likely", "Next (1/2)", "Picture", "Sound", "Submit")) {
            generateSequence(nps.get().window.decorView.withText(text)) { it.parent as? View }.first { it.isClickable }.performClick()
            // Idling after each tap lets the page change before the next text is searched, because
            // otherwise the previous page's views would still be found.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Exactly one submit must reach the host. Its id comes from the questionnaire answer
        // ("ans-1") and its times field is expected to be "1".
        assertTrue(waitFor { host.count("submitNpsQuestionnaireQuestions") == 1 })
        val submitted = host.calls.last { it.optString("functionName") == "submitNpsQuestionnaireQuestions" }
        assertEquals("ans-1" to "1", submitted.getString("id") to submitted.getString("times"))
        // The answers field is itself a JSON array string. Each entry becomes questionId=answer.
        // q2's answer is a JSON array whose string form is ["Picture","Sound"]. A set is compared,
        // so the entries' order does not matter.
        val answers = JSONArray(submitted.getString("answers"))
        assertEquals(setOf("q1=Likely", "q2=[\"Picture\",\"Sound\"]"),
            (0 until answers.length()).map { answers.getJSONObject(it).let { a -> a.getString("questionId") + "=" + a.get("answer") } }.toSet())
        // After the submit, the survey screen closes and the monitor's icon is hidden.
        assertTrue(waitFor { nps.get().isFinishing })
        assertEquals(View.GONE, monitor.viewBinding.idNpsIv.visibility)

        // Asked again within the interval, the answered batch is not fetched nor offered.
        monitor.fetchNpsInfo()
        assertTrue(waitFor { host.count("getNpsIntervalQuestions") == 2 })
        HostSession.settle(1)
        assertEquals(1, host.count("getNpsQuestionnaireQuestions"))
        assertEquals(View.GONE, monitor.viewBinding.idNpsIv.visibility)
        // Both controllers are torn down so their screens do not outlive the test.
        nps.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test
    fun webViewLoadsAllowedPagesAndFollowsTheirScriptMessages() {
        // Seeds the device cache from the same extras without starting the main screen, since
        // WebViewActivity is opened on its own here.
        DeviceInfoCache.parseSmartHomeIntent(Intent().putExtras(hostExtras))
        val url = CloudStandIn.URL + "/pages/protocol/user.html"
        // Builds the web screen with a page URL and a title extra; the title extra is fixed to
        // "Terms".
        fun open(page: String) = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java)
            .putExtra(WebViewActivity.WEB_URL, page).putExtra(WebViewActivity.WEB_TITLE, "Terms")).setup()
        val web = open(url)
        val view = web.get().findViewById<CommWebView>(R.id.web_view).webView
        // The shadow records the last loadUrl, which shows that an allowed URL is loaded on start.
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        // The bridge object is cast so the test can call postMsg directly, as the page's script
        // would.
        val bridge = shadowOf(view).getJavascriptInterface("nativeObj") as WebJsInterface
        // Builds a notificationOperation message. more is pasted raw into mesgContent after
        // option, so it must begin with a comma.
        fun post(option: String, more: String = "") =
            bridge.postMsg("""{"mesgType":"notificationOperation","mesgContent":{"option":"$option"$more}}""")
        val setting = web.get().findViewById<View>(R.id.id_iv_setting)
        // With isHomePage 0 the settings icon is hidden; when the message has no isHomePage field,
        // the icon is shown again.
        post("isHomePage", ""","isHomePage":0""")
        assertEquals(View.GONE, setting.visibility)
        post("isHomePage")
        assertEquals(View.VISIBLE, setting.visibility)
        // A request for session storage data is answered by evaluating a call to appCallJS in the
        // page.
        post("requestNewSessionStorageData")
        assertTrue(shadowOf(view).lastEvaluatedJavascript.startsWith("appCallJS("))
        // A result page the script names is loaded when the screen comes back.
        post("resultUrl", ""","url":"$url#/paid","type":1""")
        web.pause().resume()
        assertEquals("$url#/paid", shadowOf(view).lastLoadedUrl)
        // A close message finishes the activity.
        post("close")
        assertTrue(web.get().isFinishing)

        // Off the allow-list nothing is loaded and no bridge is offered; the screen offers a reload.
        val off = open("https://elsewhere.example/pages/protocol/user.html")
        val offView = off.get().findViewById<CommWebView>(R.id.web_view).webView
        assertNull(shadowOf(offView).lastLoadedUrl)
        assertNull(shadowOf(offView).getJavascriptInterface("nativeObj"))
        assertEquals(app.getString(R.string.common_no_net), off.get().findViewById<TextView>(R.id.tv_title).text.toString())
        for (refused in listOf("", "https://trade.vendor.example.elsewhere.example/", "https://trade.vendor.example:x/",
                CloudStandIn.URL + "0/pages/protocol/user.html")) {
            assertFalse(refused, EndpointConfig.isWhitelistedUrl(refused))
        }
        // The allowed host with a numeric port, a path and a query string is accepted.
        assertTrue(EndpointConfig.isWhitelistedUrl("https://trade.vendor.example:8443/order?id=1"))
    }

    @Test
    fun noticeDialogShowsOnceItsPageHasLoadedAndItsScriptClosesIt() {
        DeviceInfoCache.parseSmartHomeIntent(Intent().putExtras(hostExtras))
        // A bare WebViewActivity only serves as the dialog's host activity.
        val screen = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        // Set by the adapter's onClose, which shows whether the close message reached the caller's
        // listener.
        var closed = false
        val notice = SystemMessage.Notice().apply { url = CloudStandIn.URL + "/h5/notice/1.html" }
        // The !! makes the test fail if showNoticeDialog returns no dialog.
        val dialog = SystemMessageDialogUtil.showNoticeDialog(screen, 600, 800, notice, "",
            object : WebViewEventAdapter() { override fun onClose() { closed = true } })!!
        val view = dialog.commWebView.webView
        // The page is loaded while the dialog stays hidden; only a progress of 100 reported
        // through the chrome client shows it.
        assertEquals(notice.url, shadowOf(view).lastLoadedUrl)
        assertFalse(dialog.isShowing)
        shadowOf(view).webChromeClient.onProgressChanged(view, 100)
        assertTrue(dialog.isShowing)
        // Once shown, the dialog has called appCallJS in its page.
        assertTrue(shadowOf(view).lastEvaluatedJavascript.startsWith("appCallJS("))
        (shadowOf(view).getJavascriptInterface("nativeObj") as WebJsInterface)
            .postMsg("""{"mesgType":"notificationOperation","mesgContent":{"option":"close"}}""")
        // A close message from the page both reaches onClose and dismisses the dialog.
        assertTrue(closed && !dialog.isShowing)
    }

    @Test
    fun safeCheckPageHandsItsTicketBack() {
        val check = Robolectric.buildActivity(SafeCheckActivity::class.java).setup()
        // The activity's content holds the WebView as its first child.
        val view = check.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // The bridge's type is not named here, so postMsg is found by reflection on its own class.
        // isAccessible lets it be called whatever its visibility.
        val bridge = shadowOf(view).getJavascriptInterface("nativeObj")
        bridge.javaClass.getDeclaredMethod("postMsg", String::class.java).apply { isAccessible = true }.invoke(bridge,
            """{"mesgType":"notificationOperation","mesgContent":{"ticket":"t-1","randstr":"r-1"}}""")
        // Idling runs the handling that the bridge posts to the main looper before the result is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val result = shadowOf(check.get())
        // The ticket and randstr from the message come back as extras with RESULT_OK, and the
        // activity finishes.
        assertEquals(android.app.Activity.RESULT_OK, result.resultCode)
        assertEquals("t-1" to "r-1", result.resultIntent.getStringExtra("ticket") to result.resultIntent.getStringExtra("randstr"))
        assertTrue(check.get().isFinishing)
    }
}
