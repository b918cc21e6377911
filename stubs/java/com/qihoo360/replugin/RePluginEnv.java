/*
 * Stand-in for the RePlugin plug-in framework's environment: getHostContext() is the host's context,
 * getPluginContext() the plug-in's context. The framework is not served here and the plug-in runs as
 * the app itself, so both are the app's own context (its Application).
 */
package com.qihoo360.replugin;

import android.content.Context;

public final class RePluginEnv {
    private RePluginEnv() {
    }

    /** The host's context. */
    public static Context getHostContext() {
        return getPluginContext();
    }

    /** The plug-in's context: the running application. */
    public static Context getPluginContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
