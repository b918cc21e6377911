/*
 * The player calls onInit per header, onFrameUpdate per buffer unless muted, flush when muting,
 * and onRelease on release.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;

/**
 * 音频渲染器，播放器把解码后的 PCM 交给它
 */
public interface IAudioRender {
    void onInit(AVHeader avHeader);

    void onFrameUpdate(AVData frame);

    void setVolume(float volume);

    /**
     * 丢弃尚未播放的数据
     */
    void flush();

    void onRelease();
}
