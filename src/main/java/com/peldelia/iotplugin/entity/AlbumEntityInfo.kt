/*
 * Describes one album entry for a multi-type list adapter: the backing file, its time, whether it
 * is a video and whether it is selected; each instance gets a fresh random UUID unless one is
 * passed, and itemType defaults to 1.
 */
package com.peldelia.iotplugin.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.File
import java.io.Serializable
import java.util.UUID

/**
 * 相册实体类
 */
class AlbumEntityInfo(
    override val itemType: Int = 1,
    var file: File?,

    var uuid: String = UUID.randomUUID().toString()
) :
    Serializable, MultiItemEntity {

    companion object {
        /**
         * 实现了Serializable接口的序列化类应该显式地声明一个serialVersionUID，
         *
         * 该值用于在反序列化期间验证序列化对象的版本，
         * 若序列化类属性或方法等有任何改动，就应该重新为serialVersionUID赋值。
         */
        private const val serialVersionUID = -2805490L
    }


    var time = 0L
    var isVideo = false
    var isSelect = false
}
