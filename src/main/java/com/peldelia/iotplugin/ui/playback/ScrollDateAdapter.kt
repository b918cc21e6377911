/*
 * Horizontal date strip for choosing a playback day, holding one entry per day that ends at today.
 * The constructor builds entries at fixed DAY_MS steps back from todayMs, with today's entry
 * marked as selected. scrollToTime rebuilds the list further back when a time falls before
 * startTime, and otherwise only scrolls. selectDate moves the isSelect flag and redraws. convert
 * paints the selected row and records its position, and selectedTime reads the chosen entry,
 * falling back to now.
 */
package com.peldelia.iotplugin.ui.playback

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.TimeTools
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class ScrollDateAdapter(private var isLongRange: Boolean) : BaseQuickAdapter<ScrollDateAdapter.Companion.ScrollDateEntity, BaseViewHolder>(
    R.layout.item_scroll_date) {
    var selectedPosition = 0
        private set

    /**
     * Reassigned in init to 100 when isLongRange is false and 30 when true. scrollToTime widens it
     * further.
     */
    private var dayCount = 30L
    private var todayMs:Long
    private var startTime:Long

    /** 当前选中的日期项 */
    private var selectedEntity:ScrollDateEntity? = null
    init {
        // With 30: startTime = todayMs - 30 * DAY_MS, and the loop 0..30 yields 31 entries, the
        // last equal to todayMs and therefore selected.
        dayCount = if (!isLongRange) 100 else 30
        val gc =  GregorianCalendar()
        gc.setTime(Date(System.currentTimeMillis()))
        val year = gc[Calendar.YEAR]
        val month = gc[Calendar.MONTH] + 1
        TimeTools.getMonthOfDay(year, month)
        val entityList: MutableList<ScrollDateEntity> = ArrayList()
        todayMs = TimeTools.getTimeLength13(System.currentTimeMillis())
        startTime = todayMs - dayCount * DAY_MS
        for (i in 0..dayCount) {
            val entity = ScrollDateEntity()
            entity.currentTime = startTime + i * DAY_MS
            entity.isSelect = false
            if (entity.currentTime == todayMs) {
                entity.isSelect = true
                selectedEntity = entity
            }
            entityList.add(entity)
        }
        data.clear()
        setNewInstance(entityList)
    }

    /**
     * The first entry flagged isSelect wins and is cached. If none is flagged, the previously
     * cached entity is returned, which may be null.
     */
    fun getSelectedEntity(): ScrollDateEntity? {
        for (item in data) { if (item.isSelect) { selectedEntity = item; return item } }
        return selectedEntity
    }

    /**
     * 滑动到指定时间的位置
     * 如果时间小于初始化的startTime,则需要重新向前计算
     *
     * @param time
     */
    fun scrollToTime(time: Long) {
        // Example: time 45.5 days before todayMs gives dayCount 45 by integer division, so
        // startTime = todayMs - 45 days and 46 entries are rebuilt. An entry is selected only if
        // its time equals time exactly.
        if (time < startTime) {
            // Overwrites the old selected entity's time so the rebuild loop can match against it;
            // nothing happens if none was selected.
            selectedEntity?.currentTime = time
            dayCount = (todayMs - time) / DAY_MS
            startTime = todayMs - dayCount * DAY_MS
            val entityList: MutableList<ScrollDateEntity> = ArrayList()
            for (i in 0 .. dayCount.toInt()) {
                val entity = ScrollDateEntity()
                entity.currentTime = startTime + i * DAY_MS
                entity.isSelect = false
                if (entity.currentTime == selectedEntity?.currentTime) {
                    entity.isSelect = true
                    selectedEntity = entity
                }
                entityList.add(entity)
            }
            data.clear()
            setNewInstance(entityList)
            recyclerView.smoothScrollToPosition(0)
            return
        }
        // When time is inside the current range, the list is only scrolled to an exact match, and
        // nothing happens if no entry matches.
        for ((index, value) in data.withIndex()) {
            if (value.currentTime == time) {
                recyclerView.smoothScrollToPosition(index)
                return
            }
        }
    }

    val selectedTime: Long
        get() {
            // Falls back to the current time when no entity exists or its time is zero or
            // negative.
            var selectedTime = getSelectedEntity()?.currentTime?:System.currentTimeMillis()
            if (selectedTime <= 0) {
                selectedTime = System.currentTimeMillis()
            }
            return selectedTime
        }

    fun selectDate(time: Long) {
        for (item in data) {
            // Both sides go through TimeTools.getTimeLength13 before comparing, unlike
            // scrollToTime's raw equality. Every entry is cleared first, so at most the matching
            // entries stay flagged.
            val timeLength13 = TimeTools.getTimeLength13(time)
            val currentTimeL13 = TimeTools.getTimeLength13(item.currentTime)
            item.isSelect = false
            if (timeLength13 == currentTimeL13) {
                item.isSelect = true
                selectedEntity = item
            }
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ScrollDateEntity) {
        val tvDate = holder.getView<AppCompatTextView>(R.id.tv_date)
        tvDate.text = TimeTools.getTimeFormat(item.currentTime, "MM/dd")
        if (item.isSelect) {
            // Updated only when a selected row is bound, so it holds the position of the selected
            // row last drawn.
            selectedPosition = holder.adapterPosition
            tvDate.setTextColor(ContextCompat.getColor(context, R.color.common_blue))
        } else {
            tvDate.setTextColor(ContextCompat.getColor(context, R.color.common_noBold_color))
        }
    }

    companion object {
        /**
         * 以一天为单位滚动
         */
        private const val DAY_MS = 24 * 3600 * 1000L

        class ScrollDateEntity : Serializable {
            var currentTime = System.currentTimeMillis()
            var isSelect = false
        }
    }
}
