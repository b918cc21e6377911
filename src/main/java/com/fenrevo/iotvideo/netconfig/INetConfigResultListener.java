/*
 * Callback interface that receives a NetConfigResult when network configuration yields one.
 */
package com.fenrevo.iotvideo.netconfig;

/**
 * 配网结果（设备上线）的监听
 */
public interface INetConfigResultListener {
    void onNetConfigResult(NetConfigResult result);
}
