package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 与设备的连接状态：0 未连接，1 连接中，2 已连接
 */
public interface IConnectDevStateListener {
    void onConnectDevState(int state);
}
