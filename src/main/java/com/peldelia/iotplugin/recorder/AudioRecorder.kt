/*
 * Records microphone PCM audio into a file on a worker thread through one shared instance. Callers
 * set the context, listener, config, interval and output path, then startRecording checks the
 * permission and buffer size, opens an AudioRecord and starts the worker. stopRecording clears the
 * volatile flag and waits for the worker. The worker reads bytes, turns them into 16-bit samples,
 * lets the listener transform them, writes the result and reports volume at the set interval.
 * Lifecycle and error callbacks are posted through the app handler, while processFrame and
 * writeData run directly on the worker.
 */
package com.peldelia.iotplugin.recorder

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.tools.BytesTransUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.log10

/**
 * 麦克风录音：按 AudioConfig 采集 PCM 写入输出文件，事件通过 AudioPlayer2 回调：
 * stop() 录音开始，start() 录音结束，setFilePath() 开始写入的文件，setOutputPath() 文件已保存，
 * setVolume() 按间隔上报音量，processFrame() 处理每帧采样，writeData() 交出写入的字节，
 * reportError() 出错。
 */
class AudioRecorder private constructor() {

    companion object {
        private const val TAG = "AudioRecorder"

        /**
         * This single instance is what getInstance returns, so every caller shares its settings
         * and recording state.
         */
        private val instance = AudioRecorder()

        @JvmStatic
        fun getInstance() = instance
    }

    private var context: Context? = null
    private var listener: AudioPlayer2? = null
    private var config = AudioConfig(1, 16000, 16, AudioFormat.ENCODING_PCM_16BIT)
    /**
     * This is the minimum time in milliseconds between two setVolume callbacks.
     */
    private var updateInterval = 100L
    private var outputPath = ""

    /**
     * The flag is volatile because the worker loop reads it while stopRecording writes it from
     * another thread.
     */
    @Volatile
    private var recording = false
    private var recordThread: Thread? = null

    fun setContext(context: Context?) {
        // Only the application context is kept, so the singleton does not hold on to an Activity
        // passed in.
        this.context = context?.applicationContext
    }

    fun setListener(listener: AudioPlayer2?) {
        this.listener = listener
    }

    fun setUpdateInterval(interval: Int) {
        updateInterval = interval.toLong()
    }

    fun setConfig(config: AudioConfig) {
        this.config = config
    }

    fun setOutputPath(path: String) {
        outputPath = path
    }

    @SuppressLint("MissingPermission")
    fun startRecording() {
        // This check is not synchronized, so it only stops repeated calls made from the same
        // thread.
        if (recording) {
            RaltaraLogUtils.i(TAG, "startRecording already recording")
            return
        }
        // Without setContext, the permission check falls back to the application object.
        val ctx = context ?: AppBasics.getApplication()
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            notifyError(-1, "record audio permission denied")
            return
        }
        // A channel count of 2 selects stereo; any other count, 1 or 0 included, records mono.
        val channelConfig = if (config.channelCount == 2) {
            AudioFormat.CHANNEL_IN_STEREO
        } else {
            AudioFormat.CHANNEL_IN_MONO
        }
        // A zero or negative size means the rate, channel and encoding combination is rejected,
        // and that value is passed on as the error code.
        val minSize = AudioRecord.getMinBufferSize(config.sampleRate, channelConfig, config.encoding)
        if (minSize <= 0) {
            notifyError(minSize, "unsupported record config")
            return
        }
        // The recorder gets twice the minimum internal buffer, while each read in the worker asks
        // for minSize bytes.
        val audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC, config.sampleRate, channelConfig, config.encoding, minSize * 2
        )
        if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release()
            notifyError(-2, "audio record init failed")
            return
        }
        // The path is captured now, so a setOutputPath call during recording does not change the
        // file being written.
        val path = outputPath
        // The flag is set before the thread starts, so the loop's first check sees true and a
        // second startRecording returns early.
        recording = true
        recordThread = Thread({ record(audioRecord, minSize, path) }, TAG).apply { start() }
    }

    fun stopRecording() {
        RaltaraLogUtils.i(TAG, "stopRecording")
        recording = false
        // The thread finishes writing the file before stopRecording returns, so the caller can
        // rename or delete it right away.
        recordThread?.join()
        recordThread = null
    }

    fun release() {
        stopRecording()
        listener = null
        context = null
    }

    private fun record(audioRecord: AudioRecord, bufferSize: Int, path: String) {
        val buffer = ByteArray(bufferSize)
        var lastVolumeTime = 0L
        try {
            File(path).parentFile?.mkdirs()
            // Creating the stream truncates any existing file at the path. The use block closes it
            // even when the loop returns early.
            FileOutputStream(path).use { output ->
                audioRecord.startRecording()
                post { listener?.stop() }
                post { listener?.setFilePath(path) }
                while (recording) {
                    val read = audioRecord.read(buffer, 0, buffer.size)
                    if (read < 0) {
                        notifyError(read, "audio record read failed")
                        return
                    }
                    // Fewer than two bytes cannot form one 16-bit sample, so that read is skipped.
                    if (read < 2) {
                        continue
                    }
                    // copyOf(read) trims the buffer to the bytes just read, so stale bytes from an
                    // earlier, longer read are not converted.
                    val samples = BytesTransUtil.getInstance().Bytes2Shorts(buffer.copyOf(read))
                    // When the call yields null, which includes having no listener, the raw
                    // samples are written unchanged.
                    val frame = listener?.processFrame(samples, samples.size) ?: samples
                    val bytes = toBytes(frame)
                    output.write(bytes)
                    listener?.writeData(bytes)
                    val now = System.currentTimeMillis()
                    // lastVolumeTime starts at 0, so the first frame always reports. With an
                    // interval of 100, later reports come at least 100 ms apart.
                    if (now - lastVolumeTime >= updateInterval) {
                        lastVolumeTime = now
                        listener?.setVolume(volumeOf(frame))
                    }
                }
            }
            // This is reached only when the loop ends normally; a failed read returns early and
            // skips it.
            post { listener?.setOutputPath(path) }
        } catch (e: IOException) {
            RaltaraLogUtils.e(TAG, "record write failed ${e.message}")
            notifyError(-3, e.message ?: "record write failed")
        } finally {
            // This resets the flag even after an error, so startRecording works again; the
            // recorder is stopped and released on every exit path.
            recording = false
            audioRecord.stop()
            audioRecord.release()
            post { listener?.start() }
        }
    }

    /**
     * 16 位采样按小端字节序写出，与 BytesTransUtil 的读取方式一致
     */
    private fun toBytes(samples: ShortArray): ByteArray {
        val bytes = ByteArray(samples.size * 2)
        for (i in samples.indices) {
            // The low byte is written first, then the high byte. For example, 0x1234 becomes 0x34,
            // 0x12, and -2 becomes 0xFE, 0xFF because shr keeps the sign.
            bytes[i * 2] = (samples[i].toInt() and 0xff).toByte()
            bytes[i * 2 + 1] = (samples[i].toInt() shr 8).toByte()
        }
        return bytes
    }

    /**
     * 音量分贝值：10 * log10(平均能量)，静音为 0
     */
    private fun volumeOf(samples: ShortArray): Int {
        if (samples.isEmpty()) return 0
        var sum = 0.0
        for (sample in samples) {
            // The squares are added as doubles; an Int sum would overflow, since one full-scale
            // sample squared is about 1.07e9.
            sum += sample.toDouble() * sample
        }
        val mean = sum / samples.size
        // For example, samples {1000, -1000} give a mean of 1e6 and a result of 60, and full-scale
        // input gives about 90. A mean of 1 or less returns 0, which also avoids log10(0).
        return if (mean <= 1.0) 0 else (10 * log10(mean)).toInt()
    }

    private fun notifyError(code: Int, message: String) {
        RaltaraLogUtils.e(TAG, "record error code $code message $message")
        // The listener is read when the posted action runs, so an error posted after release() has
        // cleared it is dropped.
        post { listener?.reportError(code, message) }
    }

    private fun post(action: () -> Unit) {
        AppBasics.getHandler().post(action)
    }
}
