/*
 * Tracks a property read: a start signal, then the ModelMessage on success or an error code and
 * message.
 */
package com.iot.saaslibs.message.listener;

import com.fenrevo.iotvideo.messagemgr.ModelMessage;

public interface OnReadDeviceListener {

    void onStart();

    /**
     * 读数据接口 成功回调
     */
    void getMessageSuccess(ModelMessage message);

    /**
     * 读数据接口 失败回调
     */
    void getMessageFailed(int errorCode, String message);

}
