/*
 * Callback interface that reports one integer, mergeOffset, to a listener through onProgress.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

public interface OnMaskListener {
    void onProgress(int mergeOffset);
}
