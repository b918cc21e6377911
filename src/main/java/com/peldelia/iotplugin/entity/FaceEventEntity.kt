/*
 * Serializable container pairing a list of face event entries with a timestamp.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

/**
 * 事件人脸实体类
 *
 */
class FaceEventEntity : Serializable {
    /**
     * Defaults to the wall-clock milliseconds at the moment the instance is constructed.
     */
    var time: Long = System.currentTimeMillis()
    var list: MutableList<FaceEventInfoEntity> = ArrayList<FaceEventInfoEntity>()

    companion object {
        private const val serialVersionUID: Long = -13220
    }
}
