/*
 * Contract for a player view: lifecycle calls from the host, plus the audio and video renders the
 * player uses.
 */
package com.fenrevo.iotvideo.iotvideoplayer.iotview;

import com.fenrevo.iotvideo.iotvideoplayer.IAudioRender;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoRender;

/**
 * 播放视图：提供播放器要用的视频和音频渲染器
 */
public interface IIoTVideoView {
    void onResume();

    void onPause();

    IAudioRender getAudioRender();

    IVideoRender getVideoRender();
}
