package com.fenrevo.iotvideo.utils.rxjava;

/**
 * 一个消息可收到多次 onSuccess 的监听
 *
 * @param <T> 结果类型
 */
public interface IMultiResultListener<T> extends IResultListener<T> {
}
