package com.peldelia.iotplugin.basic

import io.reactivex.e
import io.reactivex.g_2
import io.reactivex.l
import io.reactivex.q
import io.reactivex.r

class SchedulerTransformers {

    companion object {
        /**
         * 线程转换器：指定在IO线程（非阻塞IO模型，比如读写硬盘、网络请求）中执行任务，
         * Flowable时，并指定返回结果在主线程（UI线程）中
         */
        fun <T> flowableIoToMain(): g_2<T, T> {
            // One stateless instance serves every T. The unchecked cast holds because type
            // arguments are erased at run time, and the transformer only reschedules items without
            // reading them.
            return FlowableIoToMainTransformer as g_2<T, T>
        }

        /**
         * 线程转换器：指定在Computation线程（逻辑计算）中执行指定Flowable任务，
         * 并指定返回结果在主线程（UI线程）中
         */
        fun <T> flowableComputationToMain(): g_2<T, T> {
            return FlowableComputationToMainTransformer as g_2<T, T>
        }


        /**
         * 线程转换器：指定在IO线程（非阻塞IO模型，比如读写硬盘、网络请求）中执行指定Observable任务，
         * 并指定返回结果在主线程（UI线程）中
         */
        fun <T> observableIoToMain(): r<T, T> {
            return ObservableIoToMainTransformer as r<T, T>
        }

        /**
         * 线程转换器：指定在Computation线程（逻辑计算）中执行指定Observable任务，
         * 并指定返回结果在主线程（UI线程）中
         */
        fun <T> observableComputationToMain(): r<T, T> {
            return ObservableComputationToMainTransformer as r<T, T>
        }

        private object FlowableIoToMainTransformer : g_2<Any, Any> {
            override fun a(upstream: e<Any>): g.b.a<Any> {
                // The scheduler given to the first call decides where the subscription and
                // upstream work start. The scheduler given to the second call is where each item
                // is delivered downstream.
                return upstream.b(io.reactivex.e0.b.b())
                    .a(io.reactivex.z.b.a.a())
            }
        }

        private object FlowableComputationToMainTransformer : g_2<Any, Any> {
            override fun a(upstream: e<Any>): g.b.a<Any> {
                return upstream.b(io.reactivex.e0.b.a())
                    .a(io.reactivex.z.b.a.a())
            }
        }

        private object ObservableIoToMainTransformer : r<Any, Any> {
            override fun a(upstream: l<Any>): q<Any> {
                // subscribeOn affects only where upstream starts, whatever its position in the
                // chain. observeOn switches threads for everything after it, so subscribers
                // receive items on its scheduler.
                return upstream.subscribeOn(io.reactivex.e0.b.b())
                    .observeOn(io.reactivex.z.b.a.a())
            }
        }

        private object ObservableComputationToMainTransformer : r<Any, Any> {
            override fun a(upstream: l<Any>): q<Any> {
                return upstream.subscribeOn(io.reactivex.e0.b.a())
                    .observeOn(io.reactivex.z.b.a.a())
            }
        }
    }
}
