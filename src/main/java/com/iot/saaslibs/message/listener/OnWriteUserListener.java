/*
 * Reports a user-setting write: data-less success, or error code and message.
 */
package com.iot.saaslibs.message.listener;

public interface OnWriteUserListener {

    void onWriteUserSuccess();

    void onError(int errorCode, String errorMsg);

}
