/*
 * Static logger whose d, i and e methods each compare the shared level with their own threshold,
 * echo to logcat when the console flag is on, and then pass the line to writeFile. The settings
 * are volatile statics that setters may change at any time; writeFile copies logPath into a local
 * once, so a whole write uses one path.
 */
package com.fenrevo.iotvideo.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK 日志。IoTVideoSdk 的日志设置（控制台开关、日志目录、日志级别）在这里生效：
 * 控制台打开时写入 logcat，设置了目录时追加写入目录下的 sdk.log。
 */
public final class LogUtils {
    /**
     * 日志级别：0 关闭，1 只记录错误，2 再加信息，3 及以上全部记录。
     */
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_DEBUG = 3;

    private static final String LOG_FILE_NAME = "sdk.log";

    private static volatile boolean consoleOpen = true;
    /**
     * Starts at LEVEL_DEBUG so everything passes; e.g. after setLevel(2), i and e still log but d
     * is dropped, and 0 silences all three.
     */
    private static volatile int level = LEVEL_DEBUG;
    private static volatile String logPath;

    private LogUtils() {
    }

    public static void setConsoleOpen(boolean open) {
        consoleOpen = open;
    }

    public static void setLevel(int logLevel) {
        level = logLevel;
    }

    public static void setLogPath(String path) {
        logPath = path;
    }

    public static void d(String tag, String msg) {
        if (level >= LEVEL_DEBUG) {
            if (consoleOpen) {
                Log.d(tag, msg);
            }
            writeFile("D", tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (level >= LEVEL_INFO) {
            if (consoleOpen) {
                Log.i(tag, msg);
            }
            writeFile("I", tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level >= LEVEL_ERROR) {
            if (consoleOpen) {
                Log.e(tag, msg);
            }
            writeFile("E", tag, msg);
        }
    }

    /**
     * Synchronized so that concurrent callers append whole lines one after another.
     */
    private static synchronized void writeFile(String priority, String tag, String msg) {
        String path = logPath;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File dir = new File(path);
        // If the directory is missing and can't be created, the line is dropped silently.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, LOG_FILE_NAME), true)) {
            writer.write(time + " " + priority + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // Uses android.util.Log directly, because calling e here would loop back into
            // writeFile.
            Log.e("LogUtils", "write log file failed:" + e.getMessage());
        }
    }
}
