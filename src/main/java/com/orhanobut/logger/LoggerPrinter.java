package com.orhanobut.logger;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Default {@link Printer}: formats messages and hands them to every registered {@link LogAdapter}
 * that accepts them.
 */
class LoggerPrinter implements Printer {

    private final List<LogAdapter> logAdapters;
    /**
     * Per-thread tag that is read once and then cleared by getTag(), so a tag never leaks to another
     * thread's messages.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<>();

    public LoggerPrinter() {
        logAdapters = new ArrayList<>();
    }

    /**
     * With null or empty args the message is returned untouched, so a literal '%' stays safe; with
     * args, "x=%d" and 5 give "x=5".
     */
    @NonNull
    private String createMessage(@NonNull String message, @Nullable Object... args) {
        // Arguments are optional
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    @Nullable
    private String getTag() {
        // A tag is single-use: removing it means the next message on this thread gets a null tag
        // unless a new one is set.
        String popped = localTag.get();
        if (popped != null) {
            localTag.remove();
            return popped;
        }
        return null;
    }

    /**
     * Synchronized so one message is tagged, formatted and dispatched before another thread's
     * message starts.
     */
    private synchronized void log(int priority,
                                  @Nullable Throwable throwable,
                                  @NonNull String message,
                                  @Nullable Object... args) {
        Utils.checkNotNull(message);

        // Consume tag even when message is not loggable so that next message is correctly tagged.
        log(priority, getTag(), createMessage(message, args), throwable);
    }

    @Override
    public void i(@NonNull String message, @Nullable Object... args) {
        log(Log.INFO, null, message, args);
    }

    @Override
    public void d(@NonNull String message, @Nullable Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void w(@NonNull String message, @Nullable Object... args) {
        log(Log.WARN, null, message, args);
    }

    @Override
    public void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    @Override
    public void d(@Nullable Object object) {
        // No args are passed, so the text from Utils.toString is never run through String.format and any '%'
        // in it is kept.
        log(Log.DEBUG, null, Utils.toString(object));
    }

    public synchronized void log(int priority,
                                 @Nullable String tag,
                                 @Nullable String message,
                                 @Nullable Throwable throwable) {

        // A message and a throwable combine as "message : " followed by Utils.getStackTraceString(throwable).
        if (throwable != null && message != null) {
            message += " : " + Utils.getStackTraceString(throwable);
        }
        if (throwable != null && message == null) {
            message = Utils.getStackTraceString(throwable);
        }
        if (Utils.isEmpty(message)) {
            message = "Empty/NULL log message";
        }

        // Adapters run in registration order, and each one decides through its own isLoggable(priority,
        // tag).
        for (LogAdapter adapter : logAdapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }

    @Override
    public void addAdapter(@NonNull LogAdapter adapter) {
        // Duplicates are not checked, so registering one adapter twice prints each message twice.
        logAdapters.add(Utils.checkNotNull(adapter));
    }
}
