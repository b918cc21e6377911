package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 支持缩放的视频渲染器
 */
public interface IVideoGestureRender extends IVideoRender {
    void onResume();

    void onPause();

    /**
     * 当前缩放比率，1 为铺满视图
     */
    float getScale();

    /**
     * 以视图中的 (focusX, focusY) 为中心，在当前比率上再缩放 scale 倍
     */
    void scaleTo(int focusX, int focusY, float scale);
}
