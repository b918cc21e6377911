/*
 * Binds each MonthDataEntity to a row of two month views, the newer month on the right and the
 * month before it on the left, with a title for the newer month. Month start times are handed out
 * lazily by a cursor that steps back one month per request. They are cached in monthTimes, so the
 * month a slot gets depends on the order in which slots are first filled. selectedTime and
 * selectedView are shared by all rows, so a click in any view clears the mark in the view that
 * held it before.
 */
package com.peldelia.iotplugin.ui.widget.calendar

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.TimeTools

class CalendarAdapter(calendarListener: OnDateSelectListener) : BaseQuickAdapter<MonthDataEntity, BaseViewHolder>(R.layout.item_calendar_layout) {
    companion object {
        /**
         * Months shown per item; the item at pos uses monthTimes keys pos * MONTH_VALUE and pos *
         * MONTH_VALUE + 1.
         */
        private const val MONTH_VALUE = 2
    }

    /** 位置到月份起始时间的映射 */
    private val monthTimes = HashMap<Long, Long>()

    /** 用来记录滚动月份的游标: */
    private var monthCursor: Long = 0

    private var listener: CalendarCallback? = null

    /**
     * The month view that holds the selection mark, kept so the next click can clear it.
     */
    private var selectedView: MonthWidgetView? = null

    private var selectedTime: Long = System.currentTimeMillis()

    /**
     * The first call returns day 1 of the current month. Each later call steps 1000 ms before the
     * cursor, into the previous month, and takes that month's day 1. Example: on March 15 the
     * calls give March 1, then Feb 1, then Jan 1.
     */
    private fun prevMonthStart(): Long {
        monthCursor = if (monthCursor == 0L) {
            TimeTools.getTimeToMonthAndDay(System.currentTimeMillis(), 1)
        } else {
            TimeTools.getTimeToMonthAndDay(monthCursor - 1000, 1)
        }
        return monthCursor
    }

    fun updateSelectedTime(time: Long) {
        selectedTime = time
    }

    fun setCalendarCallback(callback: CalendarCallback?) {
        listener = callback
    }

    fun getMonthTimes(): HashMap<Long, Long> = monthTimes

    override fun convert(holder: BaseViewHolder, item: MonthDataEntity) {
        val pos = item.pos
        val pos1 = pos * MONTH_VALUE + 1
        val pos2 = pos * MONTH_VALUE
        // Key pos*2 holds the newer month (title and right view) and is filled first; key pos*2+1
        // holds the older month (left view). Each key is filled once, so rebinding a row reuses
        // its months.
        var startTime = monthTimes[pos2.toLong()]
        if (startTime == null) {
            monthTimes[pos2.toLong()] = prevMonthStart()
            startTime = monthTimes[pos2.toLong()]
        }
        var endTime = monthTimes[pos1.toLong()]
        if (endTime == null) {
            monthTimes[pos1.toLong()] = prevMonthStart()
            endTime = monthTimes[pos1.toLong()]
        }
        val leftCalenderView = holder.getView<MonthWidgetView>(R.id.id_month_end_view)
        val rightCalenderView = holder.getView<MonthWidgetView>(R.id.id_month_start_view)
        //是否当前
        val currentMonth = TimeTools.getTimeMonth(selectedTime)
        val currentYear = TimeTools.getTimeYear(selectedTime)
        val compareMonthAhead = TimeTools.getTimeMonth(endTime ?: 0L)
        val compareYearAhead = TimeTools.getTimeYear(endTime ?: 0L)
        //同一年 同一月
        if (currentMonth == compareMonthAhead && currentYear == compareYearAhead) {
            selectedView = leftCalenderView
        }
        val idMonthFlipperTv = holder.getView<AppCompatTextView>(R.id.id_month_flipper_tv)
        idMonthFlipperTv.measure(0, 0)
        val time = if (BasicTools.isZh(context)) {
            TimeTools.getTimeFormat(startTime ?: 0L, "yyyy年MM月")
        } else {
            TimeTools.getTimeFormat(startTime ?: 0L, "yyyy-MM")
        }
        idMonthFlipperTv.text = time
        leftCalenderView.setCanvasTime(endTime ?: 0L).setTimeList(item.list)
            .setEventListener(object : MonthWidgetView.OnTimeClickListener {
                override fun onClickTime(time: Long, type: Int) {
                    listener?.onClickTime(time)
                    updateSelectedTime(time)
                    // Clears the mark in the previous holder, which may sit in another row, then
                    // marks this view and makes it the holder.
                    selectedView?.setSelectedTime(-1)?.postInvalidate()
                    leftCalenderView.setSelectedTime(time).postInvalidate()
                    selectedView = leftCalenderView
                }

            }).setSelectedTime(selectedTime)
        leftCalenderView.updateCalendar()
        //是否当前
        val compareMonthNext = TimeTools.getTimeMonth(startTime ?: 0L)
        val compareYearNext = TimeTools.getTimeYear(startTime ?: 0L)
        //同一年 同一月
        if (currentMonth == compareMonthNext && currentYear == compareYearNext) {
            selectedView = rightCalenderView
        }
        rightCalenderView.setCanvasTime(startTime ?: 0L).setTimeList(item.list)
            .setEventListener(object : MonthWidgetView.OnTimeClickListener {
                override fun onClickTime(time: Long, type: Int) {
                    listener?.onClickTime(time)
                    updateSelectedTime(time)
                    selectedView?.setSelectedTime(-1)?.postInvalidate()
                    rightCalenderView.setSelectedTime(time).postInvalidate()
                    selectedView = rightCalenderView
                }

            }).setSelectedTime(selectedTime)
        rightCalenderView.updateCalendar()
    }

    interface OnDateSelectListener
}
