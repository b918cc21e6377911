package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Writer for already formatted messages.
 */
public interface e {
    /**
     * Prints a message. Follow same contract as {@link d#a(int, String, String)}.
     *
     * @param priority The Log's priority.
     * @param tag      The Log's tag.
     * @param msg      The Log's message.
     */
    void a(int priority, @Nullable String tag, @NonNull String msg);
}
