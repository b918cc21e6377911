/*
 * Wraps an asynchronous MediaCodec audio decoder bound to its own MediaCodecAudioRender,
 * forwarding each IAudioDecoder call to it.
 */
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioDecoder;

/**
 * MediaCodec 音频解码：在自己的线程上解码，解码出的 PCM 直接由 {@link MediaCodecAudioRender} 播放，
 * 不经 receive_frame 交回播放器。每取一次帧播放一帧解码结果。
 */
public class MediaCodecAudioDecoder implements IAudioDecoder {
    /**
     * The render is created here and belongs to this decoder alone, not to any view.
     */
    private final ASyncMediaCodecAudioDecoder mDecoder = new ASyncMediaCodecAudioDecoder(new MediaCodecAudioRender());

    @Override
    public void init(AVHeader avHeader) {
        mDecoder.init(avHeader);
    }

    @Override
    public int send_packet(AVData in) {
        return mDecoder.send_packet(in);
    }

    @Override
    public int receive_frame(AVData out) {
        // Pending decoded audio is played before the frame is requested, so each pull by the
        // player also drives playback; the player sees only receive_frame's result.
        mDecoder.renderBuffer();
        return mDecoder.receive_frame(out);
    }

    @Override
    public void release() {
        mDecoder.release();
    }
}
