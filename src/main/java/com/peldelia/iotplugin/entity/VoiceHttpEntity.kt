/*
 * Holds a total count and a nullable list of VoiceInfoEntity; total is stored on its own and is
 * not derived from the list size.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * 语音Http相关实体
 */
class VoiceHttpEntity : Serializable {
    var total = 0
    var urls: ArrayList<VoiceInfoEntity>? = null

    companion object {
        private const val serialVersionUID = -18L
    }
}
