/*
 * Builds a bottom-anchored dialog as wide as the screen, holding a vertical list of 100 month rows
 * drawn by CalendarAdapter. Everything is set up from init, and the callback is handed to the
 * adapter. Half a second after construction, selectMonth reads the adapter's month times and
 * reports row 0's start and end to the callback through onMonthData. The caller can then push
 * times back into a row with updateMonthData, mark a selection with setSelectedDate, and
 * re-measure visible rows with refreshViews.
 */
package com.peldelia.iotplugin.ui.widget.calendar

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltara.loglibs.RaltaraLogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.DialogCalendarBinding
import com.peldelia.iotplugin.tools.TimeTools

class CalendarDialog(val context: Context, private val listener: CalendarCallback) {
    private var dialog: AppCompatDialog? = null
    private var adapter: CalendarAdapter? = null
    /**
     * Inflated on first access, which happens in setupRecyclerView during init, so the binding
     * exists before setContentView uses its root.
     */
    private val viewBinding by lazy {
        DialogCalendarBinding.inflate(LayoutInflater.from(context))
    }

    init {
        setupDialog()
    }

    private fun setupDialog() {
        dialog = AppCompatDialog(context, R.style.CommMenuDialogStyle)
        setupRecyclerView()
        dialog?.setContentView(viewBinding.root)

        val window = dialog?.window
        dialog?.setCanceledOnTouchOutside(true)

        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val attributes = window?.attributes
        // The window spans the full screen width, wraps its content height, dims what is behind it
        // by 0.2 and sits at the bottom.
        val width = AppBasics.getScreenWidth()
        attributes?.width = width
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.dimAmount = 0.2f
        attributes?.gravity = Gravity.BOTTOM
        window?.setAttributes(attributes)

        setupClickListeners()
        // selectMonth runs once, 500 ms later on the shared handler; if the adapter holds no times
        // for keys 0 and 1 by then, nothing is reported.
        AppBasics.getHandler().postDelayed({
            selectMonth(0)
        }, 500)
    }

    private fun setupRecyclerView() {
        viewBinding.idRv.isNestedScrollingEnabled = false
        // reverseLayout is true, so position 0 is laid out at the bottom, and the today header
        // scrolls back to it.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
        viewBinding.idRv.layoutManager = layoutManager
        // The listener overrides nothing; selections reach the caller through setCalendarCallback
        // instead.
        adapter = CalendarAdapter(object : CalendarAdapter.OnDateSelectListener {
        })
        adapter?.setCalendarCallback(listener)
        viewBinding.idRv.adapter = adapter
        loadMonthList()
    }

    private fun setupClickListeners() {
        viewBinding.idTodayMonthLayout.setOnClickListener { view ->
            viewBinding.idRv.scrollToPosition(0)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        viewBinding.idLessenIv.setOnClickListener { view ->
            dialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    // Fills the calendar with 100 empty month entries
    private fun loadMonthList() {
        val monthList: MutableList<MonthDataEntity> = ArrayList<MonthDataEntity>()
        // Each entry's pos equals its list index (0 to 99), which updateMonthData relies on.
        for (i in 0 until 100) {
            val monthData = MonthDataEntity().apply {
                pos = i
                list = ArrayList()
            }
            monthList.add(monthData)
        }
        adapter?.setNewInstance(monthList)
        viewBinding.idTodayMonthTv.text = TimeTools.getDayText(System.currentTimeMillis()).toString()
    }

    /**
     * Re-applies the current screen width to the window, then re-measures the month views of the
     * rows that are now attached.
     */
    fun refreshViews() {
        val window = dialog?.window
        val attributes = window?.attributes
        attributes?.width = AppBasics.getScreenWidth()
        dialog?.window?.attributes = attributes
        val manager: RecyclerView.LayoutManager? = viewBinding.idRv.layoutManager
        if (manager != null) {
            // Only rows attached to the layout manager are visited; rows outside it are not
            // refreshed here.
            for (i in 0 until manager.childCount) {
                val childView: View? = manager.getChildAt(i)
                if (childView != null) {
                    val childViewHolder: RecyclerView.ViewHolder? = viewBinding.idRv.getChildViewHolder(childView)
                    if (childViewHolder != null) {
                        // The `!!` throws if a row layout lacks either month view.
                        val weekView: MonthWidgetView = childViewHolder.itemView.findViewById(R.id.id_month_end_view)!!
                        val monthView: MonthWidgetView = childViewHolder.itemView.findViewById(R.id.id_month_start_view)!!
                        weekView.refreshSizes()
                        monthView.refreshSizes()
                    }
                }
            }
        }
    }

    // The adapter keeps two times per month: key 2 * index + 1 is the start, key 2 * index the month of the end
    private fun selectMonth(index: Int) {
        // With no adapter this is an empty list, so the index check returns at once.
        val data: MutableList<MonthDataEntity> = adapter?.data ?: ArrayList<MonthDataEntity>()
        if (index >= data.size) {
            return
        }
        // For example, index 3 reads its start from key 7 and its end from key 6.
        val start = index * 2
        val end = start + 1
        val times: HashMap<Long, Long> = adapter?.getMonthTimes() ?: HashMap()
        val startTime: Long? = times[end.toLong()]
        val endTime: Long? = times[start.toLong()]
        // The callback is invoked only when both keys are present, and the end value is passed
        // through getTimeToMonthAndLastDay first.
        if (startTime != null && endTime != null) {
            val newEndTime = TimeTools.getTimeToMonthAndLastDay(endTime)
            RaltaraLogUtils.i("CalendarDialog", "startTime $startTime endTime $newEndTime")
            listener.onMonthData(startTime, newEndTime, data[index])
        }
    }

    fun updateMonthData(index: Int, times: List<Long>) {
        val data: MutableList<MonthDataEntity> = adapter?.data ?: ArrayList<MonthDataEntity>()

        // The match is found by pos but written through data[index], which is correct only while
        // pos equals list position; with no match, nothing changes.
        for (monthData in data) {
            if (monthData.pos == index) {
                data[index].list.clear()
                data[index].list.addAll(times)
                adapter?.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Returns this so calls can be chained, and redraws every row.
     */
    fun setSelectedDate(time: Long): CalendarDialog {
        adapter?.updateSelectedTime(time)
        adapter?.notifyDataSetChanged()
        return this
    }

    /**
     * The dialog is created in init and never reassigned, so after construction this is non-null.
     */
    fun getDialog(): AppCompatDialog? = dialog

    fun show() {
        dialog?.show()
    }
}
