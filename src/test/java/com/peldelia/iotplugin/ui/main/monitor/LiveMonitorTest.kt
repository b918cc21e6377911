package com.peldelia.iotplugin.ui.main.monitor

import android.Manifest
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrevo.iotvideo.iotvideoplayer.capture.AudioCapture
import com.fenrevo.iotvideo.iotvideoplayer.capture.IAVSender
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader
import com.fenrevo.iotvideo.standin.StandInCamera
import com.fenrevo.iotvideo.utils.LogUtils
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.plugincmd.IotMonitorImpl
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.ui.IoTMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** The monitor pane of the main screen plays the stand-in camera, snapshots, records and talks. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveMonitorTest {

    /** Hears the player's statuses through the program's command dispatch. */
    class StatusLog : PluginCmdAdapter() {
        val statuses = CopyOnWriteArrayList<Int>()
        override fun onStatus(i: Int) {
            statuses += i
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: ActivityController<IoTMainActivity>
    private lateinit var monitor: MonitorFragment
    private lateinit var statusLog: StatusLog
    private val player get() = IotMonitorImpl.getIIoTVideoPlayer()
    private val layout get() = monitor.viewBinding.idIotMonitorLayout

    private fun waitFor(seconds: Int = 5, condition: () -> Boolean) = HostSession.waitFor(seconds) { condition() }

    private fun tap(id: Int) = layout.findViewById<View>(id).performClick()

    /** On mobile data the user taps play on the monitor's data hint. */
    private fun playOnMobileData() {
        tap(R.id.id_opt_tv)
        assertTrue(waitFor { player.isPlaying })
    }

    /** The host opens the plug-in and the user agrees to the privacy statement; Robolectric's network is mobile data. */
    @Before
    fun openTheMonitor() {
        CloudStandIn.reset()
        // A fresh plug-in process: the user has not yet allowed mobile data in this run, so the monitor asks first.
        AppBasics.setRefreshRequired(false)
        // The microphone gives 20 ms of quiet noise per read, as a real one would, instead of returning at once.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                Thread.sleep(20)
                for (i in offset until offset + size) data[i] = (i % 7).toByte()
                return size
            }
        })
        // A mounted card with 195 MB free.
        HostSession.cardMounted(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        HostService.install(app).answers.putAll(listOf("getHmsCode", "setNotification", "sendCommand",
            "getNpsIntervalQuestions", "getDeviceFirmwareUpdateInfo").associateWith { "0,user-1," })
        val extras = HostSession.extras(listOf("accessId=acc1", "uuid=c006n01", "deviceId=hw-cam-1", "productId=25R1",
            "role=owner", "sn=PT25R1000001", "deviceName=Camera", "verifyId=a1b2c3d4", "cloudSettingType=1"))
        main = Robolectric.buildActivity(IoTMainActivity::class.java, Intent(app, IoTMainActivity::class.java).putExtras(extras)).setup()
        PluginCmdFactory.loadCmd(StatusLog::class.java, this, main.get())
        statusLog = PluginCmdFactory.getAssignCmd(StatusLog::class.java)!!
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.save_btn_wall_information_dialog) != null })
        for (id in intArrayOf(R.id.custom_title_cb, R.id.privacy_title_cb, R.id.save_btn_wall_information_dialog)) {
            ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        }
        assertTrue(waitFor { main.get().supportFragmentManager.findFragmentByTag("MonitorFragment")?.view != null })
        monitor = main.get().supportFragmentManager.findFragmentByTag("MonitorFragment") as MonitorFragment
        assertTrue(waitFor { layout.playLoadAnimView.playErrorStatus == 7999 })
        assertFalse(player.isConnectingOrConnectedDev)
    }

    @After
    fun closeTheMonitor() {
        StandInCamera.of(CloudStandIn.DEV_ID).write("ProWritable.cameraOnEn.setVal", "1")
        main.pause().stop().destroy()
    }

    @Test
    fun liveViewReachesPlayingFromTheCameraStream() {
        LogUtils.setConsoleOpen(true)
        playOnMobileData()
        // Each status reaches the commands through the IO thread's dispatch, in whatever order it delivers them.
        assertTrue(waitFor { statusLog.statuses.containsAll(listOf(2, 3, 4, 5)) })
        // The player itself passes connecting, prepared (the stream's header), waiting for the first frame and playing
        // in that order: it enters 5 when it hands the first frame to the view's renderer (GL draws nothing here).
        val states = ShadowLog.getLogsForTag("IoTVideoPlayer").map { it.msg }.filter { it.startsWith("state ") }
        assertEquals(listOf(2, 3, 4, 5), states.map { it.removePrefix("state ").toInt() }.filter { it != 1 }.takeLast(4))
        assertEquals(640 to 360, player.videoWidth to player.videoHeight)
        assertTrue(waitFor { layout.findViewById<View>(R.id.id_port_video_tool).visibility == View.VISIBLE })
        // The byte rate reaches the title bar once a second.
        assertTrue(waitFor { !monitor.viewBinding.idCodeRateTv.text.startsWith("0") })
        // The definition menu offers the camera's two channels; the second is HD, which the camera sends smaller.
        tap(R.id.id_tx_definition)
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.id_recycle_view)
        assertTrue(waitFor { list.childCount == 2 })
        list.getChildAt(1).performClick()
        assertTrue(waitFor { player.videoWidth == 480 })
        assertEquals(app.getString(R.string.high_definition), layout.findViewById<TextView>(R.id.id_tx_definition).text)
    }

    @Test
    fun joiningWifiPlaysWithoutTheDataHint() {
        val wifi = HostSession.onWifi(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, wifi) }
        assertTrue(waitFor { player.isPlaying })
    }

    @Test
    fun cameraSwitchedOffStopsThePlayAndItsHintSwitchesItBackOn() {
        playOnMobileData()
        StandInCamera.of(CloudStandIn.DEV_ID).write("ProWritable.cameraOnEn.setVal", "0")
        assertTrue(waitFor { layout.playLoadAnimView.playErrorStatus == 7997 && !player.isPlaying })
        tap(R.id.id_opt_tv)
        assertTrue(waitFor(8) { player.isPlaying })
    }

    private fun emptied(path: String) = File(path).apply { listFiles()?.forEach { it.delete() } }

    @Test
    fun snapshotLandsInTheAlbum() {
        playOnMobileData()
        val album = emptied(InsideFileTools.getScreenShotsPath())
        tap(R.id.id_iv_shot_screen)
        assertTrue(waitFor { album.listFiles().orEmpty().any { it.name.endsWith(".jpeg") && it.length() > 0 } })
    }

    @Test
    fun recordingLandsInTheAlbumAndLowStorageBreaksItOff() {
        playOnMobileData()
        val album = emptied(InsideFileTools.getRecordVideosPath())
        tap(R.id.id_iv_record_video)
        assertTrue(waitFor { player.isRecording })
        HostSession.settle(4)
        tap(R.id.id_iv_record_video)
        assertTrue(waitFor { !player.isRecording && album.listFiles().orEmpty().any { it.name.endsWith(".mp4") && it.length() > 0 } })
        // With the storage nearly full, the storage check breaks off the next recording on its own.
        HostSession.settle(1)
        tap(R.id.id_iv_record_video)
        assertTrue(waitFor { player.isRecording })
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 10, 10)
        assertTrue(waitFor(4) { !player.isRecording })
    }

    @Test
    fun talkNeedsTheMicrophoneAndSendsItsAudioToTheCamera() {
        playOnMobileData()
        tap(R.id.id_iv_open_speaker)
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main.get()).lastRequestedPermission.requestedPermissions[0])
        assertFalse(waitFor(1) { player.isTalking })

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        LogUtils.setConsoleOpen(true)
        tap(R.id.id_iv_open_speaker)
        assertTrue(waitFor { player.isTalking })
        // The voice changer: the talk label opens the list; its third row is the child's voice.
        val talkLabel = monitor.viewBinding.idTalkTimeLayout
        talkLabel.findViewById<View>(R.id.id_root_layout).performClick()
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.id_recycle_view)
        assertTrue(waitFor { list.childCount == 3 })
        list.getChildAt(2).performClick()
        assertEquals(3, player.soundType)
        assertEquals(app.getString(R.string.kid_sound), talkLabel.findViewById<TextView>(R.id.id_sound_type_tv).text)
        HostSession.settle(1)
        tap(R.id.id_iv_open_speaker)
        assertTrue(waitFor { !player.isTalking })
        // The camera tells in the SDK's log how much talk audio it played.
        val log = ShadowLog.getLogsForTag("StandInAvStream").last { it.msg.startsWith("talk stopped") }.msg
        assertTrue(log, Regex("played (\\d+) bytes").find(log)!!.groupValues[1].toLong() > 0)
    }

    @Test
    fun aSuppliedMicrophoneCapturesAgainAfterAStop() {
        val frames = AtomicInteger()
        val sender = object : IAVSender {
            private val header = AVHeader()
            override fun sendAudioData(data: AVData) {
                frames.incrementAndGet()
            }

            override fun sendVideoData(data: AVData) {}
            override fun getAVHeader() = header
        }
        val microphone = AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT))
        val capture = AudioCapture(microphone)
        capture.addAVSender(sender)
        capture.start()
        assertTrue(waitFor { frames.get() > 0 })
        capture.stop()

        // A second talk on the same capture records from the same microphone again.
        frames.set(0)
        capture.addAVSender(sender)
        capture.start()
        assertTrue(capture.isRecording)
        assertTrue(waitFor { frames.get() > 0 })
        capture.release()
    }
}
