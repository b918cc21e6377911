/*
 * Runs repeating or one-shot delays on RxJava and delivers each tick to an ITimerNext on the
 * Android main thread. interval and timer both store their subscription in the one shared
 * mDisposable, so each new call replaces the handle, and cancel stops only the latest
 * subscription.
 */
package com.peldelia.iotplugin.tools

import android.annotation.SuppressLint
import com.raltara.loglibs.RaltaraLogUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

object RxTimerTools {
    private const val TAG = "RxTimerTools"

    private var mDisposable: Disposable? = null

    fun cancel() {
        // Does nothing when no timer has started yet or the latest one is already disposed.
        if (mDisposable != null && mDisposable?.isDisposed == false) {
            RaltaraLogUtils.i(TAG, "cancel timer")
            mDisposable?.dispose()
        }
    }

    @SuppressLint("CheckResult")
    fun interval(interval: Long, next: ITimerNext?) {
        // Ticks 0, 1, 2 and so on every interval milliseconds, the first after one full interval,
        // until cancelled. Errors are ignored.
        Observable.interval(interval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        mDisposable = d
                    }

                    override fun onNext(aLong: Long) {
                        next?.doNext(aLong)
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    /**
     * 延迟执行，结束后取消计时
     * @param delay 延迟参数
     * @param next 下一步
     */
    @SuppressLint("CheckResult")
    fun timer(delay: Long,  next: ITimerNext?) {
        // Emits 0 once after delay milliseconds and then completes.
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    private var own: Disposable? = null

                    override fun onSubscribe(d: Disposable) {
                        own = d
                        mDisposable = d
                    }

                    override fun onNext(aLong: Long) {
                        next?.doNext(aLong)
                    }

                    override fun onError(e: Throwable) {
                        cancel()
                    }

                    override fun onComplete() {
                        // Cancels only if no later interval or timer has replaced the shared
                        // handle. Example: timer A starts, then interval B starts; when A
                        // completes, mDisposable holds B's handle, so B keeps running.
                        if (mDisposable === own) cancel()
                    }
                })
    }

    interface ITimerNext {
        fun doNext(number: Long)
    }
}
