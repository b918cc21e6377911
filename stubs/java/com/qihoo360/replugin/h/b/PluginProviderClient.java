/*
 * Stand-in for the RePlugin plug-in framework's content-provider client: the plug-in's provider calls,
 * handed on to the context's own ContentResolver.
 */
package com.qihoo360.replugin.h.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.OutputStream;

public final class PluginProviderClient {
    private PluginProviderClient() {
    }

    public static Uri insert(Context context, Uri uri, ContentValues values) {
        return context.getContentResolver().insert(uri, values);
    }

    public static Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
                               String sortOrder) {
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static OutputStream openOutputStream(Context context, Uri uri) throws FileNotFoundException {
        return context.getContentResolver().openOutputStream(uri);
    }
}
