package com.huawei.smarthome.plugin.communicate;

/**
 * Plain (in-process) result of a call to the host: code, message and the response text.
 */
public interface ICallback {
    void onSuccess(int code, String msg, String response);

    void onFailure(int code, String msg, String response);
}
