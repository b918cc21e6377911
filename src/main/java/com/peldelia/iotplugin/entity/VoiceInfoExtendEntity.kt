/*
 * Holds extended details for one voice item. With a Gson that only handles @Expose fields, name,
 * duration and audioFormat (default "amr") go to and from JSON. The checked flag, play status,
 * play URL and local file name are marked not to serialize or deserialize, so they keep local
 * values only.
 */
package com.peldelia.iotplugin.entity

import com.google.gson.annotations.Expose
import com.peldelia.iotplugin.ui.widget.PlayProgressButton

import java.io.Serializable

class VoiceInfoExtendEntity : Serializable {
    @Expose
    var name
            : String? = null

    /**
     * Both directions are turned off, so JSON parsing leaves this and the next fields at their
     * defaults: false, INITIALIZE, null and null.
     */
    @Expose(serialize = false, deserialize = false)
    var checked // 是否已经勾选
            = false
    @Expose(serialize = false, deserialize = false)
    var playStatus: PlayProgressButton.PlayStatus = PlayProgressButton.PlayStatus.INITIALIZE // 播放状态
    @Expose(serialize = false, deserialize = false)
    var playUrl // 播放URL地址
            : String? = null

    @Expose
    var duration // 时长
            = 0L

    @Expose(serialize = false, deserialize = false)
    var saveFileName // 本地文件保存文件名
            : String? = null

    @Expose
    var audioFormat // 音频文件的格式
    = "amr"

    override fun toString(): String {
        return "VoiceInfoExtendEntity(checked=$checked, playStatus=$playStatus, playUrl=$playUrl, duration=$duration, name=$name, audioFormat='$audioFormat')"
    }

    companion object {
        private const val serialVersionUID = -82L
    }
}
