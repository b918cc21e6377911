package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logging interface; {@link g_2} is its default implementation.
 */
public interface h {
    /**
     * Letters do not follow the level: in g_2, c is INFO, a is DEBUG and b is WARN.
     */
    void c(@NonNull String message, @Nullable Object... args);

    void a(@NonNull String message, @Nullable Object... args);

    void b(@NonNull String message, @Nullable Object... args);

    void a(@Nullable Object object);

    void a(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

    void a(@NonNull d adapter);
}
