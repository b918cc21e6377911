/*
 * Takes captured audio and video frames one at a time for sending, and exposes the audio and video
 * parameters the capture uses.
 */
package com.fenrevo.iotvideo.iotvideoplayer.capture;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;

/**
 * 采集数据的接收者：采集到的每一帧都交给它发送
 */
public interface IAVSender {
    void sendAudioData(AVData data);

    void sendVideoData(AVData data);

    /**
     * 采集所用的音视频参数
     */
    AVHeader getAVHeader();
}
