/*
 * Success carries code, message and data; failure carries error code, message and response.
 */
package com.peldelia.iotplugin.auth;

/**
 * Description: http request callback
 */
public interface HttpCallback {
    void onSuccess(int code, String msg, String data);

    void onFailure(int errCode, String errMsg, String response);
}
