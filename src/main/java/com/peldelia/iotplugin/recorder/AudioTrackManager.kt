/*
 * Wraps one process-wide Android AudioTrack for streaming mono playback. Callers get the
 * singleton, call initAudioTrack, then call play, call writeData repeatedly, and finally call
 * stop. Because stop releases the track, a new init is needed before playing again. All methods
 * share the single audioTrack field. Only stop and writeData are synchronized.
 */
package com.peldelia.iotplugin.recorder

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import com.raltara.loglibs.RaltaraLogUtils

class AudioTrackManager private constructor() {

    private var audioTrack: AudioTrack? = null

    /**
     * Once set, later inits skip raising priority, so only the thread that first called
     * initAudioTrack gets urgent-audio priority.
     */
    private var priorityRaised = false

    companion object {

        private var instance: AudioTrackManager? = null

        @Synchronized
        fun getInstance(): AudioTrackManager {
            if (instance == null) {
                instance = AudioTrackManager()
            }
            return instance!!
        }
    }

    @Synchronized
    fun stop() {
        RaltaraLogUtils.i("AudioTrackManage", "stop")

        if (audioTrack != null) {
            audioTrack?.flush()
            audioTrack?.stop()
            audioTrack?.release()
            audioTrack = null
        }
    }

    fun initAudioTrack(
        audioSampleRate: Int,
        audioBitWidth: Int
    ) {

        RaltaraLogUtils.i(
            "AudioTrackManage",
            "initAudioTrack audioSampleRate : $audioSampleRate audioBitWidth : $audioBitWidth"
        )

        // A live track is reused only when both rate and encoding match. audioFormat holds an
        // AudioFormat encoding constant, so audioBitWidth must be such a constant, not a bit
        // count.
        if (audioTrack != null && audioTrack?.state != AudioTrack.STATE_UNINITIALIZED) {

            if (audioSampleRate == audioTrack?.sampleRate && audioBitWidth == audioTrack?.audioFormat) {
                RaltaraLogUtils.i("AudioTrackManage", "AudioTrack obj had inited,don't init again")
                return
            } else {
                try {

                    RaltaraLogUtils.i("AudioTrackManage", "destroy last AudioTrack")

                    audioTrack?.flush()
                    audioTrack?.stop()
                    audioTrack?.release()
                } catch (e: Exception) {

                    RaltaraLogUtils.e(
                        "AudioTrackManage",
                        "destroy last AudioTrack obj exception:" + e.message
                    )
                } finally {
                    // Cleared in finally, so a failed teardown still leads to building a fresh
                    // track.
                    audioTrack = null
                }
            }
        }

        // Also releases a track left in STATE_UNINITIALIZED, which the reuse check above skips.
        audioTrack?.release()
        audioTrack = null

        // The buffer is twice the platform minimum. For example, a 1280-byte minimum gives a
        // 2560-byte track buffer.
        val minBufferSize = AudioTrack.getMinBufferSize(
            audioSampleRate,
            AudioFormat.CHANNEL_OUT_MONO,
            audioBitWidth
        )

        try {

            // One device model is routed to the voice-call stream, and all others use the music
            // stream.
            audioTrack = if (Build.MODEL == "HTC One X") {
                AudioTrack(
                    AudioManager.STREAM_VOICE_CALL,
                    audioSampleRate, AudioFormat.CHANNEL_OUT_MONO, audioBitWidth,
                    minBufferSize * 2, AudioTrack.MODE_STREAM
                )
            } else {
                AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    audioSampleRate, AudioFormat.CHANNEL_OUT_MONO, audioBitWidth,
                    minBufferSize * 2, AudioTrack.MODE_STREAM
                )
            }
        } catch (e: IllegalArgumentException) {

            // When the constructor rejects its arguments, audioTrack stays null. After that, play
            // and setMute do nothing and writeData returns -1.
            RaltaraLogUtils.e("AudioTrackManage", "create audioTrack error:" + e.message)
        }

        if (!priorityRaised) {
            try {

                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
            } catch (e: Exception) {

                RaltaraLogUtils.e(
                    "AudioTrackManage",
                    "set thread priority error errorMsg : " + e.message
                )
            }

            priorityRaised = true
        }
    }

    fun play() {
        RaltaraLogUtils.i("AudioTrackManage", "play")
        audioTrack?.play()
    }

    fun setMute(mute: Boolean) {

        if (audioTrack != null) {

            RaltaraLogUtils.i("AudioTrackManage", "setMute : $mute")
            audioTrack?.setVolume(if (mute) 0f else 1f)
        }
    }

    @Synchronized
    fun writeData(audioData: ByteArray?, dataLength: Int): Int {
        RaltaraLogUtils.d("AudioTrackManage", "writeData start")

        // The method returns -1 when there is no track or no data. Otherwise it returns
        // AudioTrack's write result, which is the bytes written or a negative error code.
        var writeResult = -1
        if (audioTrack != null && audioData != null) {
            writeResult = audioTrack!!.write(audioData, 0, dataLength)
        }

        RaltaraLogUtils.i("AudioTrackManage", "writeData write result : $writeResult")

        return writeResult
    }
}
