/*
 * Receives event messages as topic and data.
 */
package com.fenrevo.iotvideo.messagemgr;

/**
 * 事件消息的监听
 */
public interface IEventListener {
    void onNotify(EventMessage message);
}
