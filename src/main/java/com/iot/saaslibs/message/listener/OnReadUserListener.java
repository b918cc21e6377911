/*
 * Delivers a user-data read result of type T, or an error code and message.
 */
package com.iot.saaslibs.message.listener;

public interface OnReadUserListener<T> {

    /**
     * 读数据接口 成功回调
     */
    void onReadUserSuccess(T data);

    /**
     * 读数据接口 失败回调
     */
    void onError(int errorCode, String errorMsg);

}
