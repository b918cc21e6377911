/*
 * Stand-in for the RePlugin plug-in framework's content-provider client (shortened name `h.b.a` in
 * the code): the plug-in's provider calls, handed on to the context's own ContentResolver.
 */
package com.qihoo360.replugin.h.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.OutputStream;

public final class a {
    private a() {
    }

    /** insert */
    public static Uri a(Context context, Uri uri, ContentValues values) {
        return context.getContentResolver().insert(uri, values);
    }

    /** query */
    public static Cursor a(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
                           String sortOrder) {
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /** openOutputStream */
    public static OutputStream b(Context context, Uri uri) throws FileNotFoundException {
        return context.getContentResolver().openOutputStream(uri);
    }
}
