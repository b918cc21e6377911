/*
 * Receives the states of a time-lapse download: start, progress, success and error.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 延时摄影下载回调
 */
public interface OnTLDownloadListener {
    void onDownloadStart();

    void onProgress(int progress);

    void onDownloadSuccess();

    void onDownloadError();
}
