/*
 * One filter option for cloud events: a server ID starting at -1, a name, a drawable defaulting to
 * the cloud play thumbnail, and whether it is selected.
 */
package com.peldelia.iotplugin.entity

import com.peldelia.iotplugin.R
import java.io.Serializable

class CloudEventFilterEntity:Serializable {
    companion object{
        private const val serialVersionUID = -79L
    }
    /**
     * 是否选中显示
     */
    var isSelect = false

    /**
     * 服务端ID
     */
    var id = -1
    /**
     * 名称
     */
    var name = ""
    var res = R.drawable.bg_cloud_play_default_thumb
}
