/*
 * Formats each log message into one timestamped line and passes it to a DiskLogStrategy built from
 * the Builder's settings. The Builder supplies defaults for every setting except the folder, which
 * build() checks. The constructor creates the strategy once, and it is reused for every line.
 */
package com.orhanobut.logger;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Disk format strategy: writes each message as one dated line through a {@link DiskLogStrategy}.
 */
public class DiskFormatStrategy implements FormatStrategy {
    private final String tag;
    private final LogStrategy logStrategy;
    /**
     * SimpleDateFormat keeps mutable state, so format is called only inside the synchronized log
     * method.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private DiskFormatStrategy(@NonNull Builder builder) {
        tag = builder.tag;
        logStrategy = new DiskLogStrategy(builder.folder, builder.prefix, builder.mode, builder.maxBytes,
                builder.maxFiles, builder.days);
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public synchronized void log(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
        // E.g. priority Log.WARN, tag PRETTY_LOGGER, onceOnlyTag net and message timeout give
        // "<time> W/PRETTY_LOGGER-net: timeout" plus a newline; an empty onceOnlyTag drops the
        // dash part.
        String line = dateFormat.format(new Date()) + " " + level(priority) + "/" + tag
                + (Utils.isEmpty(onceOnlyTag) ? "" : "-" + onceOnlyTag) + ": " + message + "\n";
        // The configured tag is passed along; onceOnlyTag appears only inside the line.
        logStrategy.log(priority, tag, line);
    }

    private static String level(int priority) {
        switch (priority) {
            case Log.VERBOSE: return "V";
            case Log.DEBUG: return "D";
            case Log.WARN: return "W";
            case Log.ERROR: return "E";
            case Log.ASSERT: return "A";
            // Log.INFO and any priority not listed above both map to I.
            default: return "I";
        }
    }

    /** Builder: tag, folder, file prefix, days kept, file mode, file size and file count. */
    public static final class Builder {
        private String tag = "PRETTY_LOGGER";
        private String folder;
        private String prefix = "log";
        private int days = 7;
        private DiskLogStrategy.CreateFileMode mode = DiskLogStrategy.CreateFileMode.DESCENDING;
        /**
         * Default maxBytes is 500 * 1024 = 512000 bytes.
         */
        private int maxBytes = 500 * 1024;
        private int maxFiles = 1;

        private Builder() {
        }

        @NonNull
        public Builder tag(@Nullable String tag) {
            // A null tag is accepted and prints as "null" in every line.
            this.tag = tag;
            return this;
        }

        @NonNull
        public Builder folder(@NonNull String folder) {
            this.folder = folder;
            return this;
        }

        @NonNull
        public Builder prefix(@NonNull String prefix) {
            this.prefix = prefix;
            return this;
        }

        @NonNull
        public Builder days(int days) {
            this.days = days;
            return this;
        }

        @NonNull
        public Builder mode(@NonNull DiskLogStrategy.CreateFileMode mode) {
            this.mode = mode;
            return this;
        }

        @NonNull
        public Builder maxBytes(int maxBytes) {
            this.maxBytes = maxBytes;
            return this;
        }

        @NonNull
        public Builder maxFiles(int maxFiles) {
            this.maxFiles = maxFiles;
            return this;
        }

        @NonNull
        public DiskFormatStrategy build() {
            // The folder has no default value and is checked here before the strategy is created.
            Utils.checkNotNull(folder);
            return new DiskFormatStrategy(this);
        }
    }
}
