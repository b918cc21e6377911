package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adapter class that receives already formatted messages and decides whether to print them.
 */
public interface LogAdapter {
    /**
     * Determines whether this particular log level should be logged or not,
     * returning '{@code true}' if it is loggable or '{@code false}' otherwise.
     *
     * @param priority The Log's priority.
     * @param tag      The Log's tag.
     * @return A boolean representing if the log should be printed or not.
     */
    boolean isLoggable(int priority, @Nullable String tag);

    /**
     * Prints a message.
     * <p>
     * {@code message} will be NOT NULL.
     *
     * @param priority The Log's priority.
     * @param tag      The Log's tag.
     * @param message  The formatted message to log.
     */
    void log(int priority, @Nullable String tag, @NonNull String message);
}
