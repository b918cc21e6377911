package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adapter that accepts every message and delegates printing to its printer.
 */
public class b implements d {
    @NonNull
    private final c a;

    public b(@NonNull a printer) {
        this.a = printer;
    }

    @Override
    public boolean a(int priority, @Nullable String tag) {
        return true; // every priority and tag is loggable
    }

    /**
     * Messages reach the printer unchanged; this adapter neither filters nor reformats them.
     */
    @Override
    public void a(int priority, @Nullable String tag, @NonNull String message) {
        a.a(priority, tag, message);
    }
}
