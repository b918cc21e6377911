package com.orhanobut.logger;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Default {@link h}: formats messages and hands them to every registered {@link d}
 * that accepts them.
 */
class g_2 implements h {

    private final List<d> b;
    /**
     * Per-thread tag that is read once and then cleared by a(), so a tag never leaks to another
     * thread's messages.
     */
    private final ThreadLocal<String> a = new ThreadLocal<>();

    public g_2() {
        b = new ArrayList<>();
    }

    /**
     * With null or empty args the message is returned untouched, so a literal '%' stays safe; with
     * args, "x=%d" and 5 give "x=5".
     */
    @NonNull
    private String d(@NonNull String message, @Nullable Object... args) {
        // Arguments are optional
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    @Nullable
    private String a() {
        // A tag is single-use: removing it means the next message on this thread gets a null tag
        // unless a new one is set.
        String popped = a.get();
        if (popped != null) {
            a.remove();
            return popped;
        }
        return null;
    }

    /**
     * Synchronized so one message is tagged, formatted and dispatched before another thread's
     * message starts.
     */
    private synchronized void a(int priority,
                                @Nullable Throwable throwable,
                                @NonNull String message,
                                @Nullable Object... args) {
        i.a((Object) message);

        // Consume tag even when message is not loggable so that next message is correctly tagged.
        a(priority, a(), d(message, args), throwable);
    }

    @Override
    public void c(@NonNull String message, @Nullable Object... args) {
        a(Log.INFO, null, message, args);
    }

    @Override
    public void a(@NonNull String message, @Nullable Object... args) {
        a(Log.DEBUG, null, message, args);
    }

    @Override
    public void b(@NonNull String message, @Nullable Object... args) {
        a(Log.WARN, null, message, args);
    }

    @Override
    public void a(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        a(Log.ERROR, throwable, message, args);
    }

    @Override
    public void a(@Nullable Object object) {
        // No args are passed, so the text from i.b is never run through String.format and any '%'
        // in it is kept.
        a(Log.DEBUG, null, i.b(object));
    }

    public synchronized void a(int priority,
                               @Nullable String tag,
                               @Nullable String message,
                               @Nullable Throwable throwable) {

        // A message and a throwable combine as "message : " followed by i.a(throwable).
        if (throwable != null && message != null) {
            message += " : " + i.a(throwable);
        }
        if (throwable != null && message == null) {
            message = i.a(throwable);
        }
        if (i.a(message)) {
            message = "Empty/NULL log message";
        }

        // Adapters run in registration order, and each one decides through its own a(priority,
        // tag).
        for (d adapter : b) {
            if (adapter.a(priority, tag)) {
                adapter.a(priority, tag, message);
            }
        }
    }

    @Override
    public void a(@NonNull d adapter) {
        // Duplicates are not checked, so registering one adapter twice prints each message twice.
        b.add(i.a(adapter));
    }
}
