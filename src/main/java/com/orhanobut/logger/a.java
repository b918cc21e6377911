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
public class a implements c {
    private final String tag;
    private final e logStrategy;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private a(@NonNull C0001a builder) {
        tag = builder.tag;
        logStrategy = new DiskLogStrategy(builder.folder, builder.prefix, builder.mode, builder.maxBytes,
                builder.maxFiles, builder.days);
    }

    @NonNull
    public static C0001a a() {
        return new C0001a();
    }

    @Override
    public synchronized void a(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
        String line = dateFormat.format(new Date()) + " " + level(priority) + "/" + tag
                + (i.a(onceOnlyTag) ? "" : "-" + onceOnlyTag) + ": " + message + "\n";
        logStrategy.a(priority, tag, line);
    }

    private static String level(int priority) {
        switch (priority) {
            case Log.VERBOSE: return "V";
            case Log.DEBUG: return "D";
            case Log.WARN: return "W";
            case Log.ERROR: return "E";
            case Log.ASSERT: return "A";
            default: return "I";
        }
    }

    /** Builder: tag, folder, file prefix, days kept, file mode, file size and file count. */
    public static final class C0001a {
        private String tag = "PRETTY_LOGGER";
        private String folder;
        private String prefix = "log";
        private int days = 7;
        private DiskLogStrategy.CreateFileMode mode = DiskLogStrategy.CreateFileMode.DESCENDING;
        private int maxBytes = 500 * 1024;
        private int maxFiles = 1;

        private C0001a() {
        }

        @NonNull
        public C0001a c(@Nullable String tag) {
            this.tag = tag;
            return this;
        }

        @NonNull
        public C0001a b(@NonNull String folder) {
            this.folder = folder;
            return this;
        }

        @NonNull
        public C0001a a(@NonNull String prefix) {
            this.prefix = prefix;
            return this;
        }

        @NonNull
        public C0001a b(int days) {
            this.days = days;
            return this;
        }

        @NonNull
        public C0001a a(@NonNull DiskLogStrategy.CreateFileMode mode) {
            this.mode = mode;
            return this;
        }

        @NonNull
        public C0001a a(int maxBytes) {
            this.maxBytes = maxBytes;
            return this;
        }

        @NonNull
        public C0001a c(int maxFiles) {
            this.maxFiles = maxFiles;
            return this;
        }

        @NonNull
        public a a() {
            i.a((Object) folder);
            return new a(this);
        }
    }
}
