/*
 * Holds one calendar row: its index and its Long times.
 */
package com.peldelia.iotplugin.ui.widget.calendar

import java.io.Serializable

class MonthDataEntity : Serializable {
    var pos = 0
    var list: MutableList<Long> = mutableListOf()
}
