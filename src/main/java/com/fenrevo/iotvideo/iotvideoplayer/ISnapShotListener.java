package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 截图回调，code 为 0 表示成功，path 为图片文件
 */
public interface ISnapShotListener {
    void onResult(int code, String path);
}
