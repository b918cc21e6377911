/*
 * Holds one event notification as a topic string and its JSON text.
 */
package com.fenrevo.iotvideo.messagemgr;

/**
 * 事件消息：主题与 JSON 数据
 */
public class EventMessage {
    public String topic;
    public String data;

    public EventMessage(String topic, String data) {
        this.topic = topic;
        this.data = data;
    }
}
