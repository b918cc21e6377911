package com.peldelia.iotplugin.devicemanager

/**
 * 加载状态
 */
enum class LoadState {
    /**
     * 开始加载
     */
    STATE_START,

    /**
     * 加载成功
     */
    STATE_SUCCESS,

    /**
     * 加载失败
     */
    STATE_FAILED

}
