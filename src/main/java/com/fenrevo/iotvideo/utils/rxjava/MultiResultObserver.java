/*
 * Relays each Observable value to IMultiResultListener.onSuccess and each error to its onError.
 * Completion is ignored, so the listener gets no end signal other than an error.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class MultiResultObserver<T> implements Observer<T> {

    private IMultiResultListener resultListener;

    public MultiResultObserver(IMultiResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // onStart fires at subscription, before any value arrives.
        resultListener.onStart();
    }

    @Override
    public void onNext(T result) {
        resultListener.onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        // Errors other than ResultThrowable become code -1 with message "error".
        if (e instanceof ResultThrowable) {
            ResultThrowable throwable = (ResultThrowable) e;
            resultListener.onError(throwable.errorCode, throwable.errorMsg);
        } else {
            resultListener.onError(-1, "error");
        }
    }

    @Override
    public void onComplete() {

    }
}
