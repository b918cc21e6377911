package com.fenrevo.iotvideo.iotvideoplayer.render;

/**
 * 视频解码方式
 */
public enum AccelRenderModeEnum {
    /** 软件解码 */
    SOFTWARE,
    /** MediaCodec 硬件解码 */
    MEDIACODEC
}
