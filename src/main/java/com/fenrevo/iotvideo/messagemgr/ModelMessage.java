/*
 * Carries the results of readProperty, writeProperty and operateProUser, plus model pushes from
 * MessageMgr; all fields are public and mutable.
 */
package com.fenrevo.iotvideo.messagemgr;

/**
 * 物模型消息：设备 ID、属性路径（空表示整个模型）与该路径上的 JSON 数据
 */
public class ModelMessage {
    public String device;
    public String path;
    public String data;

    public ModelMessage(String device, String path, String data) {
        this.device = device;
        this.path = path;
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed raw, without quotes, because it holds JSON text.
        return "ModelMessage{device='" + device + "', path='" + path + "', data=" + data + '}';
    }
}
