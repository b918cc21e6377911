/*
 * Holds one voice item for a list adapter that shows more than one item type, along with its
 * address, description, expiry, resource id and type, and extended details.
 */
package com.peldelia.iotplugin.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class VoiceInfoEntity : MultiItemEntity, Serializable {
    var viewType = 1

    var url // 地址
            : String? = null
    var desc: String? = null
    var expiredTime = 0
    var isSys = 0
    var extendData: VoiceInfoExtendEntity? = null
    var resId: String? = null
    var resType = 0
    /**
     * True only when isSys is exactly 1; any other value, including 0, counts as not system.
     */
    fun isSystem(): Boolean {
        return 1 == isSys
    }

    /**
     * The adapter reads viewType through this property, so changing viewType, which starts at 1,
     * changes the layout the item gets.
     */
    override val itemType: Int
        get() = viewType

    companion object {
        private const val serialVersionUID = -11683L
    }
}
