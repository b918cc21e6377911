/*
 * Wraps a SubscriberListener, passing onSuccess and onFail straight through while counting down
 * startTimes on each onStart.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

/**
 * 多个请求串成一个操作时使用：onStart 只转发前 startTimes 次，onSuccess 与 onFail 照常转发
 */
public class SBListenerStartDecorator implements SubscriberListener {

    private final SubscriberListener listener;
    private int startTimes;

    public SBListenerStartDecorator(SubscriberListener listener, int startTimes) {
        this.listener = listener;
        this.startTimes = startTimes;
    }

    @Override
    public void onStart() {
        // With startTimes 1, the first onStart reaches the wrapped listener and later ones are
        // dropped; a value of zero or less suppresses all of them.
        if (startTimes > 0) {
            startTimes--;
            listener.onStart();
        }
    }

    @Override
    public void onSuccess(@NonNull JsonObject result) {
        listener.onSuccess(result);
    }

    @Override
    public void onFail(@NonNull Throwable e) {
        listener.onFail(e);
    }
}
