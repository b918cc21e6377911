package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 录像回调
 */
public interface IRecordListener {
    /**
     * 录像已开始
     */
    void onStartRecord();

    /**
     * 已录制的视频和音频时长（毫秒）
     */
    void onPositionUpdated(long videoDuration, long audioDuration);

    /**
     * 录像结束，code 为 0 表示成功，path 为录像文件
     */
    void onResult(int code, String path);
}
