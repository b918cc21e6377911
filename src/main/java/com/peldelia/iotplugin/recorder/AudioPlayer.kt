/*
 * Plays one voice clip at a time through a shared singleton. play uses a local file or downloads
 * it first, convertAmrToPcmAndPlay decodes the AMR into a PCM file beside it, and startPlayFile
 * streams that PCM in 640-byte chunks to AudioTrackManager on an IO coroutine. The progress
 * counters, the pending URL and isPlaying are shared by these coroutines. stop resets them, and
 * clearing isPlaying is what ends the read loop. Each new playback job joins the previous one
 * before it starts.
 */
package com.peldelia.iotplugin.recorder

import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader
import com.fenrevo.iotvideo.utils.AudioTransformUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.download.DownloadListener
import com.peldelia.iotplugin.download.DownloadStatus
import com.peldelia.iotplugin.download.SingleDownloader
import com.peldelia.iotplugin.entity.DownloadInfoEntity
import com.peldelia.iotplugin.tools.FileTools
import com.peldelia.iotplugin.tools.ToastTools
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AudioPlayer private constructor() {

    private var decoder: AudioTrackManager? = null
    private var mFileLength: Int = 0
    private var mCurrentLength: Int = 0 // 当前播放进度
    /**
     * play clears this for local files, so a download still running for an older call no longer
     * starts playback when it finishes.
     */
    private var pendingUrl: String? = null // 保存当前url, 下载完成时和当前url比较可以确认是否是当前的url
    private var mProgressListener: PlayProgressListener? = null
    /**
     * Kept so the next startPlayFile can wait for this job before it reuses the decoder and the
     * counters.
     */
    private var playJob: Job? = null
    var isPlaying: Boolean = false
        private set

    /**
     * 音频播放回调
     */
    interface PlayProgressListener {
        // 当前进度(更新UI进度条)
        fun onProgress(mCurrentLength: Int, mFileLength: Int)
    }

    private fun updatePlayProgress() {
        RaltaraLogUtils.d("AudioPlayer", "updatePlayProgress mCurrentLength:$mCurrentLength mFileLength:$mFileLength")
        when {
            // Values beyond the file length are not reported, because the read loop can overshoot
            // when it counts whole buffers.
            mCurrentLength <= mFileLength -> {
                val current = mCurrentLength
                val length = mFileLength
                // The counters are copied first because stop or the read loop may reset them
                // before the main-thread callback runs.
                GlobalScope.launch(Dispatchers.Main) {
                    mProgressListener?.onProgress(current, length)
                }
            }
        }
    }

    /**
     * 播放
     * @param filePath
     */
    private fun startPlayFile(filePath: String) {
        RaltaraLogUtils.i("AudioPlayer", "startPlay filePath : $filePath")
        val previousJob = playJob
        playJob = GlobalScope.launch(Dispatchers.IO) {
            // Waits for an earlier loop to finish so its finally cannot stop this playback.
            previousJob?.join()
            configureDecoder(16000, 2)
            isPlaying = true
            val fileLength = File(filePath).length().toInt()
            mFileLength = fileLength
            decoder?.play()
            val buffer = ByteArray(640)
            var inputStream: FileInputStream? = null
            try {
                inputStream = FileInputStream(filePath)
                // The loop also ends at end of file, when read returns a negative count.
                while (isPlaying) {
                    val len = inputStream.read(buffer, 0, buffer.size)
                    if (len < 0) {
                        break
                    }
                    decoder?.writeData(buffer, len)
                    // Adds the full buffer size, not len. For a 1000-byte file, 640 is reported.
                    // The second read of 360 bytes makes the count 1280, which is not reported.
                    // The check below then sets the count to 1000 and reports completion.
                    mCurrentLength += buffer.size
                    updatePlayProgress()
                }
                when {
                    mCurrentLength != mFileLength -> {
                        mCurrentLength = mFileLength
                        updatePlayProgress()
                    }
                }
            } catch (e: IOException) {
                // A read failure shows a toast, and the finally block still closes the stream and
                // stops playback.
                ToastTools.showToastLong(R.string.gw_failed_play_speech)
                RaltaraLogUtils.e("AudioPlayer", "play exception filePath : $filePath errMsg : ${e.message}")
            } finally {
                inputStream?.close()
                // stop notifies full progress and stops the decoder, unless an explicit stop has
                // already cleared isPlaying.
                stop()
            }
        }
    }

    /**
     * 播放
     * @param filePath 下载完成后保存的文件路径
     * @param url 下载使用的url
     */
    fun play(filePath: String, url: String, listener: PlayProgressListener) {
        RaltaraLogUtils.i("AudioPlayer", "play filePath : $filePath url : $url")
        // Clearing isPlaying makes a running read loop exit, and the next startPlayFile joins that
        // job before it plays.
        if (isPlaying) {
            stop()
        }
        GlobalScope.launch(Dispatchers.IO) {
            val pcmFile = File(filePath)
            mProgressListener = listener
            if (!pcmFile.exists()) {
                pendingUrl = url
                if (TextUtils.isEmpty(pendingUrl)) {
                    RaltaraLogUtils.e("AudioPlayer", "download url is empty")
                    return@launch
                }
                SingleDownloader.startDownload(url, filePath, object : DownloadListener {
                    override fun onUpdate(downloadInfo: DownloadInfoEntity) {
                        RaltaraLogUtils.i("AudioPlayer", "onStatusChange status : ${downloadInfo.downloadStatus}")
                        when {
                            downloadInfo.downloadStatus == DownloadStatus.FINISH -> when {
                                // 比较下载url和当前url是否相同
                                TextUtils.equals(url, pendingUrl) -> {
                                    convertAmrToPcmAndPlay(downloadInfo.saveFilePath)
                                }
                            }
                            downloadInfo.downloadStatus == DownloadStatus.ERROR -> {
                                ToastTools.showToastLong(R.string.gw_failed_play_speech)
                            }
                        }
                    }
                })
            } else {
                pendingUrl = null
                convertAmrToPcmAndPlay(filePath)
            }
        }
    }

    /**
     * 停止播放
     */
    fun stop() {
        if (!isPlaying) {
            RaltaraLogUtils.i("AudioPlayer", "isn't playing")
            return
        }
        RaltaraLogUtils.i("AudioPlayer", "stop mCurrentLength:$mCurrentLength mFileLength:$mFileLength")
        // 进度置为播放完成并通知
        mCurrentLength = mFileLength
        updatePlayProgress()
        // 恢复为初始值
        isPlaying = false
        mFileLength = 0
        mCurrentLength = 0
        decoder?.stop()
    }

    /**
     * 播放前初始化
     */
    private fun configureDecoder(sample: Int, channelCount: Int) {
        // The decoder is fetched once, then reinitialised with the given rate and channel count
        // for every playback.
        if (decoder == null) {
            decoder = AudioTrackManager.getInstance()
        }
        decoder?.initAudioTrack(sample, channelCount)
        decoder?.setMute(false)
    }

    /**
     * amr转pcm后播放
     */
    private fun convertAmrToPcmAndPlay(amrPath: String) {
        // The PCM file sits beside the AMR file under the same name, and an existing one is reused
        // without converting again.
        val pcmPath = amrPath.replace(".amr", ".pcm")
        RaltaraLogUtils.i("AudioPlayer", "amrPath : $amrPath  pcmPath : $pcmPath")
        if (!File(pcmPath).exists()) {
            val avHeader = AVHeader()
            avHeader.setInteger("audio-sample-rate", 16000)
            avHeader.setInteger("audio-bit-width", 1)
            avHeader.setInteger("audio-mode", 0)
            avHeader.setInteger("audio-sample-num-perframe", 160)
            avHeader.setInteger("audio-codec-option", 7)
            // Conversion is asynchronous, and playback starts from its result callback only when
            // it reports success.
            AudioTransformUtils.getInstance().amr2Pcm(pcmPath, amrPath, avHeader
            ) { result ->
                RaltaraLogUtils.i("AudioPlayer", "amr2Pcm result:$result")
                when {
                    result -> startPlayFile(pcmPath)
                    else -> {
                        // 转换失败，删除转换失败的pcm文件
                        FileTools.delete(File(pcmPath))
                        ToastTools.showToastLong(R.string.gw_failed_play_speech)
                    }
                }
            }
        } else {
            startPlayFile(pcmPath)
        }
    }

    companion object {
        /**
         * The private constructor makes this lazily created instance the only player, so all
         * callers share its playback state.
         */
        val INSTANCE: AudioPlayer by lazy {
            InstanceHolder.getInstance()
        }
    }

    private object InstanceHolder {
        private val instance: AudioPlayer = AudioPlayer()

        fun getInstance() = instance
    }
}
