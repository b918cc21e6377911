/*
 * The player posts here any strategy result of 0 or more, on the main thread.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 视频流畅度回调：画面不流畅时建议切换到的清晰度
 */
public interface IVideoFluctuationListener {
    void onVideoFluctuation(int definition);
}
