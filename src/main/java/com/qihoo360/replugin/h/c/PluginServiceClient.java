/*
 * Builds a MethodInvoker, against the given class loader, for stopSelf(Service) of
 * com.qihoo360.loader2.mgr.PluginServiceClient, named by string.
 */
package com.qihoo360.replugin.h.c;

import android.app.Service;

import com.qihoo360.replugin.MethodInvoker;

/**
 * Service 停止（PluginServiceClient.stopSelf）
 *
 */
public class PluginServiceClient {

    public static void init(ClassLoader cl) {
        new MethodInvoker(cl, "com.qihoo360.loader2.mgr.PluginServiceClient", "stopSelf", new Class[]{Service.class});
    }
}
