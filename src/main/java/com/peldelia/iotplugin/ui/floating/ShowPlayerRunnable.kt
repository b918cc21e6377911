/*
 * When run, starts playback on the given player view; a null view does nothing.
 */
package com.peldelia.iotplugin.ui.floating

import com.peldelia.iotplugin.ui.widget.newwidget.MonitoringPlayerView

internal class ShowPlayerRunnable(private val playerView: MonitoringPlayerView?) : Runnable {

    override fun run() {
        // 启动播放器
        playerView?.startPlay()
    }
}
