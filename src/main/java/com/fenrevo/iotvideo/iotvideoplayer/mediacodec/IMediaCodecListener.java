package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

/**
 * MediaCodec 初始化结果：0 成功，100 创建失败，101 配置失败
 */
public interface IMediaCodecListener {
    void onInitResult(int code, String msg);
}
