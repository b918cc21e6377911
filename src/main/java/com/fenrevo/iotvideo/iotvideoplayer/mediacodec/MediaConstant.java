/*
 * Maps the integer "audio-type" and "video-type" fields of an AVHeader to MediaCodec MIME strings
 * and builds the two-byte AAC csd-0 from the header's sample rate and channel mode. It also holds
 * the small enums, the listener and the input and output holder types that the MediaCodec code
 * shares. The MIME methods throw IllegalArgumentException for any type they do not list, including
 * a header that lacks the field. All members are static, and the class cannot be instantiated.
 */
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;

import java.nio.ByteBuffer;

/**
 * AVHeader 中音视频类型的取值与 MediaCodec 之间的对应，以及 MediaCodec 编解码器共用的类型
 */
public final class MediaConstant {
    /** "audio-type"：PCM */
    public static final int AUDIO_TYPE_PCM = 0;
    /** "audio-type"：AAC（ADTS） */
    public static final int AUDIO_TYPE_AAC = 4;
    /** "audio-type"：AMR，16000Hz 为 AMR-WB，否则 AMR-NB */
    public static final int AUDIO_TYPE_AMR = 5;
    /** "video-type"：H.264 */
    public static final int VIDEO_TYPE_H264 = 0;
    /** "video-type"：H.265 */
    public static final int VIDEO_TYPE_H265 = 1;
    /** "video-type"：未压缩的 I420 */
    public static final int VIDEO_TYPE_RAW = 2;

    /**
     * Ordered by AAC sampling-frequency index, so position i is the 4-bit index written into
     * csd-0: 44100 is at 4, 16000 at 8, 8000 at 11.
     */
    private static final int[] AAC_SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};

    /**
     * Only static members, so no instances.
     */
    private MediaConstant() {
    }

    public enum DecodeState {
        Init, Ready, Release
    }

    public enum MediaType {
        Audio, Video
    }

    public interface OnMediaCodecStateChangedListener {
        void onInit(MediaType type);

        void onReady(MediaType type);

        void onRelease(MediaType type);
    }

    /**
     * 等待送入编解码器的数据
     */
    public static class MediaCodecInputBuffer {
        /**
         * The timestamp is in microseconds, as MediaCodec expects for queued input.
         */
        public final ByteBuffer inputBuffer;
        public final int size;
        public final long presentationTimeUs;

        public MediaCodecInputBuffer(ByteBuffer inputBuffer, int size, long presentationTimeUs) {
            this.inputBuffer = inputBuffer;
            this.size = size;
            this.presentationTimeUs = presentationTimeUs;
        }
    }

    /**
     * 编解码器输出的数据，outputBuffer 是复制出来的数据
     */
    public static class MediaCodecOutputBuffer {
        public final ByteBuffer outputBuffer;
        public final int bufferId;
        public final MediaCodec.BufferInfo bufferInfo;

        public MediaCodecOutputBuffer(ByteBuffer outputBuffer, int bufferId, MediaCodec.BufferInfo bufferInfo) {
            this.outputBuffer = outputBuffer;
            this.bufferId = bufferId;
            this.bufferInfo = bufferInfo;
        }
    }

    /**
     * A missing "audio-type" reads as -1 and throws. For AMR, only a sample rate of exactly 16000
     * selects AMR-WB; any other rate, or a missing one (default 8000), selects AMR-NB.
     */
    public static String getAudioMimeByAVHeader(AVHeader avHeader) {
        int type = avHeader.getInteger("audio-type", -1);
        switch (type) {
            case AUDIO_TYPE_PCM:
                return MediaFormat.MIMETYPE_AUDIO_RAW;
            case AUDIO_TYPE_AAC:
                return MediaFormat.MIMETYPE_AUDIO_AAC;
            case AUDIO_TYPE_AMR:
                return avHeader.getInteger("audio-sample-rate", 8000) == 16000
                        ? MediaFormat.MIMETYPE_AUDIO_AMR_WB : MediaFormat.MIMETYPE_AUDIO_AMR_NB;
            default:
                throw new IllegalArgumentException("unsupported audio-type " + type);
        }
    }

    /**
     * A missing "video-type" reads as -1 and falls to the throwing default branch.
     */
    public static String getVideoMimeByAVHeader(AVHeader avHeader) {
        int type = avHeader.getInteger("video-type", -1);
        switch (type) {
            case VIDEO_TYPE_H264:
                return MediaFormat.MIMETYPE_VIDEO_AVC;
            case VIDEO_TYPE_H265:
                return MediaFormat.MIMETYPE_VIDEO_HEVC;
            case VIDEO_TYPE_RAW:
                return MediaFormat.MIMETYPE_VIDEO_RAW;
            default:
                throw new IllegalArgumentException("unsupported video-type " + type);
        }
    }

    /**
     * AAC LC 的 AudioSpecificConfig：对象类型 2、采样率序号、声道数
     */
    public static ByteBuffer getAacCsd0(AVHeader avHeader) {
        // A missing rate counts as 8000. A rate not in the table also falls back to index length -
        // 2 = 11, which is 8000 Hz.
        int sampleRate = avHeader.getInteger("audio-sample-rate", 8000);
        int index = AAC_SAMPLE_RATES.length - 2;
        for (int i = 0; i < AAC_SAMPLE_RATES.length; i++) {
            if (AAC_SAMPLE_RATES[i] == sampleRate) {
                index = i;
                break;
            }
        }
        // Any non-zero "audio-mode" means 2 channels; zero or missing means 1.
        int channels = avHeader.getInteger("audio-mode", 0) != 0 ? 2 : 1;
        ByteBuffer csd = ByteBuffer.allocate(2);
        // The first byte holds object type 2 in its top five bits plus the high bit of the
        // frequency index. For 44100 Hz stereo, index 4 gives 0x12 and then 0x10; for 16000 Hz
        // mono, index 8 gives 0x14 and then 0x08.
        csd.put((byte) ((2 << 3) | (index >> 1)));
        csd.put((byte) (((index & 1) << 7) | (channels << 3)));
        // After two puts the position is 2, so it is rewound to let the codec read both bytes; the
        // limit is already 2.
        csd.position(0);
        return csd;
    }
}
