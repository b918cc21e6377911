/*
 * Controls an audio capture: starting, stopping and releasing it, and managing the senders it
 * feeds frames to.
 */
package com.fenrevo.iotvideo.iotvideoplayer.capture;

/**
 * 音频采集
 */
public interface IAudioCapture {
    void start();

    void stop();

    void release();

    void addAVSender(IAVSender sender);

    void removeAVSender(IAVSender sender);

    int getAVSenderSize();

    boolean isRecording();
}
