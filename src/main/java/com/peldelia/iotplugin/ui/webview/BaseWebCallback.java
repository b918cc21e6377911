package com.peldelia.iotplugin.ui.webview;

public abstract class BaseWebCallback {
    /**
     * start callback
     */
    public void onStart() {
    }

    /**
     * result callback
     */
    public void onResult(int result) {
    }

    /**
     * error callback
     */
    public void onError(int code, String error, String subCode) {
    }

    /**
     * finish callback
     */
    public void onFinish() {
    }
}
