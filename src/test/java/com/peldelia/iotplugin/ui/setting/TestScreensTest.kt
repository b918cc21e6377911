/*
 * Robolectric tests that open each test or debug activity directly, press its buttons and check
 * the outcome. Depending on the screen, that is the saved preference, a recorded file, a new
 * video, a log line or a number. The sound test uses a shadow microphone that returns full buffers
 * after 20 ms. It also uses a shadow audio-track listener that records which threads write audio.
 * The IPC test binds the screen to an in-process SecurityControlService through the shadow
 * application. Each test sets up only what it needs; no fields are shared except the application.
 */
package com.peldelia.iotplugin.ui.setting

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.aidlservice.SecurityControlService
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.tools.StorageTools
import com.peldelia.iotplugin.ui.enter.EnterActivity
import com.peldelia.iotplugin.ui.host.IPCPlayerTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowLog
import java.io.File

/** The test and debug screens, each opened as the host example opens it and driven by its buttons. */
@RunWith(RobolectricTestRunner::class)
class TestScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun talkTestSavesTheChosenSourceAndAec() {
        // Clears the saved parameter, so the screen starts on its default source.
        SPManager.saveTalkParameter("")
        val screen = Robolectric.buildActivity(TalkTestActivity::class.java).setup().get()
        val source = screen.findViewById<TextView>(R.id.id_record_audio_tv)
        assertEquals("Google回音消除", source.text.toString())
        source.performClick()
        screen.findViewById<View>(R.id.id_open_aec_sv).performClick()
        screen.findViewById<View>(R.id.id_save_btn).performClick()
        val saved = SPManager.getTalkParameter()
        // The saved string is the failure message, so a failing run prints the JSON.
        assertTrue(saved, saved.contains("\"talkType\":0") && saved.contains("\"openAec\":false"))
        // A fresh activity reads the saved parameter back; one click on the source changed it to
        // the default audio source.
        val again = Robolectric.buildActivity(TalkTestActivity::class.java).setup().get()
        assertEquals("默认音频源", again.findViewById<TextView>(R.id.id_record_audio_tv).text.toString())
    }

    @Test
    fun soundChangeTestRecordsClampsTempoAndPitchAndPlaysBack() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A microphone that gives 20 ms of quiet sound per read, as the host example's phone.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Each read reports the full requested size after 20 ms and writes nothing into data.
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, isBlocking: Boolean) = size.also { Thread.sleep(20) }
        })
        val screen = Robolectric.buildActivity(SoundChangeTestActivity::class.java).setup().get()
        val folder = File(StorageTools.getRealRecordPath()!!)
        // Names present before recording; single() below fails unless exactly one new file
        // appears.
        val before = folder.list()?.toSet() ?: emptySet()
        screen.findViewById<TextView>(R.id.btn_record_start).performClick()
        HostSession.settle(1)
        screen.findViewById<TextView>(R.id.btn_record_stop).performClick()
        val recorded = folder.listFiles()!!.single { it.name !in before }
        assertTrue(recorded.length() > 0)
        screen.findViewById<TextView>(R.id.btn_tempo_add).performClick()
        assertEquals("tempo:1.100000", screen.findViewById<TextView>(R.id.tv_tempo).text.toString())
        screen.findViewById<TextView>(R.id.et_pitch).text = "3"
        screen.findViewById<TextView>(R.id.btn_pitch_confirm).performClick()
        // The entered 3 is not taken: the pitch label still reads 1.000000.
        assertEquals("pitch:1.000000", screen.findViewById<TextView>(R.id.tv_pitch).text.toString())
        // The recording plays off the main thread, which stays free for the stop button.
        val players = java.util.concurrent.ConcurrentHashMap.newKeySet<Thread>()
        val speaker = ShadowAudioTrack.OnAudioDataWrittenListener { _, _, _ -> players.add(Thread.currentThread()) }
        ShadowAudioTrack.addAudioDataListener(speaker)
        screen.findViewById<TextView>(R.id.btn_play).performClick()
        assertTrue(HostSession.waitFor(5) { players.isNotEmpty() })
        screen.findViewById<TextView>(R.id.btn_stop).performClick()
        HostSession.settle(1)
        ShadowAudioTrack.removeAudioDataListener(speaker)
        // The main looper's thread never wrote audio data.
        assertFalse(Looper.getMainLooper().thread in players)
    }

    @Test
    fun waterMarkTestCreatesTheVideoItJoinsTheFixedPiecesInto() {
        val screen = Robolectric.buildActivity(WaterMarkTestActivity::class.java).setup().get()
        // As after a recording, the video folder exists; the screen's fixed .ts pieces are a developer's phone's.
        val folder = File(InsideFileTools.getRecordVideosPath()).apply { mkdirs() }
        val before = folder.list()?.toSet() ?: emptySet()
        (screen.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .getChildAt(0).performClick()
        assertTrue(folder.list()!!.any { it !in before && it.endsWith(".mp4") })
    }

    @Test
    fun enterScreenOpens() {
        // Passes as long as creating, starting and resuming the screen throw nothing.
        Robolectric.buildActivity(EnterActivity::class.java).setup()
    }

    @Test
    fun ipcPlayerTestSendsItsRequestsToThePluginService() {
        HostService.install(app).answers["getHmsCode"] = "0,user-1,"
        val service = Intent(app, SecurityControlService::class.java)
        // bindService for this intent returns the binder of a real SecurityControlService, so the
        // screen's calls reach the service in the same process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, ComponentName(app, SecurityControlService::class.java),
            Robolectric.buildService(SecurityControlService::class.java).create().get().onBind(service))
        val screen = Robolectric.buildActivity(IPCPlayerTestActivity::class.java).setup().get()
        screen.findViewById<TextView>(R.id.btn_bind_service).performClick()
        HostSession.settle(1)
        // The display hands the player view its surface.
        val player = screen.findViewById<ViewGroup>(R.id.id_ipc_play).getChildAt(0) as TextureView
        // Robolectric draws nothing, so the surface callback is invoked by hand with a 640 x 640
        // size.
        player.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 640)
        screen.findViewById<TextView>(R.id.btn_call_start).performClick()
        HostSession.settle(1)
        // Its fixed camera id "C0002MW" (12884904604) is no camera of the stand-in cloud, so its auth fails.
        assertTrue(HostSession.waitFor(5) { ShadowLog.getLogsForTag("RaltaraLog").any { it.msg == "IPCPlayerTestActivity: onFailure errcode:500" } })
        assertTrue(ShadowLog.getLogsForTag("RaltaraLog").any { "error: device is not bound!" in it.msg })
        // Device ids are base 32 without I, L, O and U, in either case; another symbol converts to nothing.
        assertEquals(listOf("12884904604", "12884904604", ""), listOf("C0002MW", "c0002mw", "C0002MU").map { DeviceTools.getDecimalDeviceId(it) })
    }
}
