/*
 * Stand-in for the RePlugin plug-in framework's environment (shortened name `a` in the code):
 * a() is the host's context, b() the plug-in's context. The framework is not served here and the
 * plug-in runs as the app itself, so both are the app's own context (its Application).
 */
package com.qihoo360.replugin;

import android.content.Context;

public final class a {
    private a() {
    }

    /** The host's context. */
    public static Context a() {
        return b();
    }

    /** The plug-in's context: the running application. */
    public static Context b() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
