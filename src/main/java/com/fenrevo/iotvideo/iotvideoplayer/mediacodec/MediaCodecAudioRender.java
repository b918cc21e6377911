/*
 * Turns decoded MediaCodec output buffers into AVData frames for the base AudioRender, reusing one
 * frame object for every write.
 */
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.render.AudioRender;

/**
 * 播放 MediaCodec 解码出的 PCM
 */
class MediaCodecAudioRender extends AudioRender {
    /**
     * Reused for each write, so onFrameUpdate receives the same object every time.
     */
    private final AVData mFrame = new AVData();

    void init(AVHeader avHeader) {
        onInit(avHeader);
    }

    /**
     * @param drop 为 1 时解码积压过多，丢弃这一帧以追上实时
     */
    void write(MediaConstant.MediaCodecOutputBuffer buffer, int drop) {
        if (drop == 1) {
            return;
        }
        // The codec's output buffer is passed on without copying, and pts is converted from µs to
        // ms.
        mFrame.data = buffer.outputBuffer;
        mFrame.size = buffer.bufferInfo.size;
        mFrame.pts = buffer.bufferInfo.presentationTimeUs / 1000;
        onFrameUpdate(mFrame);
    }

    void release() {
        onRelease();
    }
}
