/*
 * A test screen that records audio to a timestamped file and plays it back through SoundTouch with
 * adjustable pitch and tempo. onCreate sets up the SoundTouch processor, the recorder with its
 * listener, and then the click handlers. startRecording sets filePath, which playback later reads.
 * Playback runs on an IO coroutine and loops while the volatile playing flag stays true, so
 * stopPlayback from a tap or from onDestroy ends it. Pitch and tempo edits are clamped and passed
 * to the same SoundTouch instance the playback loop reads from.
 */
package com.peldelia.iotplugin.ui.setting

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.RequiresApi
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.iotvideoplayer.soundtouch.SoundTouchTools
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BasicActivity
import com.peldelia.iotplugin.databinding.ActivitySoundChangeTestBinding
import com.peldelia.iotplugin.recorder.AudioConfig
import com.peldelia.iotplugin.recorder.AudioPlayer2
import com.peldelia.iotplugin.recorder.AudioRecorder
import com.peldelia.iotplugin.recorder.AudioTrackManager
import com.peldelia.iotplugin.tools.BytesTransUtil
import com.peldelia.iotplugin.tools.StorageTools
import com.peldelia.iotplugin.tools.ToastTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.FileInputStream
import java.io.IOException

class SoundChangeTestActivity :
    BasicActivity<ActivitySoundChangeTestBinding>(),
    View.OnClickListener {
    private lateinit var recorder: AudioRecorder
    private lateinit var soundTouch: SoundTouchTools
    private lateinit var recordConfig: AudioConfig
    /**
     * Obtained from AudioTrackManager.getInstance on the first playback and kept; configurePlayer
     * re-initialises it on every playback.
     */
    private var player: AudioTrackManager? = null
    private val recordCallback: AudioPlayer2 = RecordCallback()
    @Volatile
    private var playing = false
    /**
     * Set by startRecording; while it is empty, startPlayback returns before reading anything.
     */
    private var filePath = ""

    /**
     * Semitone shift passed to SoundTouch, kept within -1 to 1 by updatePitch.
     */
    private var pitch = 0.0f

    /**
     * Tempo factor passed to SoundTouch, kept within 0.5 to 2.0 by updateTempo.
     */
    private var tempo = 1.0f

    private fun configurePlayer(frequency: Int, channelCount: Int) {
        if (player == null) {
            player = AudioTrackManager.getInstance()
        }
        player?.initAudioTrack(frequency, channelCount)
        player?.setMute(false)
    }

    private fun initViewBinding() {
        recorder = AudioRecorder.getInstance()
        recorder.setContext(this)
        recorder.setListener(recordCallback)
        recordConfig = AudioConfig(
            1,
            16000,
            16,
            2
        )
        recorder.setUpdateInterval(100)
    }

    private fun initSoundTouch() {
        soundTouch = SoundTouchTools()
        soundTouch.init()
        soundTouch.setSampleRate(8000)
        soundTouch.setChannels(1)
    }

    private fun bindClickListeners() {
        viewBinding.btnRecordStart.setOnClickListener(this)
        viewBinding.btnRecordStop.setOnClickListener(this)
        viewBinding.btnPlay.setOnClickListener(this)
        viewBinding.btnStop.setOnClickListener(this)
        viewBinding.btnTempoAdd.setOnClickListener(this)
        viewBinding.btnTempoSubtract.setOnClickListener(this)
        viewBinding.btnPitchAdd.setOnClickListener(this)
        viewBinding.btnPitchSubtract.setOnClickListener(this)
        viewBinding.btnPitchConfirm.setOnClickListener(this)
        viewBinding.btnTempoConfirm.setOnClickListener(this)
    }

    /**
     * API level N is required because updatePitch and updateTempo call java.lang.Float.min and
     * max, which Android added in API 24.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_record_start -> {
                startRecording()
            }

            R.id.btn_record_stop -> {
                stopRecording()
            }

            R.id.btn_play -> {
                // The file is played on an io thread, so a tap on stop reaches stopPlayback.
                GlobalScope.launch(Dispatchers.IO) { startPlayback() }
            }

            R.id.btn_stop -> {
                stopPlayback()
            }

            R.id.btn_tempo_add -> {
                // Steps are 0.1; starting from 1.0, eleven taps give about 2.1, which updateTempo
                // clamps back to 2.0.
                tempo += 0.1F
                updateTempo()
            }

            R.id.btn_tempo_subtract -> {
                tempo -= 0.1F
                updateTempo()
            }

            R.id.btn_pitch_add -> {
                pitch += 0.1F
                updatePitch()
            }

            R.id.btn_pitch_subtract -> {
                pitch -= 0.1F
                updatePitch()
            }

            R.id.btn_pitch_confirm -> {
                // Empty input returns early and leaves pitch unchanged.
                if (TextUtils.isEmpty(viewBinding.etPitch.text)) return
                try {
                    pitch = viewBinding.etPitch.text?.toString()?.toFloat() ?: 1.0f
                    updatePitch()
                } catch (e: NumberFormatException) {
                    // input that is not a number is ignored
                }
            }

            R.id.btn_tempo_confirm -> {
                if (TextUtils.isEmpty(viewBinding.etTempo.text)) return
                try {
                    tempo = viewBinding.etTempo.text?.toString()?.toFloat() ?: 1.0f
                    updateTempo()
                } catch (e: NumberFormatException) {
                    // input that is not a number is ignored
                }
            }

            else -> {
            }
        }
    }

    /**
     * Re-initialises the player at 16000 with 2 channels and reads the recording in 640-byte
     * chunks. Each chunk is converted to shorts and passed through soundTouch at the current pitch
     * and tempo, and any returned samples go to the player. This repeats until end of file or
     * until playing is cleared.
     */
    private fun startPlayback() {
        configurePlayer(16000, 2)
        playing = true
        RaltaraLogUtils.i("SoundChangeTestActivity", "play mFilePath : $filePath")
        if (TextUtils.isEmpty(filePath)) return
        player?.play()
        soundTouch.clear()
        var fis: FileInputStream? = null
        val buffer = ByteArray(640, init = { 0 })
        var len: Int
        try {
            fis = FileInputStream(filePath)
            while (playing) {
                len = fis.read(buffer, 0, buffer.size)
                // read returns -1 at end of file, which ends the loop.
                if (len < 0) break
                val audioBuf = BytesTransUtil.getInstance().Bytes2Shorts(buffer)
                val samplePcm = soundTouch.processSamples(audioBuf, audioBuf?.size ?: 0)
                if (samplePcm != null) {
                    player?.writeData(samplePcm, samplePcm.size)
                }
            }
        } catch (e: IOException) {
            RaltaraLogUtils.e("SoundChangeTestActivity", "play exception " + e.message)
        } finally {
            fis?.close()
            stopPlayback()
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun updatePitch() {
        // Clamps the value; for example, -1.2 becomes -1.0 and 1.05 becomes 1.0.
        pitch = java.lang.Float.min(pitch, 1.0f)
        pitch = java.lang.Float.max(pitch, -1.0f)
        // %f prints six decimals, so 0.5 is shown as pitch:0.500000.
        viewBinding.tvPitch.text = String.format("pitch:%f", pitch)
        soundTouch.setPitchSemiTones(pitch)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun updateTempo() {
        tempo = java.lang.Float.min(tempo, 2.0f)
        tempo = java.lang.Float.max(tempo, 0.5f)
        viewBinding.tvTempo.text = String.format("tempo:%f", tempo)
        soundTouch.setTempoChange(tempo)
    }

    private fun startRecording() {
        recorder.setConfig(recordConfig)
        // Each recording goes to a new file named by the current milliseconds, and playback always
        // uses the most recent one.
        filePath = StorageTools.getRealRecordPath() + System.currentTimeMillis()
        recorder.setOutputPath(filePath)
        recorder.startRecording()
    }

    private fun stopPlayback() {
        player?.stop()
        playing = false
    }

    private fun stopRecording() {
        recorder.stopRecording()
    }

    /**
     * Listener given to the recorder in initViewBinding. start and stop only show short toasts,
     * processFrame returns its input unchanged, and the other callbacks do nothing.
     */
    class RecordCallback : AudioPlayer2 {
        override fun setOutputPath(outputPath: String?) {}
        override fun setFilePath(filePath: String?) {}
        override fun start() {
            ToastTools.showToastShort("结束录音")
        }

        override fun stop() {
            ToastTools.showToastShort("开始录音")
        }

        override fun reportError(code: Int, msg: String?) {}
        override fun setVolume(volume: Int) {}
        override fun writeData(data: ByteArray?) {}
        override fun processFrame(inShorts: ShortArray?, inLen: Int): ShortArray? {
            return inShorts
        }
    }

    /**
     * soundTouch and recorder are set up before the click listeners are bound, since the handlers
     * use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSoundTouch()
        initViewBinding()
        bindClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A playback still running on its io thread ends with the screen.
        stopPlayback()
        recorder.release()
        soundTouch.release()
    }
}
