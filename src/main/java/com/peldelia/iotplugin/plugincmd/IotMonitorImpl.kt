/*
 * Hands out one live player lazily: the first getIIoTVideoPlayer call builds a
 * SoundTouchLivePlayer and later calls return the same one. resetPlayer drops the reference
 * without calling release, so the next call builds another. The nested player fills a capture
 * header and routes captured audio through a SoundTouch pitch filter chosen by soundType.
 */
package com.peldelia.iotplugin.plugincmd

import android.annotation.SuppressLint
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.IoTVideoSdk
import com.fenrevo.iotvideo.iotvideoplayer.IAudioCaptureFilter
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoPlayer
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader
import com.fenrevo.iotvideo.iotvideoplayer.mediacodec.MediaCodecAudioDecoder
import com.fenrevo.iotvideo.iotvideoplayer.mediacodec.MediaCodecAudioEncoder
import com.fenrevo.iotvideo.iotvideoplayer.mediacodec.MediaCodecVideoDecoder
import com.fenrevo.iotvideo.iotvideoplayer.player.LivePlayer
import com.fenrevo.iotvideo.iotvideoplayer.soundtouch.SoundTouchTools
import com.peldelia.iotplugin.tools.BytesTransUtil

@SuppressLint("StaticFieldLeak")
object IotMonitorImpl: IIotMonitorProvider {

    /**
     * Null until the first getIIoTVideoPlayer call, and null again after resetPlayer.
     */
    private var iIoTVideoPlayer: SoundTouchLivePlayer? = null

    init {
        initCodec()
    }

    /**
     * Attaches a MediaCodec component for each flag CodecConfig enables, and only to a player that
     * already exists at that moment.
     */
    private fun initCodec() {
        if (CodecConfig.isAudioDecoderEnabled())
            iIoTVideoPlayer?.setAudioDecoder(MediaCodecAudioDecoder())
        if (CodecConfig.isVideoDecoderEnabled())
            iIoTVideoPlayer?.setVideoDecoder(MediaCodecVideoDecoder())
        if (CodecConfig.isAudioEncoderEnabled()) {
            val encoder = MediaCodecAudioEncoder()
            iIoTVideoPlayer?.setAudioEncoder(encoder)
        }
    }

    fun resetPlayer() {
        RaltaraLogUtils.e("IIotMonitorImpl", "重置播放器")
        iIoTVideoPlayer = null
    }

    override fun getIIoTVideoPlayer(): SoundTouchLivePlayer {
        if (iIoTVideoPlayer == null) {
            RaltaraLogUtils.e("IIotMonitorImpl", "实例化新的播放器")
            iIoTVideoPlayer = SoundTouchLivePlayer()
        }
        return iIoTVideoPlayer!!
    }

    class SoundTouchLivePlayer(avHeader: AVHeader? = null) : LivePlayer() {
        /**
         * 0. 原始声音
         * 1. 男声
         * 2. 女声
         * 3. 儿童
         */
        var soundType: Int = 0
            set(value) {
                RaltaraLogUtils.i("IIotMonitorImpl","changeSoundType : $value")
                // Clears SoundTouch's buffered samples before the new pitch applies. Values
                // outside 0 to 3 set no pitch here, and the capture filter passes their audio
                // through unchanged.
                mSoundTools.clear()
                field = value
                when (field) {
                    0 -> mSoundTools.setPitchSemiTones(0.0f)
                    1 -> mSoundTools.setPitchSemiTones(-0.5f)
                    2 -> mSoundTools.setPitchSemiTones(1.0f)
                    3 -> mSoundTools.setPitchSemiTones(0.618f)
                }
            }

        /**
         * Assigned only in initSoundTools, which runs only when the current ABI is supported. Both
         * the soundType setter and release read it.
         */
        private lateinit var mSoundTools: SoundTouchTools

        init {
            mIoTVideoPlayer = IoTVideoPlayer()
            // Without a caller-supplied header, fills fixed capture defaults; otherwise copies the
            // given header.
            if (avHeader == null) {
                RaltaraLogUtils.i("IIotMonitorImpl","constructor avHeader is null")
                mAVCaptureHeader.setInteger("audio-type", 5)
                mAVCaptureHeader.setInteger("audio-mode", 0)
                mAVCaptureHeader.setInteger("audio-bit-width", 1)
                mAVCaptureHeader.setInteger("audio-sample-rate", 16000)
                mAVCaptureHeader.setInteger("audio-sample-num-perframe", 320)
                mAVCaptureHeader.setInteger("audio-codec-option", 7)
                mAVCaptureHeader.setInteger("video-type", 0)
                mAVCaptureHeader.setInteger("width", 240)
                mAVCaptureHeader.setInteger("height", 320)
                mAVCaptureHeader.setInteger("frame-rate", 15)
            } else {
                mAVCaptureHeader.copy(avHeader)
            }

            // initSoundTools reads mode and sample rate from mAVCaptureHeader, so it must run
            // after the header is filled above.
            if (IoTVideoSdk.isSupportedCurrentAbi()) {
                mIoTVideoPlayer.nativeSetCaptureHeader(mAVCaptureHeader)
                initSoundTools()
                // soundType is read on every captured buffer, so a change applies to the next
                // buffer. For types 1 to 3, the bytes become 16-bit samples and processSamples
                // returns the pitch-shifted result.
                setAudioCaptureFilter(object : IAudioCaptureFilter {
                    override fun audioFilter(bytes: ByteArray?): ByteArray? {
                        return if (soundType == 0) {
                            bytes
                        } else if (soundType == 1 || soundType == 2 || soundType == 3) {
                            val shorts = BytesTransUtil.getInstance().Bytes2Shorts(bytes)
                            mSoundTools.processSamples(shorts, shorts.size)
                        } else {
                            bytes
                        }
                    }
                })
            }
        }

        private fun initSoundTools() {
            mSoundTools = SoundTouchTools()
            mSoundTools.init()
            mSoundTools.clear()
            // The channel count is audio-mode plus one, so the default mode 0 gives 1 channel. The
            // sample rate falls back to 8000 only when the header lacks it.
            mSoundTools.setChannels(mAVCaptureHeader.getInteger("audio-mode", 0) + 1)
            mSoundTools.setSampleRate(mAVCaptureHeader.getInteger("audio-sample-rate", 8000))
        }

        /**
         * Releases the base player first, then the SoundTouch state.
         */
        override fun release() {
            super.release()
            mSoundTools.release()
        }

        companion object

    }
}
