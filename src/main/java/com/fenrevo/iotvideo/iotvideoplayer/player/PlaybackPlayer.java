/*
 * Adds SD-card playback to MonitorPlayer. Two static queries pass their arguments straight to the
 * SDK message manager to list recordings, or dates that have recordings, with paged results
 * delivered to an IResultListener. The instance methods start playback at a time and pause, resume
 * or seek through the inherited mIoTVideoPlayer.
 */
package com.fenrevo.iotvideo.iotvideoplayer.player;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoPlayer;
import com.fenrevo.iotvideo.messagemgr.PlaybackExistDateMessage;
import com.fenrevo.iotvideo.messagemgr.PlaybackMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

/**
 * SD 卡回放播放器：从给定时间开始播放设备 SD 卡上的录像，可暂停、继续、跳转
 */
public class PlaybackPlayer extends MonitorPlayer {

    /**
     * 查询设备在 [startTime, endTime)（毫秒）内的录像
     */
    public static void getPlaybackListV2(String deviceId, long startTime, long endTime, int pageNum, int pageSize,
                                         String recordType, IResultListener<PlaybackMessage> listener) {
        IoTVideoSdk.getMessageMgr().getPlaybackListV2(deviceId, startTime, endTime, pageNum, pageSize, recordType, listener);
    }

    /**
     * 查询设备在 [startTime, endTime)（毫秒）内有录像的日期
     */
    public static void getExistRecordDateList(String deviceId, long startTime, long endTime, int pageNum, int pageSize,
                                              IResultListener<PlaybackExistDateMessage> listener) {
        IoTVideoSdk.getMessageMgr().getExistRecordDateList(deviceId, startTime, endTime, pageNum, pageSize, listener);
    }

    /**
     * @param playbackTime 回放开始时间（毫秒）
     */
    public void setDataResource(String deviceId, long playbackTime) {
        // Milliseconds become whole seconds, truncated, for PlayerUserData: 90500 ms becomes 90.
        // The stream id is fixed at 2 and encryption at 0.
        setDataResource(deviceId, IoTVideoPlayer.SOURCE_PLAYBACK, new PlayerUserData(2, 0, (int) (playbackTime / 1000)));
    }

    public void pause() {
        mIoTVideoPlayer.pause();
    }

    public void resume() {
        mIoTVideoPlayer.resume();
    }

    /**
     * @param playbackTime 跳转到的时间（毫秒）
     */
    public void seek(long playbackTime) {
        // Unlike setDataResource, seek passes the time on in milliseconds without converting it.
        mIoTVideoPlayer.seek(playbackTime);
    }
}
