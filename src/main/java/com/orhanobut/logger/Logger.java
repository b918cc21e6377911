package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Static entry point that forwards every call to a shared {@link Printer}.
 */
public final class Logger {
    /**
     * Every static method forwards to this one instance, so adapters registered here are shared by
     * all callers.
     */
    @NonNull
    private static Printer printer = new LoggerPrinter();

    /**
     * Logs an error message without a throwable.
     *
     * @see LoggerPrinter#e(Throwable, String, Object...)
     */
    public static void e(@NonNull String message, @Nullable Object... args) {
        // Passing a null throwable logs the message at ERROR with no stack trace appended.
        printer.e(null, message, args);
    }

    /**
     * @see LoggerPrinter#i(String, Object...)
     */
    public static void i(@NonNull String message, @Nullable Object... args) {
        printer.i(message, args);
    }

    /**
     * @see LoggerPrinter#w(String, Object...)
     */
    public static void w(@NonNull String message, @Nullable Object... args) {
        printer.w(message, args);
    }

    /**
     * @see LoggerPrinter#d(String, Object...)
     */
    public static void d(@NonNull String message, @Nullable Object... args) {
        printer.d(message, args);
    }

    /**
     * @see LoggerPrinter#d(Object)
     */
    public static void d(@Nullable Object object) {
        printer.d(object);
    }

    /**
     * @see LoggerPrinter#addAdapter(LogAdapter)
     */
    public static void addLogAdapter(@NonNull LogAdapter adapter) {
        printer.addAdapter(Utils.checkNotNull(adapter));
    }
}
