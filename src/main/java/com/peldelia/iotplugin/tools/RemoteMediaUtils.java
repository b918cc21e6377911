/*
 * Builds a JSON callback body holding the device id, such as {"deviceId":"abc"}, or returns an
 * empty string when the id is null or empty.
 */
package com.peldelia.iotplugin.tools;

import android.text.TextUtils;

import com.google.gson.JsonObject;

public final class RemoteMediaUtils {

    public static String getCallbackResponse(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("deviceId", deviceId);
            return jsonObject.toString();
        }
    }
}
