/*
 * Holds one message record: an id, a tag, a status, create and expire times, and a
 * UserCenterInfoData payload.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class UserCenterInfoMsg : Serializable {
    var msgId: Long = 0
    var tag: String = ""
    /**
     * Starts as an empty payload rather than null, so toString and callers can read it without a
     * null check.
     */
    var data: UserCenterInfoData = UserCenterInfoData()
    var status = 0
    var createTime: Long = 0
    var expireTime: Long = 0

    override fun toString(): String {
        return "UserCenterInfoMsg(msgId=$msgId, tag='$tag', data=$data, status=$status, createTime=$createTime, expireTime=$expireTime)"
    }

    companion object {
        private const val serialVersionUID = -720L
    }
}
