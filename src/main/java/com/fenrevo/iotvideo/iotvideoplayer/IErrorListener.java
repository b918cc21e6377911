/*
 * Gets the non-zero code the stream closes with, posted on the main thread.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 播放错误回调，错误码之后总会跟着停止状态
 */
public interface IErrorListener {
    void onError(int errorCode);
}
