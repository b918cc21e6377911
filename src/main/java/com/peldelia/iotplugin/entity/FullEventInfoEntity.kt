/*
 * Serializable event timing record with a download flag.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class FullEventInfoEntity : Serializable {

    /**
     * Defaults to true, so a new entry counts as downloadable until it is set otherwise.
     */
    var isCanDownload: Boolean = true

    /**
     * 事件结束帧时间
     */
    var e: Long = 0

    /**
     * 事件开始帧时间
     */
    var s: Long = 0

    /**
     * 事件时间
     */
    var t: Long = 0

    companion object {
        private const val serialVersionUID = -55L
    }
}
