/*
 * Converts, formats and compares timestamps in the device's default time zone. Most helpers accept
 * seconds or milliseconds and tell them apart by digit count: a value longer than 10 digits is
 * taken as milliseconds, anything shorter is multiplied by 1000. getTimeLength13 is the core
 * day-truncation step: it formats a time as a local date and parses it back, giving local midnight
 * in milliseconds, and the day-start, day-end, month and same-day helpers build on it. Offset
 * helpers use the zone's raw offset, which leaves out daylight saving.
 */
package com.peldelia.iotplugin.tools

import android.annotation.SuppressLint
import com.raltara.diplibrary.R
import com.peldelia.iotplugin.AppBasics
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

class TimeTools {

    companion object{
        /**
         * 0x15180 is 86,400 seconds, so getDayTime gives 86,400,000 ms and moreDaySecond(3) gives
         * 259,200.
         */
        const val ONE_DAY_TIME = 0x15180 // 一天的时间，（s）
        const val PLAY_END_TIME_PLUS = 60 * 60 // 多录制的时间（s）
        const val MAX_VIDEO_PTS_TIME = 1000 * 60 * 60 * 48L // 两天（ms）
        /**
         * One instance with an underscore-separated pattern including milliseconds, fixed to the
         * US locale, shared by every caller.
         */
        val mSimpleDateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US)

        fun calendarIsEqual(first: Calendar?, endtime: Calendar?): Boolean {
            // Only year, month and day-of-month are compared, each read in its own calendar's time
            // zone; a null argument gives false.
            return if (first == null || endtime == null) {
                false
            } else first.get(Calendar.YEAR) == endtime.get(Calendar.YEAR) && first.get(
                Calendar.MONTH
            ) == endtime.get(Calendar.MONTH) && first.get(Calendar.DAY_OF_MONTH) == endtime.get(
                Calendar.DAY_OF_MONTH
            )
        }

        fun getTimeLength10(time : Long) : Long{
            // Returns seconds: 1,700,000,000,123 becomes 1,700,000,000, and a 10-digit
            // 1,700,000,000 is multiplied and divided back unchanged.
            return if (time.toString().length > 10) {
                time
            }  else {
                time * 1000
            } / 1000
        }

        fun getTimeLengthTen(time : Long) : Long{
            // Returns milliseconds, the same rule as getTimeLengthThirteen.
            return if (time.toString().length > 10) {
                time
            }  else {
                time * 1000
            }
        }

        fun getTimeLengthThirteen(time : Long) : Long{
            return if (time.toString().length > 10) {
                time
            }  else {
                time * 1000
            }
        }

        fun getTimeLength10ToZero(time : Long) : Long{
            // Local midnight of the given day, in seconds.
            val time = getTimeLength13(time)
            return time / 1000
        }

        /**
         * Adds one day in ms, then truncates to local midnight, which lands on the start of the
         * following day; one second before it is the day's last second, in seconds.
         */
        fun getTimeLength10ToOver(laterTime : Long) : Long{
            val time = getTimeLength13(getTimeLengthThirteen(laterTime) + getDayTime())
            return (time - 1000) / 1000
        }

        @SuppressLint("SimpleDateFormat")
        fun getTimeFormat(time: Long, format: String) : String{
            // Normalises to milliseconds; the formatter is built per call with the default locale
            // and time zone.
            val time = if (time.toString().length > 10) {
                time
            }  else {
                time * 1000
            }
            val dateFormat = SimpleDateFormat(format)
            return dateFormat.format(time)
        }


        /**
         * 将时间转成00:00 格式
         */
        fun getTimeMMSS(time: Long): String {
            return getTimeFormat(time, "mm:ss")
        }

        fun getTimeHHMM(time: Long): String {
            return getTimeFormat(time, "HH:mm")
        }

        @SuppressLint("SimpleDateFormat")
        fun getTimeYYYYMMDD(time: Long): String {
            return getTimeFormat(time, "yyyy-MM-dd")
        }

        @SuppressLint("SimpleDateFormat")
        fun getTimeYYYYMMDDHHMMSS(time: Long): String {
            return getTimeFormat(time, "yyyy-MM-dd HH:mm:ss")
        }

        @SuppressLint("SimpleDateFormat")
        fun getTimeNormalYYYYMMDDHHMMSS(time: Long): String {
            return getTimeFormat(time, "yyyy/MM/dd HH:mm:ss")
        }

        @SuppressLint("SimpleDateFormat")
        fun getTimeYYYYMMDDHHMMSSLong(time: Long): String {
            return getTimeFormat(time, "yyyy-MM-dd HH:mm:ss SSS")
        }

        fun getTimeDD(time: Long): String? {
            return getTimeFormat(time, "dd")
        }

        fun getTimeMM(time: Long): String? {
            return getTimeFormat(time, "MM")
        }

        fun getTimeYYYY(time: Long): String {
            return getTimeFormat(time, "yyyy")
        }

        /**
         * 获取时区的毫秒值
         */
        val deviceZone: Int
            get() {
                val zd = TimeZone.getDefault()
                // The raw offset excludes daylight saving, so in a DST period it differs from the
                // real local offset by the DST amount.
                return zd.rawOffset
            }

        /**
         * 格式化时间，显示的格式为"01-10 10:10:10"
         */
        @SuppressLint("SimpleDateFormat")
        fun dateFormatUTC(time: Long): String? {
            val formatter = SimpleDateFormat("MM-dd HH:mm:ss")
            // Formatting in UTC makes the output independent of the device zone.
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            return formatter.format(Date(time))
        }

        /**
         * 格式化时间，显示的格式为"01-10 10:10:10"
         */
        fun dateFormatUTC(time: Int): String? {
            // The 1000L literal makes the multiplication Long, so large second counts do not
            // overflow Int.
            return dateFormatUTC(time * 1000L)
        }


        /**
         * 格式化时间，格式为 "yyyy年MM月dd日"
         */
        @SuppressLint("SimpleDateFormat")
        fun getTimeChineseYYYYMMDD(updateTime: Long): String? {
            return getTimeFormat(updateTime, "yyyy年MM月dd日")
        }

        @SuppressLint("SimpleDateFormat")
        fun getTimeChineseYYYYMMDDHHMMSS(updateTime: Long): String? {
            return getTimeFormat(updateTime, "yyyy年MM月dd日 HH:mm:ss")
        }


        /**
         * 获取指定时间是星期几<br></br>
         *
         * @return 指定时间是星期几
         */
        fun getWeek(time: Long): String? {
            val dateStr: String
            val calendar = GregorianCalendar()
            // The argument is used directly as milliseconds, with no digit-count normalisation.
            calendar.time = Date(time)
            when (calendar[Calendar.DAY_OF_WEEK]) {
                Calendar.SUNDAY -> dateStr = AppBasics.getApplication().getString(R.string.sunday)
                Calendar.MONDAY -> dateStr = AppBasics.getApplication().getString(R.string.monday)
                Calendar.TUESDAY -> dateStr = AppBasics.getApplication().getString(R.string.tuesday)
                Calendar.WEDNESDAY -> dateStr = AppBasics.getApplication().getString(R.string.wednesday)
                Calendar.THURSDAY -> dateStr = AppBasics.getApplication().getString(R.string.thursday)
                Calendar.FRIDAY -> dateStr = AppBasics.getApplication().getString(R.string.friday)
                Calendar.SATURDAY -> dateStr = AppBasics.getApplication().getString(R.string.saturday)
                else -> dateStr = ""
            }
            return dateStr
        }

        /**
         * 将 一天 转换为 毫秒单位
         */
        fun getDayTime() : Long {
            return ONE_DAY_TIME * 1000L
        }

        /**
         * 将 一天 转换为 秒单位
         */
        fun oneDaySecond(): Long {
            return ONE_DAY_TIME.toLong()
        }

        /**
         * 获取num天数的秒时间
         */
        fun moreDaySecond(num: Int): Long {
            return num * oneDaySecond()
        }

        /**
         * 获取一个月前当天零点的时间
         */
        fun getMinDay(): Calendar {
            val calendar = Calendar.getInstance()
            // Goes back one month from now, then zeroes hour, minute and second on that day.
            calendar.add(Calendar.MONTH, -1)
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            return calendar
        }

        fun getTimeToMonthAndDay(nowTime: Long, day: Int): Long {
            val ca = GregorianCalendar()
            ca.time = Date(nowTime)
            val year = ca[Calendar.YEAR]
            val month = ca[Calendar.MONTH]
            val calendar = GregorianCalendar()
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = day
            calendar[Calendar.HOUR] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar.firstDayOfWeek = Calendar.SUNDAY
            // Passing through getTimeLength13 truncates to local midnight whatever hour field the
            // calendar holds; a day past the month's end rolls into the next month, so 31 in April
            // gives 1 May.
            return getTimeLength13(calendar.time.time)
        }

        fun getTimeToMonthAndLastDay(nowTime: Long): Long {
            val ca = GregorianCalendar()
            ca.time = Date(nowTime)
            val year = ca[Calendar.YEAR]
            // Converted to 1-based for getMonthOfDay, then back to 0-based for Calendar.
            val month = ca[Calendar.MONTH] + 1
            val day = getMonthOfDay(year, month)
            val calendar = GregorianCalendar()
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month - 1
            calendar[Calendar.DAY_OF_MONTH] = day
            calendar[Calendar.HOUR] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            // Last day's midnight plus one day minus one second is the month's last second:
            // February 2024 gives 2024-02-29 23:59:59 local, in ms.
            return getTimeLength13(calendar.time.time) + getDayTime() - 1000
        }

        fun getMonthText(nowTime: Long): Int {
            val ca = GregorianCalendar()
            ca.time = Date(nowTime)
            return ca[Calendar.MONTH] + 1
        }

        /**
         * Month is 1-based; a value outside 1..12 returns 0. Leap years follow the Gregorian rule,
         * so 2000 gives 29 and 1900 gives 28.
         */
        fun getMonthOfDay(year: Int, month: Int): Int {
            var day = 0
            when (month) {
                1, 3, 5, 7, 8, 10, 12 -> day = 31
                4, 6, 9, 11 -> day = 30
                2 -> day = if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 29 else 28
            }
            return day
        }

        fun getDayText(nowTime: Long): Int {
            val ca = GregorianCalendar()
            ca.time = Date(nowTime)
            return ca[Calendar.DAY_OF_MONTH]
        }

        @SuppressLint("SimpleDateFormat")
        fun getTimeHHMMSS(nowTime: Long): String {
            return getTimeFormat(nowTime,"HH:mm:ss")
        }

        @SuppressLint("SimpleDateFormat")
        fun getTodayTimeLength13(): Long {
            return getTimeLength13(System.currentTimeMillis())
        }

        @SuppressLint("SimpleDateFormat")
        fun getTimeLength13(time: Long): Long {
            // 对日期进行格式化
            val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val time13 = if (time.toString().length > 10) {
                time
            } else {
                time * 1000
            }
            // Format then parse drops the time of day: 2024-03-05 14:30 becomes 2024-03-05 00:00
            // local.
            val date = sdf.parse(sdf.format(time13))
            val calendar = Calendar.getInstance()
            calendar.time = date
            return calendar.timeInMillis
        }

        fun timeToTimeDiffDayExact(time1 : Long, time2 : Long) : Long{
            // Elapsed whole days, truncated: 1.5 days apart gives 1, regardless of which argument
            // is later.
            return abs(getTimeLength10(time1) - getTimeLength10(time2)) / oneDaySecond()
        }

        fun getCurrentTimeMonth(): Int {
            return getTimeMonth(System.currentTimeMillis())
        }

        fun getTimeMonth(nowTime: Long): Int {
            val ca = GregorianCalendar()
            ca.time = Date(nowTime)
            return ca[Calendar.MONTH] + 1
        }


        fun getTimeYear(nowTime: Long): Int {
            val ca = GregorianCalendar()
            ca.time = Date(nowTime)
            return ca[Calendar.YEAR]
        }

        fun getCurrentTimeYear(): Int {
            return getTimeYear(System.currentTimeMillis())
        }
        /**
         * 时间比较，比较是否为同一天
         */
        fun timeToTimeEqual(time1: Long, time2: Long): Boolean {
            // Same local day exactly when both truncate to the same midnight.
            return getTimeLength10ToZero(time1) == getTimeLength10ToZero(time2)
        }
        /**
         * 将秒数转换为时间xx:xx(分:秒 00:00)
         */
        fun formatSecondToSSMM(milliseconds: Long): String {
            // Input 125 gives the pair 2 and 5, formatted as 02:05.
            var seconds = (milliseconds / 60).toInt()
            val minutes = (milliseconds % 60).toInt()
            return this@Companion.unitFormat(seconds) + ":" + this@Companion.unitFormat(minutes)

        }

        fun formatSecondToHHSSMM(milliseconds: Long): String {
            // Zero and negative inputs both give 00:00:00.
            if (milliseconds <= 0){
                return "00:00:00"
            } else {
                var minute = (milliseconds / 60).toInt()
                if (minute < 60){
                    val seconds = (milliseconds % 60).toInt()
                    return "00:" + this@Companion.unitFormat(minute) + ":" + this@Companion.unitFormat(seconds)
                } else {
                    val hour = minute / 60
                    // Past 99 hours the output is clamped to 99:59:59.
                    if (hour > 99) {
                        return "99:59:59"
                    } else {
                        minute %= 60
                        // Worked example: 3725 gives minute 62, hour 1, minute 2 after the modulo,
                        // second 3725 - 3600 - 120 = 5, so 01:02:05.
                        val second = (milliseconds - hour * 3600 - minute * 60).toInt()
                        return this@Companion.unitFormat(hour) + ":" + this@Companion.unitFormat(minute) + ":" + this@Companion.unitFormat(second)
                    }
                }
            }
        }

        private fun unitFormat(time: Int): String {
            var retStr: String? = null
            // Only 0..9 gets a leading zero; -5 stays -5 and 100 stays 100.
            if (time in 0..9) {
                retStr = "0$time"
            } else {
                retStr = "" + time
            }
            return retStr
        }

        /**
         * 时间比较：t1 不晚于 t2 时返回时间差，否则 showNegative 为 true 时返回带负号的时间差，为 false 时返回 00:00
         */
        fun timeComparisonDiffTime(t1: Long, t2: Long, showNegative : Boolean): String {
            // Example: t1 = 10 and t2 = 135 gives 02:05; swapped, it gives -02:05 with
            // showNegative, or 00:00 without.
            return if (t1 > t2) {
                if (showNegative){
                    "-" + formatSecondToSSMM(t1 - t2)
                } else {
                    "00:00"
                }
            } else formatSecondToSSMM(t2 - t1)
        }

        fun timeToTimeDiffDay(date1: Long, date2: Long): Long {
            // Counts calendar-day boundaries because both sides are first truncated to midnight:
            // 23:00 and 01:00 the next day differ by 1.
            return abs(getTimeLength10ToZero(date1) - getTimeLength10ToZero(date2)) / oneDaySecond()
        }

        fun getTimeStamp(year: Int, month: Int, day: Int): Long {
            val gc = GregorianCalendar()
            // Month is 1-based here; the division by 1000 also drops the current millisecond that
            // set() leaves in the calendar.
            gc.set(year, month - 1, day, 0, 0, 0)
            val time = gc.time
            return time.time / 1000
        }

        @SuppressLint("SimpleDateFormat")
        fun getDateTime(number: Long): String {
            val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return dateTimeFormat.format(number)
        }


        fun getVideoTime(
            time: Long,
            nowTime: Long,
            totalTime: Long,
            zoomTag: Int
        ): Long {
            var time = time
            // Only values from 1 ms up to just under 48 hours are adjusted; anything else is
            // returned unchanged.
            if (1L <= time && MAX_VIDEO_PTS_TIME > time) {
                if (zoomTag > 1) {
                    // With zoom, the value is scaled by zoomTag and shifted by totalTime instead
                    // of being anchored to a day.
                    time = time * zoomTag
                    time += totalTime
                } else {
                    /* 加上时区偏移，超过一天则减去一天 */
                    time += deviceZone
                    // Wraps into one day: 20 h plus an 8 h offset is 28 h, which becomes 4 h, then
                    // midnight of nowTime's day is added.
                    if (time >= getDayTime()) {
                        time -= getDayTime()
                    }
                    time += getTimeLength13(nowTime)
                }
            }
            return time
        }

        /* 获取当天零点的毫秒时间 */
        fun getTodayStart(date: Long): Long {
            val parmDate = Date(date)
            val calendar = Calendar.getInstance()
            calendar.time = parmDate
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            return calendar.timeInMillis
        }

        fun getTodayEnd(date: Long): Long {
            // Midnight plus 86,400,000 minus 1000 ms is 23:59:59 of the same day.
            return getTodayStart(date) + getDayTime() - 1000
        }

        /**
         * 减去时区偏移，转换为 UTC 时间（ms）
         *
         * @param cloudTime  录像时间
         */
        fun timeToTimeZoneMinus(cloudTime: Long): Long {

            /*保证13位*/
            var cloudTime = cloudTime
            val deviceZone: Int
            // Fewer than 13 digits is taken as seconds: 1,700,000,000 becomes 1,700,000,000,000
            // before the offset is subtracted; both branches read the same raw offset.
            if (cloudTime.toString().length < 13) {
                cloudTime *= 1000L
                deviceZone = TimeZone.getDefault().rawOffset
            } else {
                deviceZone = TimeZone.getDefault().rawOffset
            }


            return cloudTime - deviceZone
        }
        /**
         * 加上时区偏移（ms）
         *
         * @param cloudTime      录像时间
         */
        fun timeToTimeZonePlus(cloudTime: Long): Long {

            /*     保证13位*/
            var cloudTime = cloudTime
            val deviceZone: Int
            // Same seconds-to-milliseconds rule as timeToTimeZoneMinus, with the raw offset then
            // added.
            if (cloudTime.toString().length < 13) {
                cloudTime *= 1000L
                deviceZone = TimeZone.getDefault().rawOffset
            } else {
                deviceZone = TimeZone.getDefault().rawOffset
            }
            return cloudTime + deviceZone
        }
    }
}
