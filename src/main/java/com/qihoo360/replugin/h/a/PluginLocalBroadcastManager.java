/*
 * Builds a MethodInvoker, against the given class loader, for each of getInstance,
 * registerReceiver, unregisterReceiver, sendBroadcast and sendBroadcastSync of androidx
 * LocalBroadcastManager, each given its class and method names and its parameter types.
 */
package com.qihoo360.replugin.h.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qihoo360.replugin.MethodInvoker;

/**
 * 本地广播
 *
 */
public class PluginLocalBroadcastManager {

    /**
     * Each invoker gets cl and the class name as a string, so this code names the class without
     * linking against it at compile time.
     */
    public static void init(ClassLoader cl) {
        new MethodInvoker(cl, "androidx.localbroadcastmanager.content.LocalBroadcastManager", "getInstance", new Class[]{Context.class});
        new MethodInvoker(cl, "androidx.localbroadcastmanager.content.LocalBroadcastManager", "registerReceiver", new Class[]{BroadcastReceiver.class, IntentFilter.class});
        new MethodInvoker(cl, "androidx.localbroadcastmanager.content.LocalBroadcastManager", "unregisterReceiver", new Class[]{BroadcastReceiver.class});
        new MethodInvoker(cl, "androidx.localbroadcastmanager.content.LocalBroadcastManager", "sendBroadcast", new Class[]{Intent.class});
        new MethodInvoker(cl, "androidx.localbroadcastmanager.content.LocalBroadcastManager", "sendBroadcastSync", new Class[]{Intent.class});
    }
   
}
