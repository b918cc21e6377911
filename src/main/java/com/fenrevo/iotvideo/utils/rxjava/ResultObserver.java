/*
 * Adapts an RxJava Single to IResultListener: onStart at subscription, then one call to either
 * onSuccess with the value or onError with a code and message.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

public class ResultObserver<T> implements SingleObserver<T> {

    private IResultListener resultListener;

    public ResultObserver(IResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        resultListener.onStart();
    }

    @Override
    public void onSuccess(T result) {
        resultListener.onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        // A ResultThrowable supplies its own errorCode and errorMsg; anything else maps to -1 and
        // "error".
        if (e instanceof ResultThrowable) {
            ResultThrowable throwable = (ResultThrowable) e;
            resultListener.onError(throwable.errorCode, throwable.errorMsg);
        } else {
            resultListener.onError(-1, "error");
        }
    }
}
