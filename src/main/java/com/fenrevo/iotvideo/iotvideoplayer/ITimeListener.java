/*
 * Gets the pts of every video frame the player handles, posted on the main thread.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 播放时间回调，time 为当前画面的时间（毫秒）
 */
public interface ITimeListener {
    void onTime(long time);
}
