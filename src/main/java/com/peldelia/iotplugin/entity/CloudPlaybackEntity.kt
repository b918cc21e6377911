/*
 * Serializable page of cloud playback data: a mutable list of PlaybackInfoEntity items, a flag for
 * whether paging has ended, two time values, an image URL prefix and a thumbnail URL suffix.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class CloudPlaybackEntity : Serializable {
    companion object {
        private const val serialVersionUID = -10471L
    }

    /**
     * 该值在表示有的录像文件可以播放。
     */
    var validVideoStartTime: Long = 0

    /**
     * list 如果包含该字段，则以该字段为准
     * 默认跳转到  list节点的 start为 0的字段为 默认播放的点
     */
    var currentTimeData: Long = 0

    //是否以分页结束
    var pageEnd = false

    var list: MutableList<PlaybackInfoEntity> = ArrayList()

    var imgUrlPrefix: String? = null
    var thumbUrlSuffix: String? = null
}
