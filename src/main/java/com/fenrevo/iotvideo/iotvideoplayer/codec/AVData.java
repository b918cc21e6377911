/*
 * Mutable frame holder passed between capture, codecs and renders; size gives how many bytes of
 * data are valid.
 */
package com.fenrevo.iotvideo.iotvideoplayer.codec;

import java.nio.ByteBuffer;

/**
 * 一帧音视频数据：编码后的包或解码后的帧（视频为 I420，音频为 PCM）
 */
public class AVData {
    public ByteBuffer data;
    public int size;
    /** 时间戳（毫秒） */
    public long pts;
    /** 1 表示关键帧 */
    public int keyFrame;
}
