package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Static entry point that forwards every call to a shared {@link h}.
 */
public final class f_2 {
    /**
     * Every static method forwards to this one instance, so adapters registered here are shared by
     * all callers.
     */
    @NonNull
    private static h a = new g_2();

    /**
     * Logs an error message without a throwable.
     *
     * @see g_2#a(Throwable, String, Object...)
     */
    public static void b(@NonNull String message, @Nullable Object... args) {
        // Passing a null throwable logs the message at ERROR with no stack trace appended.
        a.a(null, message, args);
    }

    /**
     * @see g_2#c(String, Object...)
     */
    public static void c(@NonNull String message, @Nullable Object... args) {
        a.c(message, args);
    }

    /**
     * @see g_2#b(String, Object...)
     */
    public static void d(@NonNull String message, @Nullable Object... args) {
        // Letters differ between layers: d here calls h.b, which g_2 logs at WARN.
        a.b(message, args);
    }

    /**
     * @see g_2#a(String, Object...)
     */
    public static void a(@NonNull String message, @Nullable Object... args) {
        a.a(message, args);
    }

    /**
     * @see g_2#a(Object)
     */
    public static void a(@Nullable Object object) {
        a.a(object);
    }

    /**
     * @see g_2#a(d)
     */
    public static void a(@NonNull d adapter) {
        a.a(i.a(adapter));
    }
}
