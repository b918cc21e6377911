/*
 * Serializable record for one face entry, combining display data (icon URL, remark name) with UI
 * selection flags, a status code and an id that defaults to -1.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

/**
 * 人脸配置信息实体类
 *
 */
class FaceInfoEntity : Serializable {

    companion object {
        private const val serialVersionUID = -18563L
    }
    /**
     * 是否是更多
     */
    var isAll = false

    /**
     * 是否是被点击（添加/编辑）
     */
    var isClickSelect = false

    /**
     * 人形是否被选中
     */
    var isSelect = false

    /**
     * 人形状态
     */
    var status = 0

    /**
     * 人形id  默认为-1
     */
    var faceId = -1L

    /**
     * 人形头像url
     */
    var iconUrl = ""

    /**
     * 人形备注名
     */
    var markName = ""
}
