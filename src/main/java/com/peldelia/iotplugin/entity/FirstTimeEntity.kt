/*
 * Serializable record of a device's first bind time.
 */
package com.peldelia.iotplugin.entity

import com.peldelia.iotplugin.tools.BasicTools

import java.io.Serializable

/**
 * 首次绑定时间
 *
 */
class FirstTimeEntity : Serializable {

    companion object {
        private const val serialVersionUID = -117L
    }

    /**
     * 设备Id
     */
    var devId: String = ""

    /**
     * 首次绑定时间
     */
    var firstBindTime: Long = 0

    /**
     * Routes the device id through BasicTools.getPrivateMsg rather than printing it raw; the bind
     * time is printed unchanged.
     */
    override fun toString(): String {
        return "FirstTimeEntity(deviceId='" + BasicTools.getPrivateMsg(devId) + "', firstBindTime=" + firstBindTime + ")"
    }
}
