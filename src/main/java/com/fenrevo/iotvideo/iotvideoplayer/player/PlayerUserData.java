/*
 * Immutable set of stream id, encryption flag and playback start time passed along with a data
 * source; the shorter constructors fill the missing fields with 0.
 */
package com.fenrevo.iotvideo.iotvideoplayer.player;

/**
 * 数据源携带的字段
 */
public class PlayerUserData {
    /** 清晰度：0 低，1 中，2 高 */
    public final int streamId;
    /** 码流是否加密 */
    public final int encryption;
    /** 回放开始时间（秒） */
    public final int playbackTime;

    public PlayerUserData(int streamId) {
        this(streamId, 0, 0);
    }

    /**
     * The short encryption value is widened to int by the three-argument constructor.
     */
    public PlayerUserData(int streamId, short encryption) {
        this(streamId, encryption, 0);
    }

    public PlayerUserData(int streamId, int encryption, int playbackTime) {
        this.streamId = streamId;
        this.encryption = encryption;
        this.playbackTime = playbackTime;
    }
}
