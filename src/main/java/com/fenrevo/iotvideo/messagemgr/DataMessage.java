/*
 * Wraps the raw reply bytes returned by the device or the server.
 */
package com.fenrevo.iotvideo.messagemgr;

/**
 * 透传数据消息：设备或服务器回复的原始字节
 */
public class DataMessage {
    public byte[] data;

    public DataMessage(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only the length, and null counts as 0.
        return "DataMessage{length=" + (data == null ? 0 : data.length) + '}';
    }
}
