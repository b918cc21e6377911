package com.fenrevo.iotvideo.utils.rxjava;

/**
 * 多结果消息的监听，由 onNext 的返回值决定接收是否结束
 *
 * @param <T> 结果类型
 */
public interface IIoTMultiResultListener<T> {

    void onStart();

    /**
     * @return true 表示接收结束
     */
    boolean onNext(T result);

    void onError(int errorCode, String errorMsg);

    void onComplete();
}
