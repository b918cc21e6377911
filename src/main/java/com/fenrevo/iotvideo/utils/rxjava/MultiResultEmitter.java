package com.fenrevo.iotvideo.utils.rxjava;

import io.reactivex.ObservableEmitter;

/**
 * 消息发送者封装，一个MultiResultEmitter对应一个发送的消息
 * 包括用于发送/接收的消息Id/发送时间戳/接收发射者/状态监听者
 *
 * @param <T> 观察者接收消息的数据类型
 */
public class MultiResultEmitter<T> extends ResultEmitter<T> {

    //发射者，用于向观察者发射消息
    public final ObservableEmitter<T> multiEmitter;
    //消息监听对象，外部可以对消息回调进行监听
    public final IMultiResultListener multiListener;

    /**
     * 消息发射者类，一个发射者，对应于一个发送的消息
     *
     * @param messageId   消息Id
     * @param timeStamp   消息的发送时间戳
     * @param isResponses 消息是否有动作响应
     * @param emitter     observable的emitter
     * @param listener    接收消息结果的监听对象
     */
    public MultiResultEmitter(long messageId, long timeStamp, boolean isResponses,
            ObservableEmitter<T> emitter, IMultiResultListener<T> listener) {
        // The parent gets a null single-result emitter. This message's emitter is kept in
        // multiEmitter, and the listener is stored in both classes.
        super(messageId, timeStamp, isResponses, null, listener);
        multiEmitter = emitter;
        multiListener = listener;
    }
}
