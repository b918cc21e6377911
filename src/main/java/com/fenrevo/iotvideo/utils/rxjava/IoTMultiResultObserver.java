/*
 * Forwards an RxJava Observable's events to an IIoTMultiResultListener and lets the listener
 * decide, value by value, whether the multi-result exchange is over. Once the listener reports
 * true, MessageMgr is told that this observer has finished.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import com.fenrevo.iotvideo.messagemgr.MessageMgr;
import com.fenrevo.iotvideo.utils.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class IoTMultiResultObserver<T> implements Observer<T> {

    private static final String TAG = "IoTMultiResultObserver";
    /**
     * 消息监听者
     */
    private IIoTMultiResultListener resultListener;

    private boolean isFinished = false;

    public IoTMultiResultObserver(IIoTMultiResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        resultListener.onStart();
    }

    @Override
    public void onNext(T result) {
        if (resultListener != null) {
            // The listener's return value sets isFinished, so a later false resets it, and each
            // true sends MessageMgr another notification.
            isFinished = resultListener.onNext(result);
            // 当观察者isFinished为true时，表示接收结束，通知MessageMgr
            if (isFinished) {
                MessageMgr.getInstance().onObserverFinished(this);
            }
        }
        LogUtils.i(TAG, "onNext isFinished:" + isFinished);
    }

    @Override
    public void onError(Throwable e) {
        isFinished = true;
        // Only ResultThrowable carries its own code and message; any other Throwable is reported
        // as code -1 with message "error".
        if (e instanceof ResultThrowable) {
            ResultThrowable throwable = (ResultThrowable) e;
            resultListener.onError(throwable.errorCode, throwable.errorMsg);
        } else {
            resultListener.onError(-1, "error");
        }
    }

    @Override
    public void onComplete() {
        LogUtils.d(TAG, "onComplete");
        if (resultListener != null) {
            resultListener.onComplete();
        }
    }
}
