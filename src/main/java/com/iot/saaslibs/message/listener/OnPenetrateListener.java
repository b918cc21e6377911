/*
 * Delivers a penetrate command's typed result, or only an integer error code.
 */
package com.iot.saaslibs.message.listener;

public interface OnPenetrateListener<T> {

    /**
     * 数据接口 穿透协议获取/回调
     */
    void onPenetrateSuccess(T bean);

    /**
     * 穿透协议错误回调
     */
    void onPenetrateError(int errorCode);

}
