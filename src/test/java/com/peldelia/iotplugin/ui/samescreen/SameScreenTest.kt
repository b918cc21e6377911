package com.peldelia.iotplugin.ui.samescreen

import android.content.ComponentName
import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.plugincmd.IotMonitorImpl
import com.peldelia.iotplugin.ui.IoTMainActivity
import com.peldelia.iotplugin.ui.floating.FloatingService
import com.peldelia.iotplugin.ui.main.monitor.MonitorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow

/** The floating mini-monitor's life, and the same-screen tiles built from the host's camera list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SameScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in hostOnWifi before each test, so the tests can add their own answers to it.
     */
    private lateinit var host: HostService
    private val extras = HostSession.extras(listOf("accessId=acc1", "uuid=c006n01", "deviceId=hw-cam-1", "productId=25R1",
        "role=owner", "sn=PT25R1000001", "deviceName=Camera", "verifyId=a1b2c3d4", "cloudSettingType=1"))

    private fun waitFor(seconds: Int = 8, condition: () -> Boolean) = HostSession.waitFor(seconds) { condition() }

    /** The phone is on WiFi and the host answers the plug-in's calls. */
    @Before
    fun hostOnWifi() {
        CloudStandIn.reset()
        HostSession.onWifi(app)
        host = HostService.install(app)
        // Every start-up call listed gets the same answer: status 0, user-1 and an empty last
        // field.
        host.answers.putAll(listOf("getHmsCode", "setNotification", "sendCommand", "getNpsIntervalQuestions",
            "getDeviceFirmwareUpdateInfo").associateWith { "0,user-1," })
    }

    /**
     * Only views holding a mute button are counted, so the activity's own windows and dialogs
     * never count as overlays.
     */
    private fun overlays(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        .views.filter { it.findViewById<View>(R.id.iot_btn_mute) != null }

    @Test
    fun floatingButtonMovesTheLiveViewIntoTheOverlayUntilTheMainScreenCloses() {
        // Android creates the plug-in's FloatingService on its bind; the user has allowed the overlay.
        val floating = Robolectric.buildService(FloatingService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, FloatingService::class.java),
            ComponentName(app, FloatingService::class.java), floating.onBind(null))
        // Overlay permission is granted, so the floating button opens the overlay instead of
        // asking.
        ShadowSettings.setCanDrawOverlays(true)
        val main = Robolectric.buildActivity(IoTMainActivity::class.java, Intent(app, IoTMainActivity::class.java).putExtras(extras)).setup()
        // The privacy dialog must be accepted before the player starts: both boxes first, then
        // save.
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.save_btn_wall_information_dialog) != null })
        for (id in intArrayOf(R.id.custom_title_cb, R.id.privacy_title_cb, R.id.save_btn_wall_information_dialog)) {
            ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        }
        assertTrue(waitFor { IotMonitorImpl.getIIoTVideoPlayer().isPlaying })
        val monitor = main.get().supportFragmentManager.findFragmentByTag("MonitorFragment") as MonitorFragment
        // Keeps a reference to the player view so its parents can be followed after the move; !!
        // fails the test if the layout holds none.
        val playerView = monitor.viewBinding.idIotMonitorLayout.takePlayerView(false)!!

        monitor.viewBinding.idIotMonitorLayout.findViewById<View>(R.id.id_iv_floating_window).performClick()
        // Exactly one overlay appears; a second one would mean the view was added twice.
        assertTrue(waitFor { overlays().size == 1 })
        val overlay = overlays()[0]
        // The live view plays inside the overlay, and its mute button mutes the player.
        assertTrue(generateSequence(playerView.parent as? View) { it.parent as? View }.any { it === overlay })
        // The mute button flips the player's mute state from whatever it was before.
        val muted = IotMonitorImpl.getIIoTVideoPlayer().isMute
        overlay.findViewById<View>(R.id.iot_btn_mute).performClick()
        assertNotEquals(muted, IotMonitorImpl.getIIoTVideoPlayer().isMute)

        // Its return button brings the main screen back and the live view into the monitor.
        overlay.findViewById<View>(R.id.iot_btn_reenter).performClick()
        assertEquals(IoTMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(waitFor { overlays().isEmpty() })

        // A second trip into the overlay checks that it opens again after the earlier return.
        monitor.viewBinding.idIotMonitorLayout.findViewById<View>(R.id.id_iv_floating_window).performClick()
        assertTrue(waitFor { overlays().size == 1 })
        // The overlay is on screen (laid out) before the user leaves the main screen.
        HostSession.settle(1)
        // Destroying the main screen removes the overlay as well.
        main.pause().stop().destroy()
        assertTrue(waitFor { overlays().isEmpty() })
    }

    @Test
    fun sameScreenShowsATilePerHostCameraAndPlaysEachKnownKind() {
        // Three cameras: the seeded one (product 25R1, with a verifyId), one with product 131F,
        // and one with product 9ZZZ, named Camera, Garden and Shed.
        host.answers["getCameraList"] = "0,success,[" +
            """{"vendorDevId":"c006n01","role":"owner","productId":"25R1","verifyId":"a1b2c3d4","sn":"PT25R1000001","deviceId":"hw-cam-1","deviceName":"Camera"},""" +
            """{"vendorDevId":"c006m02","role":"owner","productId":"131F","verifyId":"","sn":"SN2","deviceId":"hw-cam-2","deviceName":"Garden"},""" +
            """{"vendorDevId":"c006n03","role":"owner","productId":"9ZZZ","verifyId":"","sn":"SN3","deviceId":"hw-cam-3","deviceName":"Shed"}]"""
        // The cache is seeded so the grid knows which camera belongs to this plug-in.
        DeviceInfoCache.parseSmartHomeIntent(Intent().putExtras(extras))
        val screen = Robolectric.buildActivity(SameScreenActivity::class.java).setup()
        val activity = screen.get()
        // The four tiles are the fragments in the four fixed containers. With three cameras, the
        // fourth keeps an empty name.
        val tiles = intArrayOf(R.id.id_screen_one, R.id.id_screen_two, R.id.id_screen_three, R.id.id_screen_four)
            .map { activity.supportFragmentManager.findFragmentById(it) as SameScreenFragment }
        assertTrue(waitFor { tiles[2].viewBinding.idNameTv.text.isNotEmpty() })
        assertEquals(listOf("Camera", "Garden", "Shed", ""), tiles.map { it.viewBinding.idNameTv.text.toString() })
        // The device list below the tiles has one row per camera.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.id_device_rv).adapter!!.itemCount)

        // This plug-in's camera asks for its privacy statement on its tile, then plays from the stand-in camera; the other
        // plug-in's plays through its media service once the tile's surface is there; a product no player knows gets no
        // player and keeps loading.
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.save_btn_wall_information_dialog) != null })
        // The privacy dialog shown for the first tile is accepted the same way as on the main
        // screen.
        for (id in intArrayOf(R.id.custom_title_cb, R.id.privacy_title_cb, R.id.save_btn_wall_information_dialog)) {
            ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        }
        // The loading animation hides once the first tile's player plays.
        assertTrue(waitFor { tiles[0].viewBinding.idPlayLoadAnimView.visibility == View.GONE })
        // The second tile's TextureView never gets a real surface here, so the test calls its
        // listener itself with a 320 by 180 texture.
        val otherView = tiles[1].viewBinding.flVideoContainer.getChildAt(0) as TextureView
        otherView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        assertTrue(waitFor { tiles[1].viewBinding.idPlayLoadAnimView.visibility == View.GONE })
        // The unknown product's container stays empty and its loading view stays visible.
        assertEquals(0, tiles[2].viewBinding.flVideoContainer.childCount)
        assertEquals(View.VISIBLE, tiles[2].viewBinding.idPlayLoadAnimView.visibility)

        // Sound goes to one tile at a time; the other plug-in's player cannot play sound.
        tiles[0].viewBinding.idSoundIv.performClick()
        assertTrue(waitFor { !tiles[0].viewBinding.idSoundIv.isSelected })
        // On the second tile, the sound icon is dimmed to half alpha instead of toggling.
        tiles[1].viewBinding.idSoundIv.performClick()
        assertTrue(waitFor { tiles[1].viewBinding.idSoundIv.alpha == 0.5f })
        screen.pause().stop().destroy()
    }
}
