package com.fenrevo.iotvideo.messagemgr;

/**
 * App 与设备连接状态的监听，状态 1、6 为在线
 */
public interface IAppLinkListener {
    void onAppLinkStateChanged(int state);
}
