/*
 * Posted on the main thread right after the player enters READY.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 准备完成回调：已连上设备并收到音视频参数
 */
public interface IPreparedListener {
    void onPrepared();
}
