/*
 * Stand-in for the RePlugin plug-in framework's entry class: the host's context is the app's own
 * context here (see RePluginEnv.getHostContext()).
 */
package com.qihoo360.replugin;

import android.content.Context;

public final class RePlugin {
    private RePlugin() {
    }

    public static Context getHostContext() {
        return RePluginEnv.getHostContext();
    }
}
