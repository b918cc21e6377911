/*
 * Callback contract for a tapped time with its index, and a month's start, end and data.
 */
package com.peldelia.iotplugin.ui.widget.calendar

interface CalendarCallback {
    fun onClickTime(time: Long, index: Int = 0)
    fun onMonthData(start:Long, end:Long, entity: MonthDataEntity)
}
