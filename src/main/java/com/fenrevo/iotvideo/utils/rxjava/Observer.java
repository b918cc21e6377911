/*
 * Adapts an RxJava Observer to a SubscriberListener. Subscribing triggers onStart, each emitted
 * value is cast to JsonObject and passed to onSuccess, and errors go to onFail. A null listener
 * turns every callback into a no-op, and completion is ignored.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

/**
 * 把 HTTP 接口返回的 JsonObject 流转交给 SubscriberListener
 *
 * @param <T> 接口返回类型，均为 JsonObject
 */
public class Observer<T> implements io.reactivex.Observer<T> {

    private final SubscriberListener listener;

    public Observer(SubscriberListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onNext(T value) {
        if (listener != null) {
            listener.onSuccess((JsonObject) value);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (listener != null) {
            listener.onFail(e);
        }
    }

    @Override
    public void onComplete() {
    }
}
