/*
 * Serializable holder for a list of face entries, with an end flag and a shared icon base URL.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

/**
 * 人脸配置信息实体类
 *
 */
class FaceEntity : Serializable {

    companion object {
        private const val serialVersionUID = -63L
    }

    var isEnd = false
    var iconBaseUrl = ""
    var faces: MutableList<FaceInfoEntity> = ArrayList<FaceInfoEntity>()
}
