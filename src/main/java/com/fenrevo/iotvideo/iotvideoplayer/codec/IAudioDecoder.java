package com.fenrevo.iotvideo.iotvideoplayer.codec;

/**
 * 音频解码器：send_packet 送入编码包，receive_frame 取出 PCM；返回 0 成功，-11 暂无输出，其它为错误
 */
public interface IAudioDecoder {
    void init(AVHeader avHeader);

    int send_packet(AVData in);

    int receive_frame(AVData out);

    void release();
}
