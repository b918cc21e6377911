/*
 * Holds a device's cloud storage subscription state as plain mutable fields for Java
 * serialization. Every field starts at zero, false or an empty list until it is assigned.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class DeviceCloudStorageEntity : Serializable {
    var autoRenewEnable: Boolean = false
    var curOrderEndTime: Long = 0
    var curOrderPkgType: Int = 0
    var curOrderStartTime: Int = 0
    var curOrderStorageDays: Int = 0
    var endTime: Long = 0
    var endTimePaid: Long = 0
    var playbackSpeedSupport: List<Int> = arrayListOf()
    var playbackStartTime: Long = 0
    var startTime: Long = 0
    var status: Int = 0
    var statusPaid: Int = 0


    companion object {
        private const val serialVersionUID = -66L
    }
}
