package com.iot.saaslibs.message.listener;

/**
 * User-level settings. Results come through OnWriteUserListener, which passes no data on success.
 */
public interface IIotUserModelApi {
    /**
     * 修改推送参数
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void modifyPush(String deviceId, String writeVal, OnWriteUserListener listener);

}
