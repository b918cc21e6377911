/*
 * Gets the stream's user data bytes as received, posted on the main thread.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 设备通过播放连接回传的用户数据
 */
public interface IUserDataListener {
    void onReceive(byte[] data);
}
