package com.fenrevo.iotvideo.utils.rxjava;

import io.reactivex.SingleEmitter;

/**
 * 消息发送者封装，一个ResultEmitter对应一个发送的消息
 * 包括用于发送/接收的消息Id/发送时间戳/接收发射者/状态监听者
 *
 * @param <T> 观察者接收消息的数据类型
 */
public class ResultEmitter<T> {

    //消息Id
    public Long messageId;
    //消息发送时间
    public Long timeStamp;
    /**
     * Set only by the constructor that takes a path; it stays null otherwise.
     */
    public String path;
    //发射者，用于向观察者发射消息
    public SingleEmitter<T> emitter;
    //消息监听对象，外部可以对消息回调进行监听
    public IResultListener<T> listener;
    //消息是否有动作响应
    public boolean response = true;

    /**
     * 消息发射者类，一个发射者，对应于一个发送的消息
     *
     * @param messageId   消息Id
     * @param path        透传消息需要的path参数
     * @param timeStamp   消息的发送时间戳
     * @param emitter     observable的emitter
     * @param listener    接收消息结果的监听对象
     */
    public ResultEmitter(long messageId, String path, long timeStamp,
                        SingleEmitter<T> emitter, IResultListener<T> listener) {
        // Boxed from long, so messageId and timeStamp are non-null right after construction.
        this.messageId = messageId;
        this.path = path;
        this.timeStamp = timeStamp;
        // May be null, because MultiResultEmitter passes null here and keeps its own emitter.
        this.emitter = emitter;
        this.listener = listener;
    }

    /**
     * 消息发射者类，一个发射者，对应于一个发送的消息
     *
     * @param messageId   消息Id
     * @param timeStamp   消息的发送时间戳
     * @param isResponses 消息是否有动作响应
     * @param emitter     observable的emitter
     * @param listener    接收消息结果的监听对象
     */
    public ResultEmitter(long messageId, long timeStamp, boolean isResponses,
                        SingleEmitter<T> emitter, IResultListener<T> listener) {
        this.messageId = messageId;
        this.timeStamp = timeStamp;
        this.emitter = emitter;
        this.listener = listener;
        // Only this constructor changes response; the other two keep true.
        response = isResponses;
    }

    /**
     * 消息发射者类，一个发射者，对应于一个发送的消息
     *
     * @param messageId 消息Id
     * @param timeStamp 消息的发送时间戳
     * @param emitter   observable的emitter
     * @param listener  接收消息结果的监听对象
     */
    public ResultEmitter(long messageId, long timeStamp,
                        SingleEmitter<T> emitter, IResultListener<T> listener) {
        this.messageId = messageId;
        this.timeStamp = timeStamp;
        this.emitter = emitter;
        this.listener = listener;
    }

}
