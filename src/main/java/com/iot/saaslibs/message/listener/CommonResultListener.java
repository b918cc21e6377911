/*
 * Adapts an IResultListener of ModelMessage to OnDeviceWriteListener. Start, success and error are
 * forwarded to the matching write callbacks, and success and error are also logged. Each forward
 * is skipped when no listener was given.
 */
package com.iot.saaslibs.message.listener;

import com.raltara.loglibs.RaltaraLogUtils;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

public class CommonResultListener implements IResultListener<ModelMessage> {
    private static final String TAG = "CommonResultListener";
    private OnDeviceWriteListener listener;

    /**
     * A null listener is accepted; after that, success and error only log, and onStart does
     * nothing.
     */
    public CommonResultListener(OnDeviceWriteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onSuccess(ModelMessage data) {
        RaltaraLogUtils.i(TAG, "onSuccess: " + data.toString());
        if (listener != null) {
            listener.onWriteSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        RaltaraLogUtils.e(TAG, "onError: " + code + "---------" + msg);
        if (listener != null) {
            listener.onWriteFailed(code, msg);
        }
    }
}
