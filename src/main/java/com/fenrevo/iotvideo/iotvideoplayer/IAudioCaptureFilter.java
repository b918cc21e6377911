/*
 * Maps one captured PCM buffer to the buffer to use in its place.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 对讲音频过滤器，返回处理后的 PCM，null 或空表示丢弃这一帧
 */
public interface IAudioCaptureFilter {
    byte[] audioFilter(byte[] bytes);
}
