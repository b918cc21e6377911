/*
 * Declares fire-and-forget sub-event reporting with an integer status and no callback.
 */
package com.peldelia.iotplugin.auth.mode

/** 子事件上报能力 */
interface SubEventReporter {
    fun reportSubEvent(accessId: String, deviceId: String, subEventId: String, status: Int)
}
