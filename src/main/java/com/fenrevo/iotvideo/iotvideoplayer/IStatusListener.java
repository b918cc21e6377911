package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 播放状态回调，状态值见 {@link IoTVideoPlayer} 的 STATE_* 常量
 */
public interface IStatusListener {
    void onStatus(int status);
}
