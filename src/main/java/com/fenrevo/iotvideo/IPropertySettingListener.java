/*
 * Callback carrying the result code and message of a device property setting.
 */
package com.fenrevo.iotvideo;

/**
 * 设置设备属性（如开始、停止对讲）的结果，resultCode 为 0 表示成功
 */
public interface IPropertySettingListener {
    void onResult(int resultCode, String msg);
}
