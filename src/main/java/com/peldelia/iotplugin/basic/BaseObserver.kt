/*
 * RxJava Observer whose callbacks all do nothing, so subclasses override only the ones they need.
 */
package com.peldelia.iotplugin.basic

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class BaseObserver<T> : Observer<T> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T & Any) {
    }

    override fun onError(e: Throwable) {
    }
}
