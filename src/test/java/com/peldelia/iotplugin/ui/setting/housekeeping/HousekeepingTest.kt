package com.peldelia.iotplugin.ui.setting.housekeeping

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenrevo.iotvideo.standin.StandInCamera
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.PluginStarted
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityConstant
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.entity.SettingItemEntity.SettingType
import com.peldelia.iotplugin.tools.BitTools
import com.peldelia.iotplugin.tools.BitValueParser
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.ui.setting.BasicSettingListFragment
import com.peldelia.iotplugin.ui.setting.SettingActivity
import com.peldelia.iotplugin.ui.setting.alarmled.AlarmLedFragment
import com.peldelia.iotplugin.ui.setting.carearea.CareAreaFragment
import com.peldelia.iotplugin.ui.setting.frame.FrameFragment
import com.peldelia.iotplugin.ui.setting.frame.SelectFrameStyleFragment
import com.peldelia.iotplugin.ui.widget.PickView
import com.peldelia.iotplugin.ui.widget.SettingChooseContentView
import com.peldelia.iotplugin.ui.widget.SettingChooseView
import com.peldelia.iotplugin.ui.widget.SwitchView.SwitchViewStatus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Detection, schedule, care area and push; picture; warning light, each from SettingActivity. */
@RunWith(RobolectricTestRunner::class)
class HousekeepingTest {
    private lateinit var host: HostService
    private lateinit var activity: SettingActivity

    private fun camera(property: String) = JsonParser.parseString(StandInCamera.of(CloudStandIn.DEV_ID)
        .read("ProWritable.$property.setVal")).let { if (it.isJsonObject) it.asJsonObject else JsonObject().apply { add("v", it) } }

    @Before
    fun setUp() {
        CloudStandIn.reset()
        ActivityManager2.getInstance().clearActivities()
        host = HostService.install(RuntimeEnvironment.getApplication())
        PluginStarted.with()
    }

    /** Opens SettingActivity at this tag, as the host's SKIP_TAG_KEY does. */
    private fun open(tag: String) {
        activity = Robolectric.buildActivity(SettingActivity::class.java, Intent().putExtra("SKIP_TAG_KEY", tag)).setup().get()
        HostSession.settle(1)
    }

    /** The fragment of this type on top (Glide adds fragments of its own, so never by index). */
    private inline fun <reified T : Fragment> shown(): T {
        waitFor { activity.supportFragmentManager.fragments.any { it is T } }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /** Runs the main thread as time passes, for the camera's replies from its io thread, until [done] (at most 10 s). */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            if (runCatching(done).getOrDefault(false)) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun <T> assertSoon(expected: T, actual: () -> T) {
        waitFor { actual() == expected }
        assertEquals(expected, actual())
    }

    /** Lets the main thread run what a tap set off: a second of its time in a quarter of real time. */
    private fun settle() = repeat(5) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /** Opens the housekeeping page and turns housekeeping on: its other rows answer only then. */
    private fun openHousekeeping(): HousekeepingFragment {
        open("WATCH_HOME_FRAGMENT_TAG")
        return shown<HousekeepingFragment>().also { tap(it, SettingType.TYPE_OPTION_HOUSEKEEPING, R.id.sv_switch) }
    }

    /** The view of the row of this type, scrolled into sight. */
    private fun row(fragment: BasicSettingListFragment<*>, type: SettingType): View {
        val position = fragment.settingAdapter.data.indexOfFirst { it.settingType == type }
        fragment.viewBinding.rvSetting.scrollToPosition(position)
        settle()
        return fragment.viewBinding.rvSetting.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun tap(fragment: BasicSettingListFragment<*>, type: SettingType, id: Int) {
        row(fragment, type).findViewById<View>(id).performClick()
        settle()
    }

    /** Picks the option of this type in the choice group of that type. */
    private fun choose(fragment: BasicSettingListFragment<*>, group: SettingType, option: SettingType) {
        val options = row(fragment, group).findViewById<SettingChooseView>(R.id.settingChooseView)
        (0 until options.childCount).map { options.getChildAt(it) as SettingChooseContentView }
            .first { it.getData()!!.settingType == option }.findViewById<View>(R.id.cl_container).performClick()
        settle()
    }

    private fun click(view: View) {
        view.performClick()
        settle()
    }

    private fun confirm() = click(activity.idConfirmIv)

    private fun back() {
        activity.onBackPressed()
        settle()
    }

    private fun BasicSettingListFragment<*>.entity(type: SettingType) = settingAdapter.findEntity(type)!!

    /** Drags the wheel by whole rows (down shows earlier items) and lets it snap. */
    private fun drag(wheel: PickView, rows: Int) {
        val step = DimensTools.sp2px(wheel.context, 16f) * 2.8f * (if (rows < 0) -1 else 1) + 1
        var y = 500f
        val time = SystemClock.uptimeMillis()
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0f, y, 0))
        repeat(Math.abs(rows)) {
            y += step
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 0f, y, 0))
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0f, y, 0))
        settle()
    }

    /** Opens the time dialog from this row, turns its hour wheel and confirms. */
    private fun pickHour(row: View, rows: Int) {
        click(row)
        val dialog = ShadowDialog.getLatestDialog()
        drag(dialog.findViewById(R.id.pickview_start), rows)
        click(dialog.findViewById(R.id.tv_confirm_pick_hour_minute))
    }

    @Test
    fun aDetectionSwitchAndAScheduleAreWrittenAndShownAgain() {
        var housekeeping = openHousekeeping()
        tap(housekeeping, SettingType.TYPE_PEOPLE_MOVE, R.id.sv_switch)
        assertSoon(listOf(1, 0)) { listOf("watchHomeEn", "humanDetEn").map { camera("guardParm")[it].asInt } }

        // From 00:00 - 00:00 the start goes two hours back to 22:00 and the end six on to 06:00:
        // the end is not after the start, so it shows on the next day. Of every day, Monday (the list's first)
        // and Sunday (its last) are taken off.
        tap(housekeeping, SettingType.TYPE_RECORD_TIME, R.id.settingJumpView)
        val schedule = shown<HousekeepingTimeFragment>().viewBinding
        pickHour(schedule.sjvStartTime, 2)
        pickHour(schedule.sjvEndTime, -6)
        assertEquals(activity.getString(R.string.next_day) + "06:00", schedule.sjvEndTime.getContent())
        click(schedule.sjvRepeat)
        val days = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dlg_multiple_choice_recycler_view)
        for (day in listOf(0, 6)) {
            days.scrollToPosition(day)
            settle()
            click(days.findViewHolderForAdapterPosition(day)!!.itemView)
        }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_multiple_choice_right_button))
        confirm()
        assertSoon(JsonParser.parseString("""{"start":79200,"end":21600,"weekdayEn":124}""")) { camera("guardParm")["watchHomeTime"] }

        activity.finish()
        open("WATCH_HOME_FRAGMENT_TAG")
        housekeeping = shown<HousekeepingFragment>()
        val time = housekeeping.entity(SettingType.TYPE_RECORD_TIME)
        assertSoon(SwitchViewStatus.SWITCH_OFF) { housekeeping.entity(SettingType.TYPE_PEOPLE_MOVE).switchStatus }
        assertEquals(listOf(R.string.week_tuesday, R.string.week_wednesday, R.string.week_thursday, R.string.week_friday,
            R.string.week_saturday).joinToString(" ") { activity.getString(it) }, time.title)
        assertEquals("22:00 - " + activity.getString(R.string.tomorrow) + " 06:00", time.tip)
    }

    @Test
    fun leavingAnEditedScheduleWithSaveWritesIt() {
        tap(openHousekeeping(), SettingType.TYPE_RECORD_TIME, R.id.settingJumpView)
        pickHour(shown<HousekeepingTimeFragment>().viewBinding.sjvStartTime, 2)
        back()
        val dialog = ShadowDialog.getLatestDialog()
        click(listOf(R.id.tv_confirm, R.id.tv_cancel).map { dialog.findViewById<TextView>(it) }
            .first { it.text == activity.getString(R.string.save_changes) })
        assertSoon(79200) { camera("guardParm")["watchHomeTime"].asJsonObject["start"].asInt }
    }

    @Test
    fun chosenCareAreaCellsAreWrittenAndShownAgain() {
        // The monitor leaves its last frame here (IoTMainActivity makes the folders).
        InsideFileTools.init(RuntimeEnvironment.getApplication())
        File(InsideFileTools.getMonitorFinishSnapshot(), "frame.jpeg").writeBytes(ByteArray(16) { 1 })
        tap(openHousekeeping(), SettingType.TYPE_CARE_AREA, R.id.settingJumpView)
        val grid = shown<CareAreaFragment>().viewBinding.idGridCareView
        // The first and the last cell of the 16 x 9 grid.
        for ((x, y) in listOf(0.5f to 0.5f, 15.5f to 8.5f)) {
            val time = SystemClock.uptimeMillis()
            val at = floatArrayOf(grid.width * x / 16, grid.height * y / 9)
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0))
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, at[0], at[1], 0))
        }
        confirm()
        assertSoon(1) { camera("guardParm")["regionDetEn"].asInt }

        back()
        tap(shown<HousekeepingFragment>(), SettingType.TYPE_CARE_AREA, R.id.settingJumpView)
        assertSoon(listOf(0, 143)) { shown<CareAreaFragment>().viewBinding.idGridCareView.selectItemList.map { it!!.index } }
    }

    @Test
    fun aCameraWithMotionTrackingOnlyWritesTheTrackingItsDialogShows() {
        val housekeeping = openHousekeeping()
        // This camera reports motion tracking but no person tracking: its dialog lists motion and close.
        DeviceAbilityManager.getAbilityMap()[DeviceAbilityConstant.FUNCTION_HUMANOID_TRACKING] = false
        for ((position, flags) in listOf(0 to listOf(1, 0), 1 to listOf(0, 0))) {
            tap(housekeeping, SettingType.TYPE_AUTO_TRACKING, R.id.settingJumpView)
            click(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dlg_radio_recycler_view)
                .findViewHolderForAdapterPosition(position)!!.itemView)
            assertSoon(flags) { listOf("mtEn", "humanTrackEn").map { camera("guardParm")[it].asInt } }
        }
    }

    @Test
    fun aPushSwitchWritesTheMaskAndTellsTheHost() {
        host.answers["sendCommand"] = "0,,"
        tap(openHousekeeping(), SettingType.TYPE_MESSAGE_PUSH, R.id.settingJumpView)
        tap(shown<MessagePushFragment>(), SettingType.TYPE_PEOPLE_MOVE, R.id.sv_switch)
        assertSoon(2) { JsonParser.parseString(StandInCamera.of(CloudStandIn.DEV_ID).read("ProUser._buildIn.val"))
            .asJsonObject["pushmask"].asInt }
        // The host hears the flags each off switch clears (people move is the third).
        assertSoon(listOf("pushStatus", """{"status":123}""")) { host.calls.last { it.optString("functionName") == "sendCommand" }
            .let { command -> listOf("serviceId", "payload").map { command.getString(it) } } }

        // Another phone closes the pushes (bit 31): the housekeeping page, opened again, says so on the push row.
        StandInCamera.of(CloudStandIn.DEV_ID).operateUser("ProUser._buildIn.val.pushmask", "MODIFY", Int.MIN_VALUE.toString())
        open("WATCH_HOME_FRAGMENT_TAG")
        assertSoon(activity.getString(R.string.close)) { shown<HousekeepingFragment>().entity(SettingType.TYPE_MESSAGE_PUSH).content }
    }

    @Test
    fun aNightModeAndAFrameStyleAreWrittenAndShownAgain() {
        open("SETTING_FRAGMENT_TAG")
        tap(shown(), SettingType.TYPE_OPTION_FRAME, R.id.settingJumpView)
        tap(shown<FrameFragment>(), SettingType.TYPE_NIGHT_MODE, R.id.settingJumpView)
        choose(shown<SelectFrameStyleFragment>(), SettingType.TYPE_NIGHT_MODE, SettingType.TYPE_ALWAYS_TURN_ON_NIGHT_VISION)
        back()
        back()
        tap(shown(), SettingType.TYPE_OPTION_FRAME, R.id.settingJumpView)
        assertSoon(activity.getString(R.string.always_turn_on_night_vision)) { shown<FrameFragment>().entity(SettingType.TYPE_NIGHT_MODE).content }

        // No row of this product's picture page opens the frame styles: the page is opened as its row would.
        val styles = { SelectFrameStyleFragment().apply { arguments = Bundle().apply { putInt("type", 1) } } }
        activity.skipFragment(styles(), activity.getString(R.string.frame_style))
        settle()
        choose(shown<SelectFrameStyleFragment>(), SettingType.TYPE_FRAME_STYLE, SettingType.TYPE_FRAME_STYLE_OUTDOOR)
        assertSoon(listOf(1, 1)) { listOf("nightMode", "picStyle").map { camera("videoParm")[it].asInt } }
        back()
        activity.skipFragment(styles(), activity.getString(R.string.frame_style))
        assertSoon(true) { shown<SelectFrameStyleFragment>().entity(SettingType.TYPE_FRAME_STYLE).childList
            .single { it.settingType == SettingType.TYPE_FRAME_STYLE_OUTDOOR }.checked }
    }

    @Test
    fun theWarningLightsEventTypesAreWrittenAndShownAgain() {
        open("SETTING_FRAGMENT_TAG")
        tap(shown(), SettingType.TYPE_OPTION_WARNING_LED, R.id.settingJumpView)
        var led = shown<AlarmLedFragment>().viewBinding
        click(led.alarmLedSwitch.findViewById(R.id.sv_switch))
        click(led.alarmLedEvent)
        // Motion (bit 1) and vehicle (bit 2) of the three events the camera offers.
        val events = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dlg_multiple_choice_recycler_view)
        listOf(0, 2).forEach { click(events.findViewHolderForAdapterPosition(it)!!.itemView) }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_multiple_choice_right_button))
        assertSoon(listOf(1, 6)) { listOf("enable", "eventCtl").map { camera("alarmLed")[it].asInt } }

        back()
        tap(shown(), SettingType.TYPE_OPTION_WARNING_LED, R.id.settingJumpView)
        led = shown<AlarmLedFragment>().viewBinding
        assertSoon(listOf(R.string.plugin_frame_change, R.string.plugin_car_move).joinToString(",") { activity.getString(it) }) {
            led.alarmLedEvent.getContent() }
    }

    @Test
    fun theBitsTheseScreensWriteCountFromTheLowest() {
        // Bit 0 is the lowest; bits past the mask's length are off.
        assertEquals(listOf(true, false, true, false), (0..3).map { BitTools.isSupportByBitIndex(5, it.toByte()) })
        // Days: Sunday is bit 0 and Saturday bit 6 of seven; a bit past them is left alone.
        val days = BitValueParser(0, 7)
        listOf(0, 6, 7).forEach { days.placeChar(it, 1) }
        assertEquals(65, days.transformInt())
        // A push mask keeps all 32 bits: bit 31 (the push row reads "off") gives a negative number back.
        val mask = BitValueParser(2, 32)
        assertEquals(listOf(false, true, false), (0..2).map { mask.isSupportByBitIndex(it) })
        mask.placeChar(31, 1)
        assertEquals(Int.MIN_VALUE or 2, mask.transformInt())
    }
}
