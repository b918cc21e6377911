/*
 * Holds one playback video segment: start and end times kept as whole seconds in int fields, a
 * video type from the VIDEO_TYPE constants, and an event type and alarm icon that are set after
 * construction. The millisecond getters multiply by 1000 in long arithmetic. The millisecond
 * setters and the millisecond constructor divide by 1000 and drop any sub-second part. clone gives
 * a field-by-field copy, and toString formats both times through TimeTools.dateFormatUTC.
 */
package com.peldelia.iotplugin.entity;

import com.peldelia.iotplugin.tools.TimeTools;

import java.io.Serializable;

public class PlaybackVideoEntity implements Cloneable, Serializable {

    private static final long serialVersionUID = 8142654278704839247L;

    /**
     * 视频类型
     */
    public static final int VIDEO_TYPE_NONE = 0;    // 无视屏
    public static final int VIDEO_TYPE_ALARM = 1;   // 事件视频
    public static final int VIDEO_TYPE_COMMON = 2;  // 普通视频

    private int startClock;                    // 开始时间
    private int endClock;                      // 结束时间
    private int videoType;              // 视频类型
    /**
     * Starts at -1 and stays there until setEventType is called; alarmIcon likewise starts as an
     * empty string rather than null.
     */
    private int eventType = -1;         // 事件类型
    private String alarmIcon = "";      // 事件图标

    public PlaybackVideoEntity(int startClock, int endClock,
                               int videoType) {
        super();
        this.startClock = startClock;
        this.endClock = endClock;
        this.videoType = videoType;
    }

    public int getEndClock() {
        return endClock;
    }

    public long getEndMillisClock() {
        // Casting to long before multiplying keeps the product from overflowing: 1700000000
        // seconds times 1000 is too large for an int but gives 1700000000000 here.
        return (long) endClock * 1000L;
    }

    public int getEventType() {
        return eventType;
    }

    public String getAlarmIcon() {
        return alarmIcon;
    }

    public void setAlarmIcon(String alarmIcon) {
        this.alarmIcon = alarmIcon;
    }

    public int getStartClock() {
        return startClock;
    }

    public long getStartMillisClock() {
        return (long) startClock * 1000L;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setEndClock(int endClock) {
        this.endClock = endClock;
    }

    public void setEndMillisClock(long endClockMillisecond) {
        // Integer division truncates, so 1500999 ms becomes 1500 s and getEndMillisClock then
        // returns 1500000.
        this.endClock = (int) (endClockMillisecond / 1000);
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setStartClock(int startClock) {
        this.startClock = startClock;
    }

    public void setStartMillisClock(long mStartClockMillisecond) {
        this.startClock = (int) (mStartClockMillisecond / 1000);
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        TimeTools.Companion timeTools = TimeTools.Companion;
        return "" + timeTools.dateFormatUTC(startClock) + " " + timeTools.dateFormatUTC(endClock) + " "
                + getVideoTypeString(videoType);
    }

    @Override
    public PlaybackVideoEntity clone() {
        try {
            // Object.clone copies each field, and since all are primitives or an immutable String,
            // the copy shares no mutable state with the original.
            return (PlaybackVideoEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public PlaybackVideoEntity(long startClockMillisecond, long endClockMillisecond, int videoType) {
        super();
        this.startClock = (int) (startClockMillisecond / 1000);
        this.endClock = (int) (endClockMillisecond / 1000);
        this.videoType = videoType;
    }

    /**
     * Any value other than 0, 1 or 2 maps to an empty string in toString.
     */
    private String getVideoTypeString(int videoType) {
        String type = "";
        if (videoType == VIDEO_TYPE_NONE) {
            type = "none";
        } else if (videoType == VIDEO_TYPE_ALARM) {
            type = "alarm";
        } else if (videoType == VIDEO_TYPE_COMMON) {
            type = "common";
        }
        return type;
    }

}
