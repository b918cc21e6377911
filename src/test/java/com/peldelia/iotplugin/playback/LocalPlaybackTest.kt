package com.peldelia.iotplugin.playback

import android.content.Intent
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrevo.iotvideo.standin.StandInCamera
import com.iot.saaslibs.message.bean.ModelInfo
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.host.HostSession.waitFor
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.IotContextManager
import com.peldelia.iotplugin.IotSdkManager
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.auth.AuthManager
import com.peldelia.iotplugin.auth.StatusCallback
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.databinding.FragmentLocalPlaybackBinding
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.LoadState
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.entity.GwAuthEntity
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.playback.PlaybackActivity
import com.peldelia.iotplugin.ui.playback.local.LocalPlaybackFragment
import com.peldelia.iotplugin.ui.playback.local.LocalPlaybackInfoAdapter
import com.peldelia.iotplugin.ui.widget.calendar.CalendarAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The SD-card page of PlaybackActivity over the stand-in camera's recordings. */
@RunWith(RobolectricTestRunner::class)
class LocalPlaybackTest {
    /**
     * Key=value strings that HostSession turns into intent extras; the same set feeds
     * DeviceInfoCache in signIn and the PlaybackActivity intent, so both see one device.
     */
    private val extras = HostSession.extras(listOf("accessId=acc1", "uuid=c006n01", "deviceId=hw-cam-1",
        "productId=25R1", "role=owner", "sn=PT25R1000001", "deviceName=Camera", "cloudSettingType=1"))
    /**
     * A getter, so each use looks the camera up afresh after StandInCamera.reset() in signIn
     * rather than keeping one captured when the test object was built.
     */
    private val camera get() = StandInCamera.of(CloudStandIn.DEV_ID)
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private val day = 24 * 3600 * 1000L
    /**
     * Kept so closePlayback can end the activity's lifecycle; it stays null in a test that fails
     * before the page opens.
     */
    private var playback: ActivityController<PlaybackActivity>? = null

    /** What IoTMainActivity does before playback can open: the host's auth code, gw auth, SDK, device model. */
    @Before
    fun signIn() {
        CloudStandIn.reset()
        StandInCamera.reset()
        HostService.install(app).answers["getHmsCode"] = "0,user-1,"
        DeviceInfoCache.parseSmartHomeIntent(Intent().putExtras(extras))
        val model = StateLiveData<ModelInfo>()
        // The callbacks nest, so their order is fixed: gw auth starts only after access-id auth
        // reports, and the SDK is registered with the gw entity's id and token before the device
        // model is loaded; onStatus ignores the status value.
        AuthManager.authByAccessId("acc1", object : StatusCallback {
            override fun onStatus(status: Int) {
                IotContextManager.initEnvironment(AppBasics.getApplication(), "25R1", "1")
                AuthManager.startGwAuth(object : AuthManager.AuthListener {
                    override fun onAuthSuccess(entity: GwAuthEntity) {
                        IotSdkManager.initIot()
                        IotSdkManager.registerIot(entity.accessId, entity.accessToken)
                        DeviceReadModel.INSTANCE.loadAllDeviceInfo(model)
                    }

                    // Throwing here makes a failed gw auth fail the setup at once instead of
                    // surfacing later as a waitFor timeout.
                    override fun onAuthFail(msg: String) = throw AssertionError(msg)
                })
            }
        })
        // waitFor returns false if the model never reaches success, which fails the setup before
        // any test runs.
        assertTrue(waitFor { model.value?.state == LoadState.STATE_SUCCESS })
    }

    @After
    fun closePlayback() {
        // The safe calls skip teardown when a test never opened playback.
        playback?.pause()?.stop()?.destroy()
    }

    /** The host opens playback and the user switches to the SD-card tab, which hears the card's state. */
    private fun openSdCardPage(): FragmentLocalPlaybackBinding {
        playback = Robolectric.buildActivity(PlaybackActivity::class.java, Intent().putExtras(extras)).setup()
        val activity = playback!!.get()
        activity.findViewById<View>(R.id.id_local_playback_tv).performClick()
        // A lambda, so each call queries the fragment manager again; the fragment only appears
        // after the tab click has been handled.
        val page = { activity.supportFragmentManager.fragments.filterIsInstance<LocalPlaybackFragment>().firstOrNull() }
        // The page counts as ready once its view exists and its load layout is GONE, i.e. the card
        // state has arrived.
        assertTrue(waitFor { page()?.view != null && page()!!.viewBinding.idUiLoadLayout.visibility == View.GONE })
        return page()!!.viewBinding
    }

    private fun pickDay(b: FragmentLocalPlaybackBinding, daysAgo: Int) {
        // The date strip ends with today, so the position counts back from the last item: with 30
        // items and daysAgo 1 it is 28.
        val position = b.idDateView.adapter!!.itemCount - 1 - daysAgo
        b.idDateView.scrollToPosition(position)
        // The view holder exists only once the list has laid out the scrolled-to position, and the
        // click below needs it.
        waitFor { b.idDateView.findViewHolderForAdapterPosition(position) != null }
        b.idDateView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Synthesises a horizontal swipe at mid-height from x = 2000: 20 moves, 500 ms apart, each
     * covering a twentieth of dx, then an up at 2000 + dx; for dx = -2400 each step moves 120 px
     * left.
     */
    private fun drag(view: View, dx: Float) {
        val t = SystemClock.uptimeMillis()
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2000f, y, 0))
        for (i in 1..20) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, MotionEvent.ACTION_MOVE, 2000f + dx * i / 20, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20_000, MotionEvent.ACTION_UP, 2000f + dx, y, 0))
    }

    @Test
    fun calendarMarksRecordingDaysAndTheTimelinePlaysTheChosenTime() {
        val b = openSdCardPage()
        b.idTodayMonthLayout.performClick()
        // The calendar dialog's list holds months; the first month's marked days must match the
        // camera's recording days over the 60 days before today and one day after.
        val months = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.id_rv).adapter as CalendarAdapter
        val today = TimeTools.getTimeLength13(System.currentTimeMillis())
        assertTrue(waitFor { months.data.firstOrNull()?.list == camera.getRecordingDays(today - 60 * day, today + day) })
        ShadowDialog.getLatestDialog().dismiss()

        // Yesterday: its recordings, oldest first on the timeline, newest first in the list.
        pickDay(b, 1)
        // Each recording is a [start, end] pair in milliseconds, here those of the 24 hours before
        // today's value.
        val recordings = camera.getRecordings(today - day, today)
        // The device zone offset is turned into seconds. The timeline's clocks are seconds shifted
        // by it, so with an offset of 3600 s a recording starting at 1,000,000 ms shows at 1000 +
        // 3600 = 4600.
        val zone = TimeTools.deviceZone / 1000
        // Only timeline parts that start before today's shifted value are compared, so any parts
        // belonging to today do not disturb the match.
        assertTrue(waitFor { recordings.map { (it[0] / 1000 + zone) to (it[1] / 1000 + zone) } ==
            b.idTimeRuleView.timePartList.filter { it.startClock < (today / 1000 + zone) }.map { it.startClock.toLong() to it.endClock.toLong() } })
        // The event list is newest first, so it must equal the reversed recordings' start times.
        assertEquals(recordings.reversed().map { it[0] }, (b.idEventRv.adapter as LocalPlaybackInfoAdapter).data.map { it.startTime })
        assertTrue(waitFor { b.idLocalPlaybackLayout.playerShowStatus })

        // Dragging the timeline plays from the chosen time, or from the next recording when it falls in a gap.
        drag(b.idTimeRuleView, -2400f)
        // Converts the timeline's shifted seconds back to milliseconds without the zone offset,
        // the unit the recordings use.
        val chosen = b.idTimeRuleView.currentTime * 1000L - TimeTools.deviceZone
        // The first recording that ends after the chosen time: playback starts at the chosen time
        // if that falls inside it, otherwise at its start. With [100, 200] and [300, 400], a
        // chosen 250 gives 300 and a chosen 150 gives 150.
        val start = recordings.first { it[1] > chosen }.let { maxOf(it[0], chosen) }
        // Lets the player run for a while; the 5000 ms slack in the check below covers the
        // playback that elapses meanwhile.
        HostSession.settle(3)
        assertTrue(b.idLocalPlaybackLayout.playerShowStatus)
        val playing = b.idTimeRuleView.currentMillisTime - TimeTools.deviceZone
        assertTrue("playing $playing, chosen $chosen, expected from $start", playing in start..start + 5000)
    }

    @Test
    fun aDayWithoutRecordingsShowsTheEmptyState() {
        val b = openSdCardPage()
        // Ten days back, a day the assertions expect to hold no recordings.
        pickDay(b, 10)
        // The empty state shows as the player's status text while the player itself stays hidden.
        assertTrue(waitFor { b.idLocalPlaybackLayout.findViewById<View>(R.id.id_player_status_tv).visibility == View.VISIBLE
            && !b.idLocalPlaybackLayout.playerShowStatus })
        assertEquals(0, b.idEventRv.adapter!!.itemCount)
    }

    @Test
    fun aCameraWithoutCardShowsTheNoCardHintAndADamagedOneTheFormatPrompt() {
        // The card status is set before the page opens, so the page's first state is the no-card
        // hint.
        camera.setSdCardStatus(0)
        val b = openSdCardPage()
        val hint = b.idAllHintLayout
        assertEquals(View.VISIBLE, hint.idUiNoResultLayout.visibility)
        assertEquals(app.getString(R.string.and_un_insert_sd_card), hint.idHintTitleTv.text)
        assertFalse(b.idLocalPlaybackLayout.playerShowStatus)

        // A damaged card: the hint's link opens the format prompt, whose OK formats the card and reloads.
        camera.setSdCardStatus(2)
        // The page picks up the new card status without being reopened.
        assertTrue(waitFor { hint.idHintTitleTv.text.toString() == app.getString(R.string.and_broken_detect_hint) })
        val link = hint.idHintOpTv.text as Spanned
        // single() requires exactly one ClickableSpan in the hint's op text; calling its onClick
        // directly stands in for tapping the link.
        link.getSpans(0, link.length, ClickableSpan::class.java).single().onClick(hint.idHintOpTv)
        // The confirm button carries the id tv_cancel, so the next line checks its text to make
        // sure the OK button is the one pressed.
        val ok = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel)
        assertEquals(app.getString(R.string.and_ok), ok.text)
        ok.performClick()
        // Success means the hint has gone and the format dialog has closed.
        assertTrue(waitFor { hint.idUiNoResultLayout.visibility == View.GONE && !ShadowDialog.getLatestDialog().isShowing })
        // The format leaves no recordings anywhere in the full time range.
        assertTrue(camera.getRecordings(0, Long.MAX_VALUE).isEmpty())
    }
}
