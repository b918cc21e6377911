/*
 * Gets the audio and video bytes the player counted over each one-second window.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 每秒回调一次上一秒收到的音视频字节数
 */
public interface AvReceiveRateListener {
    void onAvBytesPerSec(int bytes);
}
