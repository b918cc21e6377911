package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Writes log lines to files "prefix_N.log" in one folder. In DESCENDING mode the file being written is
 * always index 0: when it passes the size limit every file moves one index up and the last one past the
 * file count is deleted. Files older than the days kept are deleted.
 */
public class DiskLogStrategy implements LogStrategy {

    public enum CreateFileMode {
        DESCENDING
    }

    private final File folder;
    private final String prefix;
    private final CreateFileMode mode;
    private final long maxBytes;
    private final int maxFiles;
    private final long maxAgeMillis;

    public DiskLogStrategy(@NonNull String folder, @NonNull String prefix, @NonNull CreateFileMode mode,
                           long maxBytes, int maxFiles, int days) {
        this.folder = new File(folder);
        this.prefix = prefix;
        this.mode = mode;
        this.maxBytes = maxBytes;
        this.maxFiles = Math.max(1, maxFiles);
        this.maxAgeMillis = TimeUnit.DAYS.toMillis(days);
    }

    @Override
    public synchronized void log(int priority, @Nullable String tag, @NonNull String message) {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return;
        }
        File current = file(0);
        if (current.length() + message.length() > maxBytes) {
            roll();
        }
        try (FileWriter writer = new FileWriter(current, true)) {
            writer.append(message);
        } catch (IOException ignored) {
            // a log line that can't be written is dropped
        }
    }

    private File file(int index) {
        return new File(folder, prefix + "_" + index + ".log");
    }

    /** Moves every file one index up (mode DESCENDING), drops those past the count or the days kept. */
    private void roll() {
        file(maxFiles - 1).delete();
        for (int index = maxFiles - 2; index >= 0; index--) {
            file(index).renameTo(file(index + 1));
        }
        long oldest = System.currentTimeMillis() - maxAgeMillis;
        for (int index = 1; index < maxFiles; index++) {
            if (file(index).lastModified() < oldest) {
                file(index).delete();
            }
        }
    }
}
