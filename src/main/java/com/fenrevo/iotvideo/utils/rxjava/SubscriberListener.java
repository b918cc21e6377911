/*
 * Callback for one HTTP request: a start notification, then either a JsonObject result or a
 * Throwable.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

/**
 * HTTP 请求结果的监听
 */
public interface SubscriberListener {

    void onStart();

    void onSuccess(@NonNull JsonObject result);

    void onFail(@NonNull Throwable e);
}
