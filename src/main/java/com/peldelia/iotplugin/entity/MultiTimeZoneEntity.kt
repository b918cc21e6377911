/*
 * Serializable time zone option for a selectable list, holding a numeric timeZone, two description
 * strings and a chosen flag.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class MultiTimeZoneEntity : Serializable {
    /**
     * Stored as a Double, so fractional values such as 5.5 can be held.
     */
    var timeZone = 0.0
    var descriptionZh: String? = null
    var descriptionEs: String? = null
    var isChoose = false

    /**
     * Keeps the defaults: timeZone 0.0, both descriptions null and not chosen.
     */
    constructor() {}
    constructor(
        timeZone: Double,
        descriptionZh: String?,
        descriptionEs: String?,
        isChoose: Boolean
    ) {
        this.timeZone = timeZone
        this.descriptionZh = descriptionZh
        this.descriptionEs = descriptionEs
        this.isChoose = isChoose
    }

    override fun toString(): String {
        // The prefix reads MultTimeZone rather than the class name; the descriptions are quoted
        // and print as null when unset.
        return "MultTimeZone{" +
                "timeZone=" + timeZone +
                ", descriptionZh='" + descriptionZh + '\'' +
                ", descriptionEs='" + descriptionEs + '\'' +
                ", isChoose=" + isChoose +
                '}'
    }

    companion object {
        private const val serialVersionUID: Long = -16075L
    }
}
