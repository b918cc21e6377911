/*
 * Supplies reusable RxJava transformers that run upstream work on the IO or computation scheduler
 * and deliver emissions on the Android main thread, meant to be passed to compose(). Each public
 * function returns one shared stateless singleton declared for Any and cast unchecked to the
 * caller's element type. The cast works because generic types are erased at runtime and the
 * transformers only attach schedulers without touching items. subscribeOn picks where the source
 * runs, while observeOn switches everything downstream of it.
 */
package com.peldelia.iotplugin.basic

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

class SchedulerTransformers {

    companion object {
        /**
         * 线程转换器：指定在IO线程（非阻塞IO模型，比如读写硬盘、网络请求）中执行任务，
         * Flowable时，并指定返回结果在主线程（UI线程）中
         */
        fun <T> flowableIoToMain(): FlowableTransformer<T, T> {
            // The same object is returned on every call, whatever T is, so no transformer is
            // allocated per chain.
            return FlowableIoToMainTransformer as FlowableTransformer<T, T>
        }

        /**
         * 线程转换器：指定在Computation线程（逻辑计算）中执行指定Flowable任务，
         * 并指定返回结果在主线程（UI线程）中
         */
        fun <T> flowableComputationToMain(): FlowableTransformer<T, T> {
            return FlowableComputationToMainTransformer as FlowableTransformer<T, T>
        }


        /**
         * 线程转换器：指定在IO线程（非阻塞IO模型，比如读写硬盘、网络请求）中执行指定Observable任务，
         * 并指定返回结果在主线程（UI线程）中
         */
        fun <T> observableIoToMain(): ObservableTransformer<T, T> {
            return ObservableIoToMainTransformer as ObservableTransformer<T, T>
        }

        /**
         * 线程转换器：指定在Computation线程（逻辑计算）中执行指定Observable任务，
         * 并指定返回结果在主线程（UI线程）中
         */
        fun <T> observableComputationToMain(): ObservableTransformer<T, T> {
            return ObservableComputationToMainTransformer as ObservableTransformer<T, T>
        }

        /**
         * A stateless object, so one instance can be shared by any number of concurrent chains.
         */
        private object FlowableIoToMainTransformer : FlowableTransformer<Any, Any> {
            override fun apply(upstream: Flowable<Any>): Publisher<Any> {
                // subscribeOn takes effect wherever it sits in the chain, so the source is
                // subscribed on the IO pool. observeOn moves onNext, onError and onComplete onto
                // the main thread, so operators added after compose() also run there.
                return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }

        private object FlowableComputationToMainTransformer : FlowableTransformer<Any, Any> {
            override fun apply(upstream: Flowable<Any>): Publisher<Any> {
                // The computation scheduler is sized to the CPU count, so blocking calls here
                // would starve other computation work.
                return upstream.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }

        private object ObservableIoToMainTransformer : ObservableTransformer<Any, Any> {
            override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
                // Same scheduling as the Flowable version but without backpressure, since
                // Observable has none.
                return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }

        private object ObservableComputationToMainTransformer : ObservableTransformer<Any, Any> {
            override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
                // Source work runs on the computation pool and results are observed on the main
                // thread.
                return upstream.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }
    }
}
