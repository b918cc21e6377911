/*
 * Reads audio fields of an AVHeader and turns them into a channel count, an AudioFormat channel
 * mask and encoding, bytes per sample, and a sample rate. Every getter falls back to mono, 16-bit
 * or 8000 Hz for a null header, a missing key or an unlisted value. Each getter reads the header
 * on its own, so they share no state. The two native methods do their work in native code and are
 * only declared here.
 */
package com.fenrevo.iotvideo.utils;

import android.media.AudioFormat;

import com.fenrevo.iotvideo.iotvideoplayer.OnMaskListener;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoEncoder;

/**
 * Holds only static members and keeps no state between calls.
 */
public final class AVUtils {
    /**
     * 获取AVHeader声道数
     * @param avHeader header
     * @return 1单道 2双道
     */
    public static int getChannelCounts(AVHeader avHeader) {
        if (avHeader == null) {
            return 1;
        }

        int audioChannels = 1;

        // An audio-mode of 0 gives 1 channel and 1 gives 2 channels. Any other value keeps the
        // default, so a mode of 2 still yields 1.
        int audioMode = avHeader.getInteger("audio-mode", 0);

        switch (audioMode) {
            case 0:
                audioChannels = 1;
                break;
            case 1:
                audioChannels = 2;
                break;
            default:
                break;
        }

        return audioChannels;
    }

    /**
     * 获取AVHeader声道类型
     * @param avHeader header
     * @return 16 单声道
     *         12 立体声
     */
    public static int getChannelLayout(AVHeader avHeader) {
        if (avHeader == null) {
            return AudioFormat.CHANNEL_IN_MONO;
        }

        int audioChannelLayout = AudioFormat.CHANNEL_IN_MONO;

        // Uses the same audio-mode key and default as getChannelCounts, so the two agree: mode 1
        // gives 2 channels and CHANNEL_IN_STEREO, and everything else gives 1 channel and
        // CHANNEL_IN_MONO.
        int audioMode = avHeader.getInteger("audio-mode", 0);

        switch (audioMode) {
            case 0:
                audioChannelLayout = AudioFormat.CHANNEL_IN_MONO;
                break;
            case 1:
                audioChannelLayout = AudioFormat.CHANNEL_IN_STEREO;
                break;
            default:
                break;
        }

        return audioChannelLayout;
    }

    /**
     * 获取AVHeader采样格式
     * @param avHeader header
     * @return 3 8bit
     *         2 其他
     */
    public static int getSampleFormat(AVHeader avHeader) {
        if (avHeader == null) {
            return AudioFormat.ENCODING_PCM_16BIT;
        }

        // The key defaults to 1, so a header without it means 16-bit. Only the value 0 selects
        // 8-bit.
        int audioBit = avHeader.getInteger("audio-bit-width", 1);

        int sampleFormat = AudioFormat.ENCODING_PCM_16BIT;

        switch (audioBit) {
            case 1:
                sampleFormat = AudioFormat.ENCODING_PCM_16BIT;
                break;
            case 0:
                sampleFormat = AudioFormat.ENCODING_PCM_8BIT;
                break;
            default:
                break;
        }

        return sampleFormat;
    }

    /**
     * 获取AVHeader采样大小
     * @param avHeader header
     * @return 1 8bit
     *         2 其他
     */
    public static int getSampleSize(AVHeader avHeader) {
        if (avHeader == null) {
            return 2;
        }
        // Bytes per sample, kept in step with getSampleFormat. A width of 0 gives 1 byte, and 1 or
        // any other value gives 2. For example, 320 samples at width 1 take 640 bytes.
        int audioBit = avHeader.getInteger("audio-bit-width", 1);;

        int sampleSize = 2;

        switch(audioBit) {
            case 1:
                sampleSize = 2;
                break;
            case 0:
                sampleSize = 1;
                break;
            default:
                break;
        }

        return sampleSize;
    }

    public static int getSampleRate(AVHeader avHeader) {
        if (avHeader == null) {
            return 8000;
        }

        // Only the listed standard rates pass through unchanged. Any other value, such as 44000,
        // falls back to 8000, as does a missing key.
        int audioSampleRate = avHeader.getInteger("audio-sample-rate", 8000);

        int sampleRate = 8000;

        switch (audioSampleRate) {
            case 96000:
                sampleRate = 96000;
                break;
            case 64000:
                sampleRate = 64000;
                break;
            case 48000:
                sampleRate = 48000;
                break;
            case 44100:
                sampleRate = 44100;
                break;
            case 32000:
                sampleRate = 32000;
                break;
            case 24000:
                sampleRate = 24000;
                break;
            case 22050:
                sampleRate = 22050;
                break;
            case 16000:
                sampleRate = 16000;
                break;
            case 12000:
                sampleRate = 12000;
                break;
            case 11025:
                sampleRate = 11025;
                break;
            case 8000:
                sampleRate = 8000;
                break;
            default:
                break;
        }

        return sampleRate;
    }

    /**
     * 抠背
     * @param videoFile 带抠的视频
     * @param outVideoFile 输出视频
     * @param maskFile 遮罩
     * @param iVideoEncoder 编码器
     * @param listener 状态回调
     */
    public static native int videoToMaskVideo(String videoFile, String outVideoFile, String maskFile, IVideoEncoder iVideoEncoder, OnMaskListener listener);

    /**
     * Declared only. Both the work and the int result come from native code.
     */
    public static native int remuxings(String[] inNames, String outName);
}
