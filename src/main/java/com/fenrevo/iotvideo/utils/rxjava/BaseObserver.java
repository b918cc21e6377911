/*
 * Adapts RxJava's DisposableObserver to two abstract callbacks: each onNext value goes to
 * onSuccess and each error to onFail, while subclasses still implement onComplete.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    /**
     * 收到消息回调
     *
     * @param result 回调消息内容
     */
    public abstract void onSuccess(T result);

    /**
     * 失败回调
     *
     * @param e 错误详情
     */
    public abstract void onFail(Throwable e);

}
