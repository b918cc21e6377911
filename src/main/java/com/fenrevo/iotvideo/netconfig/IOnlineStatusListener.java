/*
 * Receives the outcome of an online-status query: either a NetConfigResult, or an error code with
 * a message.
 */
package com.fenrevo.iotvideo.netconfig;

/**
 * 直接查询设备上线结果的监听
 */
public interface IOnlineStatusListener {
    void onNetConfigResult(NetConfigResult result);

    void onFail(int errorCode, String errorMsg);
}
