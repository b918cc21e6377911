package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 流畅度策略，每秒调用一次
 */
public interface IVideoFluctuationStrategy {
    /**
     * @param ip 上一秒收到的视频帧数
     * @param op 上一秒应收到的视频帧数（帧率）
     * @param ql 当前清晰度
     * @return 建议的清晰度，-1 表示不变
     */
    int calculateStrategy(int ip, int op, int ql);

    void resetStrategy();
}
