package com.fenrevo.iotvideo.utils.rxjava;

/**
 * 单结果消息的监听：先 onStart，再 onSuccess 或 onError 之一
 *
 * @param <T> 结果类型
 */
public interface IResultListener<T> {

    void onStart();

    void onSuccess(T result);

    void onError(int errorCode, String errorMsg);
}
