/*
 * Drives the main screen's operation list, PTZ pad and preset popup under Robolectric against
 * StandInCamera for CloudStandIn.DEV_ID, and checks both what the screen shows and what the
 * camera's model holds. Setup resets CloudStandIn, answers the listed host-service calls and opens
 * IoTMainActivity with host extras. It then accepts the privacy dialog and gets the player
 * playing, because the tests start only once item 0 is no longer forbidden. Helpers find operation
 * rows by operationId, lay lists out by hand so their view holders exist, and read the camera's
 * model as JSON at dotted paths. waitFor pumps the main looper while other threads deliver states.
 */
package com.peldelia.iotplugin.ui.main.operation

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenrevo.iotvideo.standin.StandInAvStream
import com.fenrevo.iotvideo.standin.StandInCamera
import com.google.gson.JsonParser
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.entity.PresetPointEntity
import com.peldelia.iotplugin.plugincmd.IotMonitorImpl
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.IotUserDataTools
import com.peldelia.iotplugin.ui.IoTMainActivity
import com.peldelia.iotplugin.ui.album.AlbumActivity
import com.peldelia.iotplugin.ui.samescreen.SameScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The main screen's quick operations, its PTZ pad and the preset points, on the stand-in camera. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OperationTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: ActivityController<IoTMainActivity>
    /**
     * A getter, so every use looks the camera up again by CloudStandIn.DEV_ID.
     */
    private val camera get() = StandInCamera.of(CloudStandIn.DEV_ID)
    /**
     * The fragment is reached through its registered command, not the fragment manager; the !!
     * throws if the command is not loaded yet, which is why setup waits for it.
     */
    private val operation get() = PluginCmdFactory.getAssignCmd(OperationFragmentCmd::class.java)!!.cFragment
    private val items get() = operation.viewBinding.idRecycleView

    /**
     * Runs the main looper in short steps, as a phone's does: the player's states, each handed on through
     * an I/O thread, then reach the screen.
     */
    private fun waitFor(seconds: Int = 10, condition: () -> Boolean): Boolean {
        // With the default 10 seconds this is 1000 rounds of a 10 ms sleep for other threads plus
        // 10 ms of main-looper time; the condition is checked once more after the last round, so a
        // result that arrives late still counts.
        repeat(seconds * 100) {
            if (condition()) return true
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        return condition()
    }

    /**
     * camera.read gives the model value at a dotted path as JSON text; callers then pick fields
     * such as setVal or stVal.
     */
    private fun model(path: String) = JsonParser.parseString(camera.read(path)).asJsonObject

    /**
     * first throws when no row has that operationId, so a missing item fails the test at once.
     */
    private fun item(id: Int) = (items.adapter as OperationAdapter).data.first { it.operationId == id }

    /** The view of the list's row at this position, laid out as the screen shows it. */
    private fun row(list: RecyclerView, position: Int): View {
        // A fixed 1000 px width with unbounded height lays out every row; without it a row not yet
        // laid out has no holder and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1000, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The item's index in the adapter data gives its position, since operationId is not a
     * position.
     */
    private fun tapItem(id: Int) = row(items, (items.adapter as OperationAdapter).data.indexOf(item(id))).performClick()

    /** Pan and tilt of the stand-in camera. */
    private fun position() = StandInAvStream.state(CloudStandIn.DEV_ID).take(2)

    /**
     * Reassigned by each openPresets, so presets and presetAdapter always read the popup shown
     * most recently.
     */
    private lateinit var popup: View
    private val presets get() = popup.findViewById<RecyclerView>(R.id.id_preset_point_rv)
    /**
     * The adapter's type arguments can't be checked at runtime, so the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private val presetAdapter get() = presets.adapter as BaseQuickAdapter<PresetPointEntity, *>

    /** The presets the popup lists, without its add tile. */
    private fun presetNames() = presetAdapter.data.filter { it.id != "POINT_ADD" }.map { it.name }

    /**
     * indexOfFirst gives -1 for an unknown name; no holder exists at -1, so row's !! throws.
     */
    private fun presetTile(name: String): View =
        row(presets, presetAdapter.data.indexOfFirst { it.name == name }).findViewById(R.id.niv_point)

    /** Long-presses the preset and picks the menu's row: 0 rename, 1 delete. */
    private fun presetMenu(name: String, choice: Int) {
        presetTile(name).performLongClick()
        // The long press shows its menu as a popup window, taken as the latest one Robolectric
        // recorded.
        val menu = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.id_recycle_view)
        row(menu, choice).performClick()
    }

    private fun openPresets() {
        // An earlier popup is dismissed first, so the isShowing wait below can only be met by the
        // popup this tap opens.
        shadowOf(app).latestPopupWindow?.dismiss()
        // Operation item 0 opens the preset popup.
        tapItem(0)
        assertTrue(waitFor { shadowOf(app).latestPopupWindow?.isShowing == true })
        popup = shadowOf(app).latestPopupWindow.contentView
        assertTrue(waitFor { presetAdapter.data.isNotEmpty() })
    }

    /** Adds a preset at the camera's current position, as the user does from the popup's add tile. */
    private fun addPreset(name: String) {
        // With no presets the popup shows a separate first-preset button; otherwise the tile
        // labelled with add_preset_point opens the name dialog.
        if (popup.findViewById<View>(R.id.id_add_first_preset_point_layout).visibility == View.VISIBLE) {
            popup.findViewById<View>(R.id.id_add_first_preset_point_iv).performClick()
        } else {
            presetTile(app.getString(R.string.add_preset_point)).performClick()
        }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.id_name_et).setText(name)
        // Confirm is enabled only after the name is set, so the click waits for it.
        assertTrue(waitFor { dialog.findViewById<View>(R.id.id_confirm_tv).isEnabled })
        dialog.findViewById<View>(R.id.id_confirm_tv).performClick()
        // The name shows only once the popup's list has reloaded with the saved preset.
        assertTrue(waitFor { presetNames().contains(name) })
    }

    /** The host opens the plug-in, the user agrees to the privacy statement and, on mobile data, taps play. */
    @Before
    fun openTheMainScreen() {
        CloudStandIn.reset()
        // Each listed host call gets the same answer text.
        HostService.install(app).answers.putAll(listOf("getHmsCode", "setNotification", "sendCommand",
            "getNpsIntervalQuestions", "getDeviceFirmwareUpdateInfo").associateWith { "0,user-1," })
        val extras = HostSession.extras(listOf("accessId=acc1", "uuid=c006n01", "deviceId=hw-cam-1", "productId=25R1",
            "role=owner", "sn=PT25R1000001", "deviceName=Camera", "verifyId=a1b2c3d4", "cloudSettingType=1"))
        main = Robolectric.buildActivity(IoTMainActivity::class.java, Intent(app, IoTMainActivity::class.java).putExtras(extras)).setup()
        // The privacy dialog appears asynchronously; both of its checkboxes are ticked before the
        // save button.
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.save_btn_wall_information_dialog) != null })
        for (id in intArrayOf(R.id.custom_title_cb, R.id.privacy_title_cb, R.id.save_btn_wall_information_dialog)) {
            ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        }
        // Waiting through the command covers both the command being loaded and the fragment's view
        // being created.
        assertTrue(waitFor { PluginCmdFactory.getAssignCmd(OperationFragmentCmd::class.java)?.cFragment?.view != null })
        val player = IotMonitorImpl.getIIoTVideoPlayer()
        // Up to 20 seconds for either playback starting by itself or the hint's play button
        // showing; the button is tapped only in the second case.
        assertTrue(waitFor(20) { player.isPlaying || main.get().findViewById<View>(R.id.id_opt_tv)?.isShown == true })
        if (!player.isPlaying) main.get().findViewById<View>(R.id.id_opt_tv).performClick()
        // Tests begin only once the player plays and item 0's forbiddenStatus is codeNoneK.
        assertTrue(waitFor { player.isPlaying && item(0).forbiddenStatus == ResultCodes.codeNoneK })
        // Drops intents recorded during setup, so nextStartedActivity in a test returns only what
        // its own taps started.
        shadowOf(main.get()).clearNextStartedActivities()
    }

    @After
    fun closeTheMainScreen() {
        main.pause().stop().destroy()
    }

    @Test
    fun cameraSwitchesOffAndOnFromItsItem() {
        // Item 3 switches the camera: the first tap writes 0 to cameraOnEn, changes the title and
        // sets codeTwoLast; the second tap undoes all three.
        tapItem(3)
        assertTrue(waitFor { model("ProWritable.cameraOnEn")["setVal"].asInt == 0 })
        assertTrue(waitFor { item(3).operationTitle == app.getString(R.string.on_device) })
        assertEquals(ResultCodes.codeTwoLast, item(3).forbiddenStatus)
        tapItem(3)
        assertTrue(waitFor { model("ProWritable.cameraOnEn")["setVal"].asInt == 1 })
        assertTrue(waitFor { item(3).operationTitle == app.getString(R.string.off_device) })
        assertEquals(ResultCodes.codeNoneK, item(3).forbiddenStatus)
    }

    @Test
    fun lightDeterrenceAndSelfCheckReachTheCameraAndEntriesOpenTheirScreens() {
        tapItem(6)
        // While item 6's deterrence runs, its time is expected between 1 and 60; after the second
        // tap it is 0.
        assertTrue(waitFor { model("Action.expelCtl")["stVal"].asInt == 1 && item(6).time in 1..60 })
        tapItem(6)
        assertTrue(waitFor { model("Action.expelCtl")["stVal"].asInt == 0 && item(6).time == 0 })
        tapItem(1)
        // Item 1 starts a cruise and the title is expected to change as soon as the model does.
        assertTrue(waitFor { model("Action.ptzCruise")["stVal"].asInt == 1 })
        assertEquals(app.getString(R.string.cruising), item(1).operationTitle)
        // The light's slider sets the brightness when the finger lifts.
        tapItem(5)
        // The slider has a width only after the dialog is laid out; before that, x below would be
        // computed from 0.
        assertTrue(waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.seek_bar_white_light)?.width ?: 0 > 0 })
        val slider = ShadowDialog.getLatestDialog().findViewById<View>(R.id.seek_bar_white_light)
        // Forty percent of the track between the paddings: for example, width 500 with 20 px
        // paddings gives 20 + 460 × 0.4 = 204, expected to arrive as 40 in the camera's third
        // state value.
        val x = slider.paddingLeft + (slider.width - slider.paddingLeft - slider.paddingRight) * 0.4f
        val time = SystemClock.uptimeMillis()
        // Only down and up are sent, with no move, because the brightness is sent when the finger
        // lifts.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, slider.height / 2f, 0))
        }
        assertTrue(waitFor { StandInAvStream.state(CloudStandIn.DEV_ID)[2] == 40 })
        assertEquals(R.drawable.icon_light_on, item(5).operationRes)
        tapItem(4)
        // Item 4 and item 2 are checked through the intents Robolectric records, not through
        // screens that open.
        assertEquals(AlbumActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
        tapItem(2)
        assertEquals(SameScreenActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun ptzPressAndReleaseMoveAndStopTheCamera() {
        val pad = main.get().findViewById<View>(R.id.id_direction_control_view)
        // Held on the right arrow for a second, then a short tap there: each moves the camera, which stops on release.
        for (hold in longArrayOf(1000, 0)) {
            val start = position()
            val time = SystemClock.uptimeMillis()
            // Ninety percent across and one pixel below the middle lands on the right arrow.
            val x = pad.width * 0.9f
            val y = pad.height / 2f + 1
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            // Idling 100 ms lets the down event's posted work run before this thread sleeps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(hold)
            // The up event's time is the down time plus the hold.
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time + hold, MotionEvent.ACTION_UP, x, y, 0))
            // The camera may finish the step it was taking; then it stops: two looks a move interval apart agree.
            var moved = position()
            // Up to two reads 300 ms apart must agree; each read also updates moved, so moved ends
            // as the resting position.
            assertTrue((1..2).any { Thread.sleep(300); position().let { now -> (now == moved).also { moved = now } } })
            // Pan has grown and tilt is unchanged; the message shows both positions if it fails.
            assertTrue("$start -> $moved", moved[0] > start[0] && moved[1] == start[1])
            Thread.sleep(600)
            // A further 600 ms with no change shows the release stopped the camera.
            assertEquals(moved, position())
        }
    }

    @Test
    fun presetsAreAddedListedJumpedToRenamedAndDeleted() {
        openPresets()
        val door = position()
        addPreset("Door")
        // One step to the right before the second preset.
        IotUserDataTools.sendUserData(0, 1)
        addPreset("Window")
        // Reopening lists the presets as reloaded, not as left after the add dialogs.
        openPresets()
        assertEquals(listOf("Door", "Window"), presetNames())
        // Each comes back with the thumbnail the cloud keeps for it.
        assertTrue(presetAdapter.data.filter { it.id != "POINT_ADD" }.all { it.path.startsWith("http") })
        // A tap turns the camera back to the preset.
        presetTile("Door").performClick()
        // The camera must return to the pan and tilt recorded before Door was added.
        assertTrue(waitFor { position() == door })
        presetMenu("Door", 0)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input_dialog_name_et).setText("Gate")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // Renaming keeps the list order.
        assertTrue(waitFor { presetNames() == listOf("Gate", "Window") })
        presetMenu("Window", 1)
        // The delete dialog's right button, which reads "Confirm".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        // On failure the message shows both the names and the ids, so a leftover add tile or
        // preset is visible.
        assertTrue("${presetNames()} ${presetAdapter.data.map { it.id }}", waitFor { presetNames() == listOf("Gate") })
        openPresets()
        assertEquals(listOf("Gate"), presetNames())
        // pos1, Gate, stays enabled and pos2, Window, is disabled, so a delete clears its slot's
        // enable flag instead of shifting later presets down.
        assertEquals(listOf(1, 0), (1..2).map { model("ProWritable.presetPos")["setVal"].asJsonObject["pos$it"].asJsonObject["enable"].asInt })
    }

    @Test
    fun sixPresetsTakeEverySlotAndLeaveNoAddTile() {
        openPresets()
        // Six adds fill the list, and the size check of 6 shows there is no add tile left.
        for (n in 1..6) addPreset("P$n")
        assertEquals((1..6).map { "P$it" }, presetNames())
        assertEquals(6, presetAdapter.data.size)
        val slots = model("ProWritable.presetPos")["setVal"].asJsonObject
        // Slots pos1 to pos6 hold posId 0 to 5, in the order the presets were added.
        assertEquals((0..5).map { "$it" }, (1..6).map { slots["pos$it"].asJsonObject["posId"].asString })
        presetMenu("P3", 1)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        // Deleting one preset brings the add tile back as the last entry.
        assertTrue(waitFor { presetAdapter.data.last().id == "POINT_ADD" })
        // The new preset takes the freed slot.
        addPreset("P7")
        openPresets()
        assertEquals(listOf("P1", "P2", "P4", "P5", "P6", "P7"), presetNames())
        // P7 is stored in pos3, P3's old slot, while the list shows it last.
        assertEquals("P7", model("ProWritable.presetPos")["setVal"].asJsonObject["pos3"].asJsonObject["posName"].asString)
        // A preset the camera no longer holds is left out of the list and removed from the cloud, which frees its place.
        camera.write("ProWritable.presetPos", """{"setVal": {"pos1": {"enable": 0}}}""")
        openPresets()
        assertEquals(listOf("P2", "P4", "P5", "P6", "P7"), presetNames())
        addPreset("P8")
        // P8 is stored in pos1, the slot freed when P1 was removed.
        assertEquals("P8", model("ProWritable.presetPos")["setVal"].asJsonObject["pos1"].asJsonObject["posName"].asString)
    }
}
