package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Printer for already formatted messages.
 */
public interface FormatStrategy {
    /**
     * Prints a message. Follow same contract than {@link LogAdapter#log(int, String, String)}.
     *
     * @param priority The Log's priority.
     * @param tag      The Log's tag.
     * @param msg      The Log's message.
     */
    void log(int priority, @Nullable String tag, @NonNull String msg);
}
