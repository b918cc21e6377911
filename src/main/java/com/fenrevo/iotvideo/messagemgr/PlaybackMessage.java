/*
 * Wraps one page of recordings from getPlaybackListV2, newest first by that method's reversal. The
 * list is a copy owned by this message.
 */
package com.fenrevo.iotvideo.messagemgr;

import java.util.List;

/**
 * 设备 SD 卡在一段时间内的录像列表
 */
public class PlaybackMessage {
    public List<PlaybackNode> playbackList;

    public PlaybackMessage(List<PlaybackNode> playbackList) {
        this.playbackList = playbackList;
    }

    /**
     * 一段录像，时间单位为毫秒
     */
    public static class PlaybackNode {
        public long startTime;
        public long endTime;
        /**
         * The third element of the device's recording triple, narrowed from long to int.
         */
        public int recordType;

        public PlaybackNode(long startTime, long endTime, int recordType) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.recordType = recordType;
        }
    }
}
