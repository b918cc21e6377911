package com.fenrevo.iotvideo.iotvideoplayer.codec;

/**
 * 视频解码器：send_packet 送入编码包，receive_frame 取出 I420 帧；返回 0 成功，-11 暂无输出，其它为错误
 */
public interface IVideoDecoder {
    void init(AVHeader avHeader);

    int send_packet(AVData in);

    int receive_frame(AVData out);

    void release();
}
