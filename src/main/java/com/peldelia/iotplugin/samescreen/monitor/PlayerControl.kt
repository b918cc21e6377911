package com.peldelia.iotplugin.samescreen.monitor

/**
 * 播放器控制监听
 *
 */
interface PlayerControl {
    /**
     * 播放失败后，点击播放器重试
     */
    fun onRetry()

    /**
     * 点击播放窗口
     */
    fun onClick()
}
