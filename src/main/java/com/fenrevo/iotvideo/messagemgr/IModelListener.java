/*
 * Receives property changes pushed for a device.
 */
package com.fenrevo.iotvideo.messagemgr;

/**
 * 设备物模型变化的监听
 */
public interface IModelListener {
    void onNotify(ModelMessage message);
}
