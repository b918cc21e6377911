/*
 * Shows a full-width dialog anchored to the bottom of the screen, with one month view in which the
 * user picks a day, and reports that day to a CalendarCallback when confirm is tapped.
 * setSelectedTime has to come before setupDialog, which builds the dialog, fills the month view
 * from selectedTime and wires the buttons; show does nothing until setupDialog has run. selectDate
 * and the month view's click handler keep selectedTime and the title in step, while the two month
 * buttons only move the view between the previous and the current month. Half a second after
 * setup, notifyRangeSelected passes the callback the time range of the first two-month item held
 * by adapter.
 */
package com.peldelia.iotplugin.ui.widget.calendar

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.DialogCloudCalendarBinding
import com.peldelia.iotplugin.tools.TimeTools

/**
 * 日历弹窗
 */
class CalendarCloudDialog(val context: Context, val listener: CalendarCallback) {
    companion object {
        private const val MONTH_VALUE = 2
    }

    private var dialog: AppCompatDialog? = null
    /**
     * Zero until setSelectedTime is called; initData reads it and confirm sends it.
     */
    private var selectedTime: Long = 0
    /**
     * Inflated on first use, which is inside initData during setupDialog.
     */
    private val viewBinding by lazy {
        DialogCloudCalendarBinding.inflate(LayoutInflater.from(context))
    }
    private var adapter: CalendarAdapter? = null

    fun getCalendarDialog(): AppCompatDialog? = dialog

    /**
     * 显示
     */
    fun show() {
        dialog?.show()
    }

    /**
     * refreshMonthView is false when the month view itself reported the click, so only the title
     * and selectedTime change and the view is not reset.
     */
    private fun selectDate(time: Long, refreshMonthView: Boolean = true) {
        val monthText = TimeTools.getMonthText(time)
        val dayText = TimeTools.getDayText(time)
        viewBinding.idVideoTimeTv.text =
            "$monthText${context.getString(R.string.calender_month)}$dayText${
                context.getString(R.string.calender_day_format)
            }"
        selectedTime = time
        if (refreshMonthView) {
            viewBinding.idMonthView.setCanvasTime(time).setSelectedTime(time).updateCalendar()
            viewBinding.idMonthView.postInvalidate()
        }
    }

    private fun updateMonthTitle(time: Long) {
        // Months are compared only by getMonthText. The day is added to the title only when the
        // shown month has the same text as the selected month; otherwise the title shows just the
        // month.
        if (TimeTools.getMonthText(selectedTime) == TimeTools.getMonthText(time)) {
            val monthText = TimeTools.getMonthText(selectedTime)
            val dayText = TimeTools.getDayText(selectedTime)
            viewBinding.idVideoTimeTv.text =
                "$monthText${context.getString(R.string.calender_month)}$dayText${
                    context.getString(R.string.calender_day_format)
                }"
        } else {
            viewBinding.idVideoTimeTv.text = "${TimeTools.getMonthText(time)}${context.getString(R.string.calender_month)}"
        }
    }

    private fun initData() {
        viewBinding.idMonthView.setCanvasTime(selectedTime)
            .setPastDisabled()
            .setTimeList(ArrayList<Long>())
            .setEventListener(object : MonthWidgetView.OnTimeClickListener {
                override fun onClickTime(time: Long, type: Int) {
                    selectDate(time, false)
                }
            })
            .setSelectedTime(selectedTime)
            .updateCalendar()
        // Sets the title and applies selectedTime to the view's canvas and selection a second
        // time.
        selectDate(selectedTime)
    }

    private fun setListener() {
        viewBinding.idTodayTv.setOnClickListener {
            selectDate(System.currentTimeMillis())
        }
        viewBinding.idLeftLayout.setOnClickListener {
            // Day 1 of the current month minus 1000 ms lands in the last second of the previous
            // month, so the view shows that month.
            val startTime = TimeTools.getTimeToMonthAndDay(System.currentTimeMillis(), 1) - 1000
            updateMonthTitle(startTime)
            viewBinding.idMonthView.setSelectedTime(selectedTime).setCanvasTime(startTime).updateCalendar()
            viewBinding.idMonthView.postInvalidate()
        }
        viewBinding.idRightLayout.setOnClickListener {
            updateMonthTitle(System.currentTimeMillis())
            viewBinding.idMonthView.setSelectedTime(selectedTime).setCanvasTime(System.currentTimeMillis()).updateCalendar()
            viewBinding.idMonthView.postInvalidate()
        }

        viewBinding.txLeft.setOnClickListener {
            dialog?.dismiss()
        }

        viewBinding.txRight.setOnClickListener {
            // Reports the last picked day with type 0; closing by any other path reports nothing.
            listener.onClickTime(selectedTime, 0)
            dialog?.dismiss()
        }
    }

    /**
     * 复位
     */
    fun resetWindowWidth() {
        // Reapplies the current screen width and has the month view recompute its sizes; the
        // window is left untouched if setupDialog has not run.
        val mWindow = dialog?.window
        val windowParam = mWindow?.attributes
        windowParam?.width = AppBasics.getScreenWidth()
        dialog?.window?.attributes = windowParam
        viewBinding.idMonthView.refreshSizes()
    }

    /**
     * setupDialog
     *
     */
    fun setupDialog() {

        // initData runs before setContentView, so the lazily inflated view is already filled when
        // it is attached.
        dialog = AppCompatDialog(context, com.peldelia.iotplugin.R.style.LightGrayDialog)
        initData()
        dialog?.setContentView(viewBinding.root)

        val window = dialog?.window
        dialog?.setCanceledOnTouchOutside(true)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.let {
            val param = window.attributes
            param?.width = AppBasics.getScreenWidth()
            param?.height = WindowManager.LayoutParams.WRAP_CONTENT
            param?.dimAmount = 0.2f
            param?.gravity = Gravity.BOTTOM
            window.attributes = param
        }
        setListener()
        // Waits 500 ms before reporting the first range.
        AppBasics.getHandler().postDelayed({
            notifyRangeSelected(0)
        }, 500)
    }

    private fun notifyRangeSelected(position: Int) {
        // A missing adapter counts as an empty list, so the method returns without calling back.
        val items = this.adapter?.data ?: ArrayList()
        if (position >= items.size) {
            return
        }
        // 计算对应的月份范围
        val leftCurrentMonth = MONTH_VALUE * position + 1
        val leftNextMonth = MONTH_VALUE * position
        val monthTimes = this@CalendarCloudDialog.adapter?.getMonthTimes() ?: HashMap()
        val startTime = monthTimes[leftCurrentMonth.toLong()]
        val endTime = monthTimes[leftNextMonth.toLong()]
        // Nothing is reported until the adapter has filled both keys.
        if (startTime != null && endTime != null) {
            val startTimeEnd = TimeTools.getTimeToMonthAndLastDay(endTime)
            RaltaraLogUtils.i("CalendarDialog", "startTime $startTime endTime $startTimeEnd")
            listener.onMonthData(startTime, startTimeEnd, items[position] as MonthDataEntity)
        }
    }

    /**
     * 设置选中时间
     *
     * @param selectDate 选中时间
     */
    fun setSelectedTime(selectDate: Long): CalendarCloudDialog {
        selectedTime = selectDate
        return this
    }

    fun setMarkedDays(markings: List<Long>) {
        // Markings passed while the dialog is missing or hidden are dropped, not kept for later.
        if (dialog != null && dialog!!.isShowing) {
            viewBinding.idMonthView.setTimeList(markings).updateCalendar()
            viewBinding.idMonthView.postInvalidate()
        }
    }
}
