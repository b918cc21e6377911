/*
 * The player calls onFrameUpdate per frame after any render filter, and onRelease when the player
 * is released.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;

/**
 * 视频渲染器，播放器把解码后的 I420 帧交给它
 */
public interface IVideoRender {
    /**
     * 视频参数（宽、高）确定或改变时调用
     */
    void onInit(AVHeader avHeader);

    void onFrameUpdate(AVData frame);

    void onRelease();
}
