/*
 * Gives empty default implementations of the ijkplayer callbacks for preparing, info, seeking,
 * buffering, errors, video size and completion, so a subclass overrides only the ones it needs. It
 * also adds overridable hooks for time updates, a time rule view, duration, release and replay
 * requests, and each hook does nothing or returns a fixed default.
 */
package com.peldelia.iotplugin.ui.widget.player

import com.peldelia.iotplugin.ui.widget.TimeRuleView
import tv.danmaku.ijk.media.player.IMediaPlayer

open class PlayerAdapter : IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnInfoListener,
    IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnBufferingUpdateListener,
    IMediaPlayer.OnErrorListener,
    IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnCompletionListener {
    override fun onBufferingUpdate(mp: IMediaPlayer?, percent: Int) {}
    override fun onCompletion(mp: IMediaPlayer?) {
    }

    /**
     * Returning false reports that this listener did not handle the error.
     */
    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        return false
    }

    override fun onVideoSizeChanged(
        mp: IMediaPlayer?,
        width: Int,
        height: Int,
        sarNum: Int,
        sarDen: Int
    ) {
    }

    /**
     * Returning false reports that this listener did not handle the info event.
     */
    override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        return false
    }

    override fun onSeekComplete(mp: IMediaPlayer?) {
    }

    override fun onPrepared(mp: IMediaPlayer?) {}
    open fun updateTime(duration: Long, startTime: Long, endTime: Long, currentTime: Long) {}
    /**
     * Returns null by default; a subclass can supply a TimeRuleView here.
     */
    open fun getTimeRuleView(): TimeRuleView? {
        return null
    }

    open fun getRuleItem(): TimeRuleView.OnTimeChangedListener? {
        return null
    }

    open fun getRuleView(): TimeRuleView? {
        return null
    }

    /**
     * A subclass that reports no duration gets -1, which differs from every real length of zero or
     * more.
     */
    open fun getDuration(): Long {
        return -1
    }

    open fun release() {}

    /**
     * 需要重新请求播放时回调
     */
    open fun requestPlay() {}
}
