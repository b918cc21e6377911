/*
 * Declares the logging calls that the static Logger forwards to: info, debug, warn and error with
 * optional format args, debug of any object, and adapter registration.
 */
package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logging interface; {@link LoggerPrinter} is its default implementation.
 */
public interface Printer {
    void i(@NonNull String message, @Nullable Object... args);

    void d(@NonNull String message, @Nullable Object... args);

    void w(@NonNull String message, @Nullable Object... args);

    void d(@Nullable Object object);

    void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

    void addAdapter(@NonNull LogAdapter adapter);
}
