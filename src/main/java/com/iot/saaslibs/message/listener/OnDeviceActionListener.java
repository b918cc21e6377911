/*
 * Reports a device action's outcome: bare success, or failure code and message.
 */
package com.iot.saaslibs.message.listener;

public interface OnDeviceActionListener {

    void onActionSuccess();

    void onActionFailed(int code, String msg);

}
