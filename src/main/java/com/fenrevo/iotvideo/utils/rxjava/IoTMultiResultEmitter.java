package com.fenrevo.iotvideo.utils.rxjava;

import io.reactivex.ObservableEmitter;

/**
 * 消息发送者封装，包括用于发送/接收的消息Id/发送时间戳/接收发射者/接收观察者/状态监听者
 *
 * @param <T> 观察者接收消息的数据类型
 */
public class IoTMultiResultEmitter<T> {
    //消息Id
    public Long messageId;
    //消息发送时间
    public Long timeStamp;
    /**
     * Set only by the constructor that takes a path; the other two constructors leave it null.
     */
    public String path;
    //发射者，用于向观察者发射消息
    public final ObservableEmitter<T> emitter;
    //消息监听对象，外部可以对消息回调进行监听
    public final IIoTMultiResultListener listener;
    //观察者对象，用来接收Observable发射过来的数据
    public final IoTMultiResultObserver<T> observer;
    //消息是否有动作响应
    public boolean response = true;

    /**
     * 消息发射者类，一个发射者，对应于一个发送的消息
     *
     * @param messageId 消息Id
     * @param timeStamp 消息的发送时间戳
     * @param path      透传消息需要的path参数
     * @param emitter   observable的emitter
     * @param observer  观察者对象
     * @param listener  接收消息结果的监听对象
     */
    public IoTMultiResultEmitter(long messageId, String path, long timeStamp,
            ObservableEmitter<T> emitter, IoTMultiResultObserver<T> observer,
            IIoTMultiResultListener<T> listener) {
        // The long arguments are boxed into the Long fields, so messageId and timeStamp are
        // non-null right after construction.
        this.messageId = messageId;
        this.path = path;
        this.timeStamp = timeStamp;
        this.emitter = emitter;
        this.listener = listener;
        this.observer = observer;
    }

    /**
     * 消息发射者类，一个发射者，对应于一个发送的消息
     *
     * @param messageId   消息Id
     * @param timeStamp   消息的发送时间戳
     * @param isResponses 消息是否有动作响应
     * @param emitter     observable的emitter
     * @param observer    观察者对象
     * @param listener    接收消息结果的监听对象
     */
    public IoTMultiResultEmitter(long messageId, long timeStamp, boolean isResponses,
            ObservableEmitter<T> emitter, IoTMultiResultObserver<T> observer,
            IIoTMultiResultListener<T> listener) {
        this.messageId = messageId;
        this.timeStamp = timeStamp;
        this.emitter = emitter;
        this.listener = listener;
        // Only this constructor sets response; the other two keep the default of true.
        response = isResponses;
        this.observer = observer;
    }

    /**
     * 消息发射者类，一个发射者，对应于一个发送的消息
     *
     * @param messageId 消息Id
     * @param timeStamp 消息的发送时间戳
     * @param emitter   observable的emitter
     * @param observer  观察者对象
     * @param listener  接收消息结果的监听对象
     */
    public IoTMultiResultEmitter(long messageId, long timeStamp,
            ObservableEmitter<T> emitter, IoTMultiResultObserver<T> observer,
            IIoTMultiResultListener<T> listener) {
        this.messageId = messageId;
        this.timeStamp = timeStamp;
        this.emitter = emitter;
        this.listener = listener;
        this.observer = observer;
    }

}
