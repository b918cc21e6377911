/*
 * Wraps one page of recording days from getExistRecordDateList; the list is a copy owned by this
 * message.
 */
package com.fenrevo.iotvideo.messagemgr;

import java.util.List;

/**
 * 设备 SD 卡有录像的日期列表
 */
public class PlaybackExistDateMessage {
    public List<DateNode> playbackList;

    public PlaybackExistDateMessage(List<DateNode> playbackList) {
        this.playbackList = playbackList;
    }

    /**
     * 有录像的一天，dateTime 为当天 0 点的毫秒时间
     */
    public static class DateNode {
        /**
         * Copied from the values that getRecordingDays yields.
         */
        public long dateTime;

        public DateNode(long dateTime) {
            this.dateTime = dateTime;
        }
    }
}
