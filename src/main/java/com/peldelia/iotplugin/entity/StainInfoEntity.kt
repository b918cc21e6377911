/*
 * Gson fills this from a response whose "data" object holds 32 integer fields, bit0 to bit31, plus
 * a "requestId" string. getAlarmTypes flattens that object into a list in bit order, so list index
 * n holds the value of bitN. The ALARM_ constants in the companion object name some of those
 * indexes. The list is one shared field that is refilled on each call, so results from earlier
 * calls are not kept apart.
 */
package com.peldelia.iotplugin.entity

import com.google.gson.annotations.SerializedName

class StainInfoEntity {
    /**
     * getAlarmTypes clears and refills this same list and returns it directly.
     */
    private val deviceAlarmTypes: MutableList<Int> = ArrayList()

    /**
     * Stays null when the JSON has no "data" key, and getAlarmTypes then returns an empty list.
     */
    @SerializedName("data")
    private var result: Result? = null

    @SerializedName("requestId")
    private var requestId: String? = null
    /**
     * Builds a list of 32 values, one per bit field, with index equal to the bit number. For
     * example, data {"bit1":1,"bit17":1} gives 1 at indexes 1 and 17 and 0 at the other 30. Any
     * list a caller got earlier is this same object, so its contents change on the next call.
     */
    fun getAlarmTypes(): List<Int> {
        deviceAlarmTypes.clear()
        // A null result leaves the list empty rather than filling it with 32 zeros, so callers
        // must check the size before indexing by an ALARM_ constant.
        if (result != null) {
            // The adds run in numeric order bit0 to bit31, not the alphabetical order the fields
            // are declared in; this order is what makes index n equal bit n.
            deviceAlarmTypes.add(result!!.bit0)
            deviceAlarmTypes.add(result!!.bit1)
            deviceAlarmTypes.add(result!!.bit2)
            deviceAlarmTypes.add(result!!.bit3)
            deviceAlarmTypes.add(result!!.bit4)
            deviceAlarmTypes.add(result!!.bit5)
            deviceAlarmTypes.add(result!!.bit6)
            deviceAlarmTypes.add(result!!.bit7)
            deviceAlarmTypes.add(result!!.bit8)
            deviceAlarmTypes.add(result!!.bit9)
            deviceAlarmTypes.add(result!!.bit10)
            deviceAlarmTypes.add(result!!.bit11)
            deviceAlarmTypes.add(result!!.bit12)
            deviceAlarmTypes.add(result!!.bit13)
            deviceAlarmTypes.add(result!!.bit14)
            deviceAlarmTypes.add(result!!.bit15)
            deviceAlarmTypes.add(result!!.bit16)
            deviceAlarmTypes.add(result!!.bit17)
            deviceAlarmTypes.add(result!!.bit18)
            deviceAlarmTypes.add(result!!.bit19)
            deviceAlarmTypes.add(result!!.bit20)
            deviceAlarmTypes.add(result!!.bit21)
            deviceAlarmTypes.add(result!!.bit22)
            deviceAlarmTypes.add(result!!.bit23)
            deviceAlarmTypes.add(result!!.bit24)
            deviceAlarmTypes.add(result!!.bit25)
            deviceAlarmTypes.add(result!!.bit26)
            deviceAlarmTypes.add(result!!.bit27)
            deviceAlarmTypes.add(result!!.bit28)
            deviceAlarmTypes.add(result!!.bit29)
            deviceAlarmTypes.add(result!!.bit30)
            deviceAlarmTypes.add(result!!.bit31)
        }
        return deviceAlarmTypes
    }

    /**
     * Each value here is an index into the getAlarmTypes list, so list[ALARM_HUMAN] reads bit1.
     */
    companion object {
        const val ALARM_MOTION_DECT = 0
        const val ALARM_HUMAN = 1
        const val ALARM_VOLUME = 2
        const val ALARM_LINKAGE = 3
        /**
         * Indexes 4 to 15 and 20 to 31 have no named constant here.
         */
        const val ALARM_INFRARED = 16
        const val ALARM_DOORBELL = 17 //门铃按钮报警
        const val ALARM_KEYBOARD = 18 // 键盘报警
        const val ALARM_URGENT = 19

        /**
         * Result has a no-argument constructor, so the zero initialisers run first and Gson then
         * overwrites only the keys present; any bit missing from the JSON reads as 0.
         */
        class Result {
            /**
             * Each JSON key matches its property name. The fields are declared in alphabetical
             * order (bit0, bit1, bit10 and so on), which has no effect on getAlarmTypes because it
             * names each field explicitly.
             */
            @SerializedName("bit0")
            val bit0 // 运动报警
                    = 0

            @SerializedName("bit1")
            val bit1 // 人体报警
                    = 0

            @SerializedName("bit10")
            val bit10
                    = 0

            @SerializedName("bit11")
            val bit11
                    = 0

            @SerializedName("bit12")
            val bit12
                    = 0

            @SerializedName("bit13")
            val bit13
                    = 0

            @SerializedName("bit14")
            val bit14
                    = 0

            @SerializedName("bit15")
            val bit15
                    = 0

            @SerializedName("bit16")
            val bit16
                    = 0

            @SerializedName("bit17")
            val bit17
                    = 0

            @SerializedName("bit18")
            val bit18
                    = 0

            @SerializedName("bit19")
            val bit19
                    = 0

            @SerializedName("bit2")
            val bit2 // 声音报警
                    = 0

            @SerializedName("bit20")
            val bit20
                    = 0

            @SerializedName("bit21")
            val bit21
                    = 0

            @SerializedName("bit22")
            val bit22
                    = 0

            @SerializedName("bit23")
            val bit23
                    = 0

            @SerializedName("bit24")
            val bit24
                    = 0

            @SerializedName("bit25")
            val bit25
                    = 0

            @SerializedName("bit26")
            val bit26
                    = 0

            @SerializedName("bit27")
            val bit27
                    = 0

            @SerializedName("bit28")
            val bit28
                    = 0

            @SerializedName("bit29")
            val bit29
                    = 0

            @SerializedName("bit3")
            val bit3 // 联动报警
                    = 0

            @SerializedName("bit30")
            val bit30
                    = 0

            @SerializedName("bit31")
            val bit31
                    = 0

            @SerializedName("bit4")
            val bit4
                    = 0

            @SerializedName("bit5")
            val bit5
                    = 0

            @SerializedName("bit6")
            val bit6
                    = 0

            @SerializedName("bit7")
            val bit7
                    = 0

            @SerializedName("bit8")
            val bit8
                    = 0

            @SerializedName("bit9")
            val bit9
                    = 0

            /**
             * Prints the fields in their alphabetical declaration order, so bit10 appears right
             * after bit1 in logs.
             */
            override fun toString(): String {
                return "Result{" +
                        "bit0=" + bit0 +
                        ", bit1=" + bit1 +
                        ", bit10=" + bit10 +
                        ", bit11=" + bit11 +
                        ", bit12=" + bit12 +
                        ", bit13=" + bit13 +
                        ", bit14=" + bit14 +
                        ", bit15=" + bit15 +
                        ", bit16=" + bit16 +
                        ", bit17=" + bit17 +
                        ", bit18=" + bit18 +
                        ", bit19=" + bit19 +
                        ", bit2=" + bit2 +
                        ", bit20=" + bit20 +
                        ", bit21=" + bit21 +
                        ", bit22=" + bit22 +
                        ", bit23=" + bit23 +
                        ", bit24=" + bit24 +
                        ", bit25=" + bit25 +
                        ", bit26=" + bit26 +
                        ", bit27=" + bit27 +
                        ", bit28=" + bit28 +
                        ", bit29=" + bit29 +
                        ", bit3=" + bit3 +
                        ", bit30=" + bit30 +
                        ", bit31=" + bit31 +
                        ", bit4=" + bit4 +
                        ", bit5=" + bit5 +
                        ", bit6=" + bit6 +
                        ", bit7=" + bit7 +
                        ", bit8=" + bit8 +
                        ", bit9=" + bit9 +
                        '}'
            }
        }
    }
}
