package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adapter that accepts every message and delegates printing to its printer.
 */
public class DiskLogAdapter implements LogAdapter {
    @NonNull
    private final FormatStrategy formatStrategy;

    public DiskLogAdapter(@NonNull DiskFormatStrategy printer) {
        this.formatStrategy = printer;
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        return true; // every priority and tag is loggable
    }

    /**
     * Messages reach the printer unchanged; this adapter neither filters nor reformats them.
     */
    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        formatStrategy.log(priority, tag, message);
    }
}
