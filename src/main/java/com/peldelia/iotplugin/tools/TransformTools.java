/*
 * Converts a deviceId32 string to a long through native code in native-lib.
 */
package com.peldelia.iotplugin.tools;

public class TransformTools {
    static {
        System.loadLibrary("native-lib");
    }

    public static native long deviceId32ToDec(String deviceId32);
}
