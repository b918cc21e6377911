/*
 * Reactive Streams Subscriber whose callbacks do nothing except on subscription, where it requests
 * Int.MAX_VALUE (2147483647) items at once so demand never holds the upstream back.
 */
package com.peldelia.iotplugin.basic

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

open class BaseObserver2<T> : Subscriber<T> {
    private var mSubscription: Subscription? = null

    override fun onSubscribe(s: Subscription?) {
        mSubscription = s
        mSubscription?.request(Int.MAX_VALUE.toLong())
    }

    override fun onComplete() {
    }

    override fun onNext(t: T) {
    }

    override fun onError(t: Throwable?) {
    }

}
