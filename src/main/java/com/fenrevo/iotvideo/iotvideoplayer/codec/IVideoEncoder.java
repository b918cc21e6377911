package com.fenrevo.iotvideo.iotvideoplayer.codec;

/**
 * 视频编码器：send_frame 送入 I420 帧，receive_packet 取出编码包；返回 0 成功，-11 暂无输出，其它为错误
 */
public interface IVideoEncoder {
    void init(AVHeader avHeader);

    int send_frame(AVData in);

    int receive_packet(AVData out);

    void release();
}
