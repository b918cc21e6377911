package com.peldelia.iotplugin.ui.setting.audio

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.fenrevo.iotvideo.standin.StandInCamera
import com.google.gson.JsonParser
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.host.HostSession.waitFor
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.PluginStarted
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.entity.SettingItemEntity.SettingType
import com.peldelia.iotplugin.recorder.AudioPlayer
import com.peldelia.iotplugin.tools.StorageTools
import com.peldelia.iotplugin.ui.setting.SettingActivity
import com.peldelia.iotplugin.ui.setting.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileNotFoundException
import java.net.URL

/** The voice prompts of the seeded camera, from the settings hub: the prompt switch, recording, upload, delete. */
@RunWith(RobolectricTestRunner::class)
class VoicePromptTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<SettingActivity>
    private lateinit var activity: SettingActivity

    private fun audio(name: String) = JsonParser.parseString(StandInCamera.of(CloudStandIn.DEV_ID)
        .read("ProWritable.audio.setVal")).asJsonObject[name]

    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.raltara.diplibrary.R.id.tvInfo).text

    /** The owner signed in with the camera's model read, the hub open, storage allowed; the microphone gives 20 ms of sound a read. */
    @Before
    fun openVoicePrompts() {
        CloudStandIn.reset()
        HostService.install(app)
        PluginStarted.with()
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                Thread.sleep(20)
                for (i in offset until offset + size) data[i] = (i * 37 % 251).toByte()
                return size
            }
        })
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        HostSession.settle(1)
        controller = Robolectric.buildActivity(SettingActivity::class.java,
            Intent().putExtra("SKIP_TAG_KEY", "SETTING_FRAGMENT_TAG")).setup()
        activity = controller.get()
        HostSession.settle(1)
        val settings = shown<SettingFragment>()
        val position = settings.settingAdapter.data.indexOfFirst { it.settingType == SettingType.TYPE_OPTION_SOUND_REMIND }
        settings.viewBinding.rvSetting.scrollToPosition(position)
        HostSession.settle(1)
        settings.viewBinding.rvSetting.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.settingJumpView).performClick()
        HostSession.settle(2)
    }

    /** Closes the screens, so their commands leave the plug-in's registry before the next test. */
    @After
    fun closeScreens() {
        controller.pause().stop().destroy()
    }

    private inline fun <reified T> shown() = activity.supportFragmentManager.fragments.filterIsInstance<T>().last()
    private val voices get() = shown<VoiceRemindFragment>()
    private val adapter get() = voices.viewBinding.rvVoice.adapter as VoiceAdapter

    /** Opens the recorder, holds its button for the given time and lets go. */
    private fun record(millis: Long): VoiceRecordFragment {
        voices.viewBinding.tvAddCustomVoice.performClick()
        HostSession.settle(1)
        return shown<VoiceRecordFragment>().also { hold(it, millis) }
    }

    private fun hold(recorder: VoiceRecordFragment, millis: Long) {
        val button = recorder.viewBinding.viewRecord.findViewById<View>(R.id.btn_record)
        button.performLongClick()
        Thread.sleep(millis)
        shadowOf(Looper.getMainLooper()).idle()
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0))
        HostSession.settle(1)
    }

    @Test
    fun theSoundPageWritesVolumeAndDirectionalSoundAndOpensThePrompts() {
        activity.skipFragment(AudioFragment(), activity.getString(R.string.audio))
        HostSession.settle(1)
        val sound = shown<AudioFragment>().viewBinding
        // The volume is written once, when the slider is let go.
        val slider = sound.dvvVolumeView.findViewById<SeekBar>(R.id.sb_volume)
        slider.progress = 30
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        sound.ssvDirectionalSound.findViewById<View>(R.id.sv_switch).performClick()
        assertTrue(waitFor { listOf("volume", "dirMicEn").map { audio(it).asInt } == listOf(30, 1) })
        sound.sjvVoiceRemind.performClick()
        HostSession.settle(1)
        // Storage is allowed: a second prompts page opens over the sound page.
        assertEquals(2, activity.supportFragmentManager.fragments.filterIsInstance<VoiceRemindFragment>().size)
    }

    @Test
    fun aRecordingIsNamedUploadedMadeThePromptAndDeleted() {
        // The prompt switch writes the camera both ways.
        val switch = voices.viewBinding.ssvVoiceRemind.findViewById<View>(R.id.sv_switch)
        switch.performClick()
        assertTrue(waitFor { audio("soundTipEn").asInt == 0 })
        switch.performClick()
        assertTrue(waitFor { audio("soundTipEn").asInt == 1 })

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        record(1500)
        val naming = ShadowDialog.getLatestDialog()
        assertEquals("Voice 1", naming.findViewById<EditText>(R.id.input_dialog_name_et).text.toString())
        naming.findViewById<View>(R.id.tv_confirm).performClick()

        // Back on the prompts: the voice is in the custom list, on the cloud as AMR-WB, and the camera's prompt.
        assertTrue(waitFor { adapter.data.any { it.viewType == 1 && it.resId != null } })
        val voice = adapter.data.single { it.viewType == 1 }
        assertEquals("Voice 1", voice.extendData!!.name)
        assertTrue(voice.extendData!!.duration >= 1000)
        val stored = URL("${CloudStandIn.URL}/res/file/${voice.resId}").readBytes()
        assertEquals("#!AMR-WB\n", String(stored, 0, 9))
        assertEquals(voice.resId, audio("DevResFile").asJsonObject["resId"].asString)

        // Played without its local PCM, the voice is decoded from the AMR file again.
        val pcm = File(StorageTools.getRealRecordPath() + voice.extendData!!.saveFileName + ".pcm")
        assertTrue(pcm.delete())
        val row = voices.viewBinding.rvVoice.findViewHolderForAdapterPosition(adapter.data.indexOf(voice))!!.itemView
        row.findViewById<View>(R.id.btn_play).performClick()
        assertTrue(waitFor { pcm.length() > 0 && !AudioPlayer.INSTANCE.isPlaying })

        // A long press offers delete; the dialog's delete button removes it from the cloud and the list.
        row.findViewById<View>(R.id.cl_container).performLongClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(waitFor { adapter.data.none { it.viewType == 1 } })
        assertTrue(runCatching { URL("${CloudStandIn.URL}/res/file/${voice.resId}").readBytes() }
            .exceptionOrNull() is FileNotFoundException)
    }

    @Test
    fun withoutTheMicrophoneOrUnderASecondNothingIsKept() {
        // The permission asked for is refused: the code's refusal shows and nothing is recorded.
        val recorder = record(300)
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        recorder.onRequestPermissionsResult(9, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(R.string.voice_remind_record_permission_denied), toast())

        // Allowed, a take shorter than a second is refused and its file removed.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        hold(recorder, 300)
        assertEquals(app.getString(R.string.voice_remind_record_short_fail), toast())
        assertTrue(File(StorageTools.getRealRecordPath()!!).listFiles().orEmpty().isEmpty())
    }
}
