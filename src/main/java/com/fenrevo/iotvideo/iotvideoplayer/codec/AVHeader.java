/*
 * Holds named integer parameters that describe an audio or video stream, with every access
 * synchronized on the header.
 */
package com.fenrevo.iotvideo.iotvideoplayer.codec;

import java.util.HashMap;
import java.util.Map;

/**
 * 音视频参数，键如 "audio-type"、"audio-sample-rate"、"video-type"、"width"、"height"、"frame-rate"
 */
public class AVHeader {
    /**
     * Keys that are not present are answered with the caller's default value in getInteger.
     */
    private final Map<String, Integer> mValues = new HashMap<>();

    public synchronized void setInteger(String key, int value) {
        mValues.put(key, value);
    }

    public synchronized int getInteger(String key, int defaultValue) {
        Integer value = mValues.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * 复制 avHeader 的全部参数，已有的同名参数被覆盖
     */
    public void copy(AVHeader avHeader) {
        // Copying from null or into itself does nothing.
        if (avHeader == null || avHeader == this) {
            return;
        }
        Map<String, Integer> values;
        // Snapshots the source under its lock, then writes under this one, so the two locks are
        // never held together and two headers copying into each other cannot deadlock.
        synchronized (avHeader) {
            values = new HashMap<>(avHeader.mValues);
        }
        synchronized (this) {
            mValues.putAll(values);
        }
    }

    @Override
    public synchronized String toString() {
        return "AVHeader" + mValues;
    }
}
