/*
 * Serializable record of one resource at a position: its ids, name, description, type, URL and a
 * long expiry time.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class PPListInfoEntity : Serializable {

    companion object {
        private const val serialVersionUID = -104L
    }

    var positionId = ""
    var desc = "" //描述
    var expiredTime: Long = 0
    var resId = ""
    var resType = "" //资源类型
    var positionName = "" //名称
    var url = "" //地址

}
