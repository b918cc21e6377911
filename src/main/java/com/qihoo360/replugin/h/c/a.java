package com.qihoo360.replugin.h.c;

import android.app.Service;

import com.qihoo360.replugin.b;

/**
 * Service 停止（PluginServiceClient.stopSelf）
 *
 */
public class a {

    public static void a(ClassLoader cl) {
        // Only the one-argument stopSelf(Service) of PluginServiceClient is named here.
        new b(cl, "com.qihoo360.loader2.mgr.PluginServiceClient", "stopSelf", new Class[]{Service.class});
    }
}
