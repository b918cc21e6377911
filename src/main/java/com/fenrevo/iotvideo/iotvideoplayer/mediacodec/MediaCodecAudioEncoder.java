/*
 * Encodes PCM frames into AAC or AMR packets with a MediaCodec encoder. send_frame copies one PCM
 * frame into an input buffer, and receive_packet copies one encoded packet out into a new heap
 * buffer. Both return 0 on success, -11 when no buffer is ready and -1 when there is no codec.
 * init rebuilds the codec from the header, and release stops and frees it; after a failed init the
 * codec stays null.
 */
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioEncoder;
import com.fenrevo.iotvideo.utils.AVUtils;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.nio.ByteBuffer;

/**
 * MediaCodec 音频编码：PCM 编码为 AVHeader 中 "audio-type" 所指的 AAC 或 AMR
 */
public class MediaCodecAudioEncoder implements IAudioEncoder {
    private static final String TAG = "MediaCodecAudioEncoder";
    /**
     * Input buffers are waited for up to 10 ms; output is polled without waiting.
     */
    private static final long TIMEOUT_US = 10000;
    private MediaCodec mCodec;
    private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();

    @Override
    public void init(AVHeader avHeader) {
        // Frees any earlier codec so init can be called again with new parameters.
        release();
        try {
            String mime = MediaConstant.getAudioMimeByAVHeader(avHeader);
            int sampleRate = AVUtils.getSampleRate(avHeader);
            MediaFormat format = MediaFormat.createAudioFormat(mime, sampleRate, AVUtils.getChannelCounts(avHeader));
            if (MediaFormat.MIMETYPE_AUDIO_AAC.equals(mime)) {
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                // AAC uses the LC profile at 32 kbit/s.
                format.setInteger(MediaFormat.KEY_BIT_RATE, 32000);
            } else {
                // Other types get 23850 bit/s at 16000 Hz, otherwise 12200 bit/s.
                format.setInteger(MediaFormat.KEY_BIT_RATE, sampleRate == 16000 ? 23850 : 12200);
            }
            mCodec = MediaCodec.createEncoderByType(mime);
            mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mCodec.start();
        } catch (Exception e) {
            LogUtils.e(TAG, "init encoder exception:" + e.getMessage());
            // A codec that was created but failed to configure or start is released before the
            // field is cleared.
            if (mCodec != null) {
                mCodec.release();
            }
            mCodec = null;
        }
    }

    @Override
    public int send_frame(AVData in) {
        if (mCodec == null) {
            return -1;
        }
        int index = mCodec.dequeueInputBuffer(TIMEOUT_US);
        if (index < 0) {
            // No input buffer became free within the timeout, so the caller should try again.
            return -11;
        }
        ByteBuffer buffer = mCodec.getInputBuffer(index);
        // A duplicate leaves the caller's position and limit untouched; the new limit cuts the
        // copy to in.size bytes from the current position.
        ByteBuffer data = in.data.duplicate();
        data.limit(data.position() + in.size);
        buffer.put(data);
        // pts goes from milliseconds to the microseconds MediaCodec expects; e.g. 40 ms becomes
        // 40000 µs.
        mCodec.queueInputBuffer(index, 0, in.size, in.pts * 1000, 0);
        return 0;
    }

    @Override
    public int receive_packet(AVData out) {
        if (mCodec == null) {
            return -1;
        }
        // With a timeout of 0 this returns at once; negative indices, including format-change and
        // try-again notices, are all reported as -11.
        int index = mCodec.dequeueOutputBuffer(mInfo, 0);
        if (index < 0) {
            return -11;
        }
        // Codec-config data and empty buffers are handed back to the codec instead of being
        // returned as packets.
        if ((mInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 || mInfo.size <= 0) {
            mCodec.releaseOutputBuffer(index, false);
            return -11;
        }
        ByteBuffer buffer = mCodec.getOutputBuffer(index);
        // Each packet gets its own buffer, so it stays valid after the codec buffer is released
        // below.
        ByteBuffer packet = ByteBuffer.allocate(mInfo.size);
        // Restricts the codec buffer to the valid range before copying.
        buffer.position(mInfo.offset);
        buffer.limit(mInfo.offset + mInfo.size);
        packet.put(buffer);
        // Rewinds so readers start at the first byte of the packet.
        packet.position(0);
        out.data = packet;
        out.size = mInfo.size;
        // Microseconds back to milliseconds, truncated; e.g. 40999 µs gives 40 ms.
        out.pts = mInfo.presentationTimeUs / 1000;
        mCodec.releaseOutputBuffer(index, false);
        return 0;
    }

    @Override
    public void release() {
        if (mCodec != null) {
            try {
                // stop can throw IllegalStateException in some codec states; the exception is
                // logged and release still runs.
                mCodec.stop();
            } catch (IllegalStateException e) {
                LogUtils.e(TAG, "stop encoder exception:" + e.getMessage());
            }
            mCodec.release();
            mCodec = null;
        }
    }
}
