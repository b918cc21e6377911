/*
 * Its returned frame is what the player stores for snapshots and renders.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;

/**
 * 渲染前处理解码后的 I420 帧，返回要渲染的帧
 */
public interface IVideoRenderFilter {
    AVData onFilter(AVData frame, int width, int height);
}
