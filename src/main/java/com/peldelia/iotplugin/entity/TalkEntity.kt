/*
 * Holds talk audio settings, with the AGC level starting at 20 and AEC starting on.
 */
package com.peldelia.iotplugin.entity

import com.google.gson.annotations.Expose

import java.io.Serializable

class TalkEntity : Serializable {
    var talkAgcLevel = 20
    var isOpenAec = true

    @Expose
    var updateTime: Long = 0

    override fun toString(): String {
        return "TalkEntity(talkAgcLevel=$talkAgcLevel, isOpenAec=$isOpenAec, updateTime=$updateTime)"
    }

    companion object {
        private const val serialVersionUID = -56L
    }
}
