/*
 * Draws one month as a Sunday-first grid of day numbers, optionally under a weekday header, with
 * dots for event timestamps and a circle on the selected day, and turns a tap on a day into a
 * selection. Callers configure it through chained setters, then call updateCalendar so that the
 * first weekday and day count of canvasTime are known before drawing. Each onDraw rebuilds
 * dateInfos, the list of day-cell centers and local-midnight times, and the draw steps and
 * handleTap all read that list. Days after today, and with setPastDisabled days more than 30 days
 * before it, get the disabled color and ignore taps.
 */
package com.peldelia.iotplugin.ui.widget.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.widget.AbstractView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class MonthWidgetView: AbstractView {

    /**
     * Weekday of the month's first day from getWeekdayIndex: 1 for Monday through 6 for Saturday,
     * 7 for Sunday. It stays 0 until updateCalendar runs, and 0 together with daysInMonth 0 draws
     * no days.
     */
    private var firstWeekdayIndex: Int = 0
    private var daysInMonth: Int = 0
    /**
     * Month of canvasTime counted from 1, set by updateCalendar and passed with year to
     * TimeTools.getTimeStamp in drawDays.
     */
    private var month: Int = 0
    private var year: Int = 0
    /**
     * Set on ACTION_DOWN and cleared on cancel or after the tap is handled; an ACTION_UP only
     * selects a day while it is set.
     */
    private var pressed = false
    private var pastDisabled = false
    private val canvasPaint by lazy { getPaint() }

    private var eventListener: OnTimeClickListener? = null
    private var showWeekHeader: Boolean = false

    /**
     * Holds the start of the shown month once setCanvasTime has run; the default is the current
     * instant, not a month start.
     */
    private var canvasTime = System.currentTimeMillis()//表示页面显示的月份

    private val textBounds = Rect()
    /**
     * Event timestamps in milliseconds, or in seconds when they have at most ten digits, since
     * drawEvents passes each one through getDayStart.
     */
    private val timeList: ArrayList<Long> = arrayListOf()
    /**
     * Day cells of the current layout in day order, so index 0 is day 1; rebuilt on every draw and
     * read by handleTap.
     */
    private val dateInfos: ArrayList<DateXyzInfo> = arrayListOf()
    /**
     * drawMarks compares it by local day only, so any time within the selected day marks the same
     * cell.
     */
    private var selectedTime:Long = System.currentTimeMillis() //表示日历选择日期 ,默认是当前时间

    /**
     * 星期头部颜色
     */
    private var weekHeaderColor = context.resources.getColor(R.color.color_8)
    /**
     * 星期头部文字字体大小
     */
    private var weekHeaderSize = context.resources.getDimensionPixelSize(R.dimen.sp_12).toFloat()
    /**
     * 星期头部左右边距
     */
    private var weekHeaderMargin = context.resources.getDimensionPixelSize(R.dimen.dp_5)

    /**
     * 星期头部偏移量
     */
    private var headerOffset = context.resources.getDimensionPixelSize(R.dimen.dp_0)


    /**
     * 星期头部文字间隔
     */
    private var weekHeaderSpacing = context.resources.getDimensionPixelSize(R.dimen.dp_5)

    /**
     * 星期头部文字上边距
     */
    private var headerTopMargin = context.resources.getDimensionPixelSize(R.dimen.dp_0)
    /**
     * 日期字体的颜色
     */
    private var dayTextColor = context.resources.getColor(R.color.color_3)

    /**
     * 当前日期颜色
     */
    private var todayTextColor = context.resources.getColor(R.color.color_7)
    /**
     * 事件点颜色
     */
    private var eventColor = context.resources.getColor(R.color.color_7)
    private var outlineColor = context.resources.getColor(R.color.color_7)
    private var selectedStrokeColor = context.resources.getColor(R.color.color_7)
    /**
     * 日历表上,选中日期选中颜色
     */
    private var selectedFillColor = context.resources.getColor(R.color.color_7)
    /**
     * 不可点击日期的颜色
     */
    private var disabledColor = context.resources.getColor(R.color.color_8)
    /**
     * 日期文字大小
     */
    private var dayTextSize = context.resources.getDimensionPixelSize(R.dimen.sp_12).toFloat()
    /**
     * 每个单元格的左边距
     */
    private var cellMarginLeft = context.resources.getDimensionPixelSize(R.dimen.dp_5)

    /**
     * 每个单元格的头部外边距
     */
    private var cellMarginTop = context.resources.getDimensionPixelSize(R.dimen.dp_0)

    /**
     * 每个单元格的右边距
     */
    private var cellMarginRight = context.resources.getDimensionPixelSize(R.dimen.dp_5)

    /**
     * 每个单元格的底部内边距
     */
    private var cellPaddingBottom = context.resources.getDimensionPixelSize(R.dimen.dp_0)
    /**
     * 日历的宽度
     */
    private var viewWidth: Int = AppBasics.getScreenWidth()
    /**
     * 每个单元格的宽度
     */
    private var cellWidth: Int = (viewWidth - (cellMarginLeft + cellMarginRight) * 7 - context.resources.getDimensionPixelSize(R.dimen.dp_20)) / 7
    /**
     * 每个单元格的高度
     */
    private var cellHeight: Int =context.resources.getDimensionPixelSize(R.dimen.dp_40)
    /**
     * 事件点半径
     */
    private var eventDotRadius: Float = context.resources.getDimensionPixelSize(R.dimen.dp_1_5).toFloat()
    /**
     * 事件点相对单元格中心的纵向偏移量
     */
    private var eventDotOffset: Float = context.resources.getDimensionPixelSize(R.dimen.dp_17).toFloat()
    /**
     *选中的点的大小
     */
    private var selectRadius = context.resources.getDimensionPixelSize(R.dimen.dp_12).toFloat()
    /**
     * 选中点的宽度
     */
    private var selectStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.dp_1).toFloat()


    /**
     * Shift added to both coordinates of the selection circle in drawMarks.
     */
    private var circleOffset = context.resources.getDimensionPixelSize(R.dimen.dp_0_5).toFloat()

    /**
     * Takes effect on the next draw, as nothing here invalidates the view.
     */
    fun setSelectedTime(selectedTime:Long):MonthWidgetView{
        this.selectedTime = selectedTime
        return this
    }

    companion object {
        /**
         * Center of one day cell in view pixels plus that day's local midnight in milliseconds,
         * filled by buildDateInfos.
         */
        class DateXyzInfo {
            var x: Float = 0f
            var y: Float = 0f
            var time = 0L
            override fun toString(): String {
                return "DateXyzInfo(x=$x, y=$y, time=$time)"
            }
        }
    }


    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    /**
     * Every constructor chains to this one, so attributes are read once before the first draw.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        loadAttributes(attrs)
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun loadAttributes(attrs: AttributeSet?){
        // Each attribute falls back to the value the field already holds, so unset attributes keep
        // the resource defaults from the initializers.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MonthWidgetView)
        showWeekHeader = typedArray.getBoolean(R.styleable.MonthWidgetView_monthShowWeekHeader, false)
        weekHeaderColor = typedArray.getColor(R.styleable.MonthWidgetView_monthWeekHeaderColor, weekHeaderColor)
        weekHeaderSize = typedArray.getDimensionPixelSize(R.styleable.MonthWidgetView_monthWeekHeaderTextSize, weekHeaderSize.toInt()).toFloat()
        weekHeaderMargin = typedArray.getDimensionPixelSize(R.styleable.MonthWidgetView_monthWeekHeaderHorizontalMargin, weekHeaderMargin)
        headerOffset = typedArray.getDimensionPixelSize(R.styleable.MonthWidgetView_monthWeekHeaderOffset, headerOffset)
        weekHeaderSpacing = typedArray.getDimensionPixelSize(R.styleable.MonthWidgetView_monthWeekHeaderSpacing, weekHeaderSpacing)
        headerTopMargin = typedArray.getDimensionPixelSize(R.styleable.MonthWidgetView_monthWeekHeaderTopMargin, headerTopMargin)
        dayTextColor = typedArray.getColor(R.styleable.MonthWidgetView_monthDayTextColor, dayTextColor)
        todayTextColor = typedArray.getColor(R.styleable.MonthWidgetView_monthTodayTextColor, todayTextColor)
        eventColor = typedArray.getColor(R.styleable.MonthWidgetView_monthEventColor, eventColor)
        outlineColor = typedArray.getColor(R.styleable.MonthWidgetView_monthOutlineColor, outlineColor)
        selectedStrokeColor = typedArray.getColor(R.styleable.MonthWidgetView_monthSelectedStrokeColor, selectedStrokeColor)
        selectedFillColor = typedArray.getColor(R.styleable.MonthWidgetView_monthSelectedFillColor, selectedFillColor)
        dayTextSize = typedArray.getDimensionPixelSize(R.styleable.MonthWidgetView_monthDayTextSize, dayTextSize.toInt()).toFloat()
        cellMarginLeft = typedArray.getDimensionPixelSize(R.styleable.MonthWidgetView_monthCellMarginLeft,  cellMarginLeft)
        cellMarginTop = typedArray.getDimensionPixelSize(R.styleable.MonthWidgetView_monthCellMarginTop,  cellMarginTop)
        cellMarginRight = typedArray.getDimensionPixelSize(R.styleable.MonthWidgetView_monthCellMarginRight,  cellMarginRight)
        cellPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.MonthWidgetView_monthCellPaddingBottom,  cellPaddingBottom)
        cellWidth = typedArray.getDimensionPixelSize(R.styleable.MonthWidgetView_monthCellWidth, cellWidth)
        cellHeight = typedArray.getDimensionPixelSize(R.styleable.MonthWidgetView_monthCellHeight, cellHeight)
        // 回收资源
        typedArray.recycle()
        // Recomputes cellWidth from the screen width, seven cells' margins and a reserved 36dp,
        // replacing the value read above; e.g. width 1080, margins 10 and 10 and a 108 reserve
        // give (1080 - 140 - 108) / 7 = 118 after integer division.
        cellWidth = (viewWidth - (cellMarginLeft + cellMarginRight) * 7 - context.resources.getDimensionPixelSize(R.dimen.dp_36)) / 7

        val calendar: GregorianCalendar = GregorianCalendar()
        calendar.time = Date(System.currentTimeMillis())
        val mYear = calendar.get(Calendar.YEAR)
        val mMonth = calendar.get(Calendar.MONTH)

        val configuration = ViewConfiguration.get(context)
        val touchSlop = configuration.scaledTouchSlop
    }

    /**
     * Normalizes to the first day of that month at local midnight; year, weekday and day count
     * only follow after a later updateCalendar call.
     */
    fun setCanvasTime(canvasTime: Long): MonthWidgetView {
        this.canvasTime = getMonthStart(canvasTime)
        Log.e("MonthWidgetView","canvasTime "+this.canvasTime)
        return this
    }

    /**
     * Copies the given times into the view's own list and does not redraw by itself.
     */
    fun setTimeList(timeList: List<Long>): MonthWidgetView {
        this.timeList.clear()
        this.timeList.addAll(timeList)
        return this
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    fun setEventListener(eventListener: OnTimeClickListener): MonthWidgetView {
        this.eventListener = eventListener
        return this
    }

    /**
     * 刷新尺寸
     */
    fun refreshSizes(){
        // Rereads the screen width and dimension resources while the margins keep the values read
        // from the XML attributes.
        viewWidth = AppBasics.getScreenWidth()
        cellHeight = context.resources.getDimensionPixelSize(R.dimen.dp_40)
        eventDotRadius = context.resources.getDimensionPixelSize(R.dimen.dp_1_5).toFloat()
        eventDotOffset = context.resources.getDimensionPixelSize(R.dimen.dp_17).toFloat()
        selectRadius = context.resources.getDimensionPixelSize(R.dimen.dp_12).toFloat()
        selectStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.dp_1).toFloat()

        circleOffset=context.resources.getDimensionPixelSize(R.dimen.dp_0_5).toFloat()
        // Same formula as loadAttributes, so the cell width follows the new screen width.
        cellWidth = (viewWidth - (cellMarginLeft + cellMarginRight) * 7 - context.resources.getDimensionPixelSize(R.dimen.dp_36)) / 7

        // postInvalidate queues the redraw, so this may be called off the UI thread.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvasPaint.isFakeBoldText = false
        // Rebuilt before any drawing so the marks, dots and later taps all use the geometry of
        // this frame.
        buildDateInfos()
        if (showWeekHeader) drawWeekHeader(canvas)
        drawEvents(canvas)
        // Circles go down before the day numbers so that the text stays on top of them.
        drawMarks(canvas)
        drawDays(canvas)
    }

    //获取选中年月的行数
    private fun getRowCount():Int {
        getDayWeekdayIndex(canvasTime+daysInMonth*3600*24*1000L-1000, daysInMonth)
        // When canvasTime is a month start, getTempMonthDay is a multiple of 7, so this is the
        // exact row count; e.g. 35 cells give 5 rows.
        return getTempMonthDay() / 7
    }

    /**
     * 刷新X，Y的值
     */
    private fun buildDateInfos() {
        dateInfos.clear()
        var first = firstWeekdayIndex
        // first is the grid column of day 1, with Sunday moved from index 7 to column 0.
        if (first == 7) first = 0
        var last = firstWeekdayIndex
        // last is first minus one, so the range below covers exactly daysInMonth cells starting at
        // first; e.g. first 3 and 31 days give cells 3..33.
        if (last != 7) last -=1 else last = -1
        val cellCount = getTempMonthDay()
        var loop = 0
        while (loop < cellCount){
            if (loop in first..(last+daysInMonth)){
                val row = loop / 7
                val xyzInfo: DateXyzInfo = DateXyzInfo()
                // Column stride is both margins plus the cell width; e.g. margins 5 and 5 with
                // width 40 put column 2's center at 5 + 50 * 2 + 20 = 125.
                xyzInfo.x = (cellMarginLeft + (cellMarginLeft+cellMarginRight+cellWidth)*(loop%7) + cellWidth/2).toFloat()
                xyzInfo.y = ((cellMarginTop+cellPaddingBottom+cellHeight)*(row)+cellMarginTop+cellHeight/2).toFloat()
                // With the header the whole grid moves down by one cell height plus headerOffset,
                // matching the shift applied in drawDays.
                if (showWeekHeader) xyzInfo.y += headerOffset + cellHeight
                // loop - first + 1 turns the cell index into the day number.
                val time12 = getDayInMonth(canvasTime,loop-first+1)
                xyzInfo.time = time12//带上当前日期
                dateInfos.add(xyzInfo)
            }
            loop++
        }
    }

    private fun drawWeekHeader(canvas: Canvas?) {
        var mStr = "日"
        // Labels run Sunday to Saturday, the same column order as the day grid.
        for(i in 0 until 7){
            when(i){
                0 -> mStr = "日"
                1 -> mStr = "一"
                2 -> mStr = "二"
                3 -> mStr = "三"
                4 -> mStr = "四"
                5 -> mStr = "五"
                6 -> mStr = "六"
            }
            canvasPaint.textSize = weekHeaderSize
            canvasPaint.color = weekHeaderColor
            val width = canvasPaint.measureText(mStr)
            // Header columns use weekHeaderMargin and weekHeaderSpacing instead of the cell
            // margins, so they line up with the day columns when weekHeaderMargin equals
            // cellMarginLeft and weekHeaderSpacing equals cellMarginRight.
            val x = weekHeaderMargin + i*(weekHeaderSpacing+weekHeaderMargin+cellWidth)+cellWidth/2-width/2
            // The height of one fixed glyph is used for every label, so all seven share one
            // baseline.
            canvasPaint.getTextBounds("五",0,1,textBounds)
            val y = headerOffset+textBounds.height()/2+cellHeight/2
            canvas?.drawText(mStr, x, y.toFloat(), canvasPaint)
        }
    }

    private fun drawEvents(canvas: Canvas?) {
        if(timeList.size <= 0) return
        canvasPaint.color = eventColor
        // Each timestamp is matched by local day against every cell, so times outside this month
        // draw nothing and several times on one day draw the same dot again.
        timeList.forEach {
            dateInfos.forEach { xyzInfo ->
                if (getDayStart(it)==xyzInfo.time){
                    // The dot sits eventDotOffset below the cell center, under the day number.
                    val dotY = xyzInfo.y + eventDotOffset
                    canvas?.drawCircle(xyzInfo.x, dotY, eventDotRadius, canvasPaint)
                }
            }
        }
    }

    private fun drawMarks(canvas: Canvas?) {
        dateInfos.forEach { xyzInfo ->
            val time13 = xyzInfo.time
            // When the selected day is today, today's cell gets a filled circle, which drawDays
            // pairs with white text; otherwise the selected cell gets an outline only.
            if (getDayStart(selectedTime)==getDayStart(System.currentTimeMillis())){
                canvasPaint.color = selectedFillColor
                canvasPaint.style = Paint.Style.FILL
                if (getDayStart(System.currentTimeMillis())==time13){
                    canvas?.drawCircle(xyzInfo.x+circleOffset, xyzInfo.y+circleOffset, selectRadius, canvasPaint)
                }
            }else{
                canvasPaint.color = selectedStrokeColor
                canvasPaint.strokeWidth = selectStrokeWidth
                canvasPaint.style = Paint.Style.STROKE
                if (getDayStart(selectedTime)==time13){
                    canvas?.drawCircle(xyzInfo.x+circleOffset, xyzInfo.y+circleOffset, selectRadius, canvasPaint)
                }
            }
        }
        // The style is reset because drawDays reuses this paint for text, which would otherwise be
        // stroked after the outline branch.
        canvasPaint.style = Paint.Style.FILL
    }

    private fun drawDays(canvas: Canvas?) {
        canvasPaint.isFakeBoldText = false
        canvasPaint.textSize = dayTextSize
        canvasPaint.color = dayTextColor
        var first = firstWeekdayIndex
        if (first == 7) first = 0
        var last = firstWeekdayIndex
        if (last != 7) last -=1 else last = -1
        val cellCount = getTempMonthDay()
        var loop = 0
        while (loop < cellCount){
            if (loop in first..(last+daysInMonth)){
                val day = loop-first+1
                val dayDrawText = day.toString()
                val x2 = canvasPaint.measureText(dayDrawText)
                val drawX = cellMarginLeft + (cellMarginLeft+cellMarginRight+cellWidth)*(loop%7) + (cellWidth/2-x2/2)
                canvasPaint.getTextBounds(dayDrawText, 0, dayDrawText.length, textBounds)
                // The baseline is the cell's vertical center plus half the text height, using the
                // same row and header offsets as buildDateInfos.
                var drawY = (loop/7)*(cellMarginTop+cellPaddingBottom+cellHeight)+cellMarginTop+(cellHeight/2+textBounds.height()/2)
                if (showWeekHeader) drawY += cellHeight + headerOffset
                // Later checks override earlier ones: selected or today coloring first, then the
                // disabled color for future days and, with pastDisabled, for older days.
                canvasPaint.color = dayTextColor //默认日期颜色
                val nowTime:Long = System.currentTimeMillis()
                // currentTimeStamp is compared with getTimeLength10ToZero values, which the 30-day
                // arithmetic below and in handleTap treats as seconds.
                val currentTimeStamp = TimeTools.getTimeStamp(year,month,day)//根据年月日组配获取当前天的时间戳
                if (currentTimeStamp == TimeTools.getTimeLength10ToZero(selectedTime)){//选中日期和指定时间一致
                    if (TimeTools.getTimeLength13(selectedTime) == TimeTools.getTimeLength13(nowTime)){
                        // White text goes only on a selected day that is today, the cell drawMarks
                        // fills with selectedFillColor.
                        canvasPaint.color = Color.WHITE
                    }else{
                        canvasPaint.color = todayTextColor
                    }
                }else {
                    if (TimeTools.getTimeLength13(currentTimeStamp) == TimeTools.getTimeLength13(nowTime)){
                        canvasPaint.color = todayTextColor
                    }
                }
                if (currentTimeStamp>TimeTools.getTimeLength10ToZero(nowTime)){//日历日期大于当前日期
                    canvasPaint.color = disabledColor
                }
                if (pastDisabled){//禁止点击月份
                    // 30 * 24 * 3600 is 2,592,000, thirty days in seconds, so days before that
                    // point are drawn in the disabled color.
                    if (currentTimeStamp<(TimeTools.getTimeLength10ToZero(nowTime)-30*24*3600)){
                        canvasPaint.color = disabledColor
                    }
                }

                canvas?.drawText(day.toString(), drawX, drawY.toFloat(), canvasPaint)
            }
            loop++
        }
    }

    private fun handleTap(point: Point){
        dateInfos.forEachIndexed { index, dateXyzInfo ->
            val midPoint = Point(dateXyzInfo.x.toInt(), dateXyzInfo.y.toInt())
            // A tap counts when it falls within selectRadius of a cell center, measured from the
            // center truncated to integers.
            if (distance(midPoint, point) < selectRadius){
                val ranDayTime = System.currentTimeMillis()
                // Taps on days after today return early and leave the selection unchanged.
                if (TimeTools.getTimeLength13(dateXyzInfo.time) > TimeTools.getTimeLength13(ranDayTime)) return
                // Dividing by 1000 brings the cell time into the seconds used by the 30-day limit.
                if (pastDisabled&&dateXyzInfo.time/1000 < (TimeTools.getTimeLength10ToZero(ranDayTime) - 30*24*3600)) return//月份不可点击
                selectedTime = dateXyzInfo.time
                // index is the position in dateInfos, which is the day number minus one.
                eventListener?.onClickTime(selectedTime, index)
                invalidate()
                // Because forEachIndexed is inline, this return leaves handleTap itself, so only
                // the first matching cell is handled.
                return
            }
        }
    }

    private fun distance(p1:Point, p2:Point):Float{
        // Euclidean distance between the two points in pixels.
        return Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y).toDouble() * (p1.y - p2.y)).toFloat()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                pressed = true
                var eventX = event.x
                var eventY = event.y
                super.onTouchEvent(event)
                // Returning true on down is what makes the view receive the matching ACTION_UP.
                return true
            }
            MotionEvent.ACTION_CANCEL -> pressed = false
            MotionEvent.ACTION_UP -> {
                // Movement is not tracked, so lifting the finger over a different day than the one
                // pressed selects the day under the lift point.
                if (pressed) {
                    val eventX = event.x
                    val eventY = event.y
                    handleTap(Point(eventX.toInt(), eventY.toInt()))
                    pressed = false
                }
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Must run after setCanvasTime and before drawing; daysInMonth and firstWeekdayIndex are set
     * first because the row count depends on both.
     */
    fun updateCalendar(){
        val calendar: GregorianCalendar = GregorianCalendar()
        calendar.time = Date(canvasTime)
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so month is stored counted from 1.
        month = calendar.get(Calendar.MONTH)+1
        firstWeekdayIndex = getFirstWeekdayIndex(canvasTime)
        daysInMonth = getMonthOfDay()
        val rowCount = if(showWeekHeader) {
            //显示星期
            val rowCount2 = getRowCount()
            rowCount2
        } else {
            val rowCount2 = getRowCount()
            rowCount2
        }
    }

    /**
     * Turns on the 30-day past limit for both coloring in drawDays and taps in handleTap.
     */
    fun setPastDisabled():MonthWidgetView{
        pastDisabled = true
        return this
    }

    /**
     * 获取指定时间戳所在日的开始时间戳
     */
    @SuppressLint("SimpleDateFormat")
    fun getDayStart(timeStamp:Long):Long{
        val simpleDataFormat = SimpleDateFormat("yyyy-MM-dd")
        var time = timeStamp
        // A value of at most ten digits is taken as seconds; e.g. 1700000000 becomes 1700000000000
        // milliseconds.
        if (time.toString().length<=10) time *= 1000
        // Formatting to a date string and parsing it back drops the time of day, giving local
        // midnight in the default time zone.
        val strTime = simpleDataFormat.format(time)
        val simpleData = simpleDataFormat.parse(strTime)//指定日期
        val targetCalendar = Calendar.getInstance()
        targetCalendar.time = simpleData
        return targetCalendar.timeInMillis
    }

    /**
     * 获取指定月份，指定天对应的时间戳
     */
    private fun getDayTimestamp(time:Long, day:Int):Long{
        return getDayInMonth(time, day)
    }

    /**
     * 获取指定月的天数
     */
    private fun getMonthOfDay():Int{
        val day = Calendar.getInstance()
        day.time = Date(canvasTime)
        val y = day.get(Calendar.YEAR)
        val m = day.get(Calendar.MONTH)+1
        Log.e("MonthWidgetView","month "+m)
        Log.e("MonthWidgetView","year "+y)

        // Leap-year rule: divisible by 4 and not by 100, or divisible by 400; a year divisible by
        // 100 but not by 400 gets 28 February days.
        val yd = if ((y%4==0&&y%100!=0)||(y%400==0)) 29 else 28
        return when(m){
            1,3,5,7,8,10,12->31
            4,6,9,11->30
            2->yd //闰年判断
            else->0
        }
    }

    /**
     * 获取当前月显示的天数
     */
    private fun getTempMonthDay():Int{
        val maxDay = daysInMonth         //获取本月天数
        var first = firstWeekdayIndex
        if (first == 7) first = 0        //7:周日:first=0
        var allSize = 0
        // 按月末是星期几补齐最后一行的格子
        when(getDayWeekdayIndex(canvasTime+daysInMonth*3600*24*1000L-1000, daysInMonth)) {
            // Pads the last row out to Saturday: a month ending Monday needs 5 more cells, ending
            // Saturday none, ending Sunday 6; e.g. 31 days starting in column 3 end on a Friday,
            // giving 31 + 3 + 1 = 35 cells.
            1 -> allSize = 5
            2 -> allSize = 4
            3 -> allSize = 3
            4 -> allSize = 2
            5 -> allSize = 1
            7 -> allSize = 6
        }
        return maxDay+first+allSize
    }

    /**
     * 获取指定时间在日历中的显示一个月的起始日期的时间戳
     */
    private fun getMonthStart(time: Long): Long {
        return getDayInMonth(time, 1)
    }

    /**
     * 获取指定时间所在月第一天是星期几
     */
    private fun getFirstWeekdayIndex(time:Long): Int {
        return getWeekdayIndex(time, true, 1)
    }

    private fun getDayWeekdayIndex(time:Long,day: Int): Int {
        return getWeekdayIndex(time, false, day)
    }

    private fun getWeekdayIndex(time: Long, isReset:Boolean, dayInMonth: Int):Int{
        val gregorianCalendar: GregorianCalendar
        // isReset picks the first day of time's month; otherwise day dayInMonth of that month is
        // used.
        if (isReset){
            gregorianCalendar = GregorianCalendar()
            val timeStamp = getMonthStart(time)
            gregorianCalendar.time = Date(timeStamp)
        }else{
            gregorianCalendar = GregorianCalendar()
            val timeStamp = getDayTimestamp(time, dayInMonth)
            gregorianCalendar.time = Date(timeStamp)
        }
        gregorianCalendar.firstDayOfWeek = Calendar.SUNDAY
        val isSunday = gregorianCalendar.firstDayOfWeek == Calendar.SUNDAY
        val day = gregorianCalendar.get(Calendar.DAY_OF_WEEK)//获取实际日期在星期几（1>7）
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Monday maps to 1, Saturday to 6
        // and Sunday to 7.
        return if (isSunday) {
            //当日历的第一天为星期日时,周日记为7
            if (day-1 != 0) day-1 else 7
        }else{
            day//当日历的第一天不是星期日时
        }


    }

    /**
     * 获取指定时间,一天时间戳
     */
    private fun getDayInMonth(time: Long, day: Int): Long {
        val gregorianCalendar = GregorianCalendar()
        gregorianCalendar.time = Date(time)
        val year = gregorianCalendar.get(Calendar.YEAR)
        val month = gregorianCalendar.get(Calendar.MONTH)
        // Only year and month are taken from time; under the default lenient calendar a day past
        // the month's end rolls into the next month, and day 0 gives the previous month's last
        // day.
        val timeObj = GregorianCalendar()
        timeObj.set(Calendar.YEAR, year)
        timeObj.set(Calendar.MONTH, month)
        timeObj.set(Calendar.DAY_OF_MONTH, day)
        timeObj.set(Calendar.HOUR, 0)
        timeObj.set(Calendar.MINUTE, 0)
        timeObj.set(Calendar.SECOND, 0)
        timeObj.firstDayOfWeek = Calendar.SUNDAY
        val date = timeObj.time
        // Passing through getDayStart drops the AM/PM and milliseconds left over from the current
        // time, which the fields set above do not clear.
        return getDayStart(date.time)
    }

    /**
     * Receives a selected day: time is its local midnight in milliseconds and index its position
     * in dateInfos.
     */
    interface OnTimeClickListener {
        /**
         * 点击时间回调
         * @param time The time of click
         * @param index The index of click
         */
        fun onClickTime(time:Long,index: Int)
    }

}
