/*
 * Tracks a property write: start, then success with the returned ModelMessage or failure code.
 */
package com.iot.saaslibs.message.listener;

import com.fenrevo.iotvideo.messagemgr.ModelMessage;

public interface OnDeviceWriteListener {

    void onStart();

    void onWriteSuccess(ModelMessage data);

    void onWriteFailed(int code, String msg);

}
