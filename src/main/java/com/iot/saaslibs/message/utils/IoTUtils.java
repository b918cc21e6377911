/*
 * Static helpers for bit tests, JSON output, UTC time formatting, rounding of the device time
 * zone, size and calendar arithmetic, hex parsing and version comparison. The only state kept
 * between calls is gson, which is created on first use. uuid2Did builds on hexString2Long, which
 * in turn relies on char2Int for each hex digit.
 */
package com.iot.saaslibs.message.utils;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class IoTUtils {

    /**
     * Created by entity2Json on its first call and reused by every later call.
     */
    private static Gson gson;

    /**
     * 获取按位数据
     * @param bitSet 按位
     * @param posi 哪一位
     * @return
     */
    public static boolean getBit(int bitSet, int posi) {
        // Tests bit posi, counting from 0; for example, getBit(5, 2) computes 101b & 100b = 4,
        // which is nonzero, so it returns true.
        int i = bitSet & (1 << posi);
        return i == 0 ? false : true;
    }

    /**
     * 将实体类转换为json字符串
     * @param obj
     * @return
     */
    public static String entity2Json(Object obj){
        if (gson == null){
            gson = new Gson();
        }
        // The check comes after gson is created, so a null argument still initializes gson before
        // the exception is thrown.
        if (obj == null){
            throw new NullPointerException("Please init obj first");
        }
        return gson.toJson(obj);
    }

    /**
     * 格式化时间戳
     * @param timeStamp 时间戳（给定0时区时间）
     * @return
     */
    public static String dateFormatUTC(long timeStamp) {
        // The pattern has no year; a timestamp of 0 formats as 01-01 00:00:00 because the zone is
        // forced to UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(timeStamp));
    }
    /**
     * 获取手機时区距离0时区的小时数
     * 只列出最常见的时区
     * @return
     */
    public static double getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // The raw offset is converted from milliseconds to hours and ignores daylight saving. Each
        // branch rounds up to the next listed zone, so +5.75 gives 6 and -9.5 gives -9. Offsets
        // above 12 match no branch and are returned unchanged.
        double offsetHours = tz.getRawOffset() / 3600000.0;
        double timeZoneHour = offsetHours;
        if (offsetHours <= -11) {
            timeZoneHour = -11;
        } else if (offsetHours > -11 && offsetHours <= -10) {
            timeZoneHour = -10;
        } else if (offsetHours > -10 && offsetHours <= -9) {
            timeZoneHour = -9;
        } else if (offsetHours > -9 && offsetHours <= -8) {
            timeZoneHour = -8;
        } else if (offsetHours > -8 && offsetHours <= -7) {
            timeZoneHour = -7;
        } else if (offsetHours > -7 && offsetHours <= -6) {
            timeZoneHour = -6;
        } else if (offsetHours > -6 && offsetHours <= -5) {
            timeZoneHour = -5;
        } else if (offsetHours > -5 && offsetHours <= -4) {
            timeZoneHour = -4;
        } else if (offsetHours > -4 && offsetHours <= -3.5) {
            timeZoneHour = -3.5;
        } else if (offsetHours > -3.5 && offsetHours <= -3) {
            timeZoneHour = -3;
        } else if (offsetHours > -3 && offsetHours <= -2) {
            timeZoneHour = -2;
        } else if (offsetHours > -2 && offsetHours <= -1) {
            timeZoneHour = -1;
        } else if (offsetHours > -1 && offsetHours <= 0) {
            timeZoneHour = 0;
        } else if (offsetHours > 0 && offsetHours <= 1) {
            timeZoneHour = 1;
        } else if (offsetHours > 1 && offsetHours <= 2) {
            timeZoneHour = 2;
        } else if (offsetHours > 2 && offsetHours <= 3) {
            timeZoneHour = 3;
        } else if (offsetHours > 3 && offsetHours <= 3.5) {
            timeZoneHour = 3.5;
        } else if (offsetHours > 3.5 && offsetHours <= 4) {
            timeZoneHour = 4;
        } else if (offsetHours > 4 && offsetHours <= 4.5) {
            timeZoneHour = 4.5;
        } else if (offsetHours > 4.5 && offsetHours <= 5) {
            timeZoneHour = 5;
        } else if (offsetHours > 5 && offsetHours <= 5.5) {
            timeZoneHour = 5.5;
        } else if (offsetHours > 5.5 && offsetHours <= 6) {
            timeZoneHour = 6;
        } else if (offsetHours > 6 && offsetHours <= 6.5) {
            timeZoneHour = 6.5;
        } else if (offsetHours > 6.5 && offsetHours <= 7) {
            timeZoneHour = 7;
        } else if (offsetHours > 7 && offsetHours <= 8) {
            timeZoneHour = 8;
        } else if (offsetHours > 8 && offsetHours <= 9) {
            timeZoneHour = 9;
        } else if (offsetHours > 9 && offsetHours <= 9.5) {
            timeZoneHour = 9.5;
        } else if (offsetHours > 9.5 && offsetHours <= 10) {
            timeZoneHour = 10;
        } else if (offsetHours > 10 && offsetHours <= 11) {
            timeZoneHour = 11;
        } else if (offsetHours > 11 && offsetHours <= 12) {
            timeZoneHour = 12;
        }
        return timeZoneHour;
    }


    public static String getTime(int value) {
        // Pads 0 to 9 to two digits, so 7 becomes "07" and 12 stays "12".
        return (value<10?"0"+value:""+value);

    }

    public static int kb2MbInt(int kb){
        // Integer division truncates, so 1500 KB gives 1.
        return kb / 1024;
    }

    public static double kb2MbDouble(int kb){
        // Rounds to two decimals half-up, so 1500 KB gives 1.46.
        BigDecimal size = (new BigDecimal(kb)).divide(new BigDecimal(1024), 2, BigDecimal.ROUND_HALF_UP);
        return size.doubleValue();
    }

    /**
     * 获取某个月份的最大天数
     *
     * @param year
     * @param month
     * @return
     */
    public static int getMaxDayOfMonth(int year, int month){
        // The month argument is 1-based and is converted to Calendar's 0-based month. The day is
        // set to 1 so that rolling back one day wraps to the month's last day without changing the
        // month, which gives 29 for a leap-year February.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month-1);
        cal.set(Calendar.DATE, 1);
        cal.roll(Calendar.DATE, -1);
        return cal.get(Calendar.DATE);
    }

    public static int char2Int(char ch) {
        // Digits map to 0 to 9 and letters of either case map to 10 to 35, so 'f' or 'F' gives 15.
        // Any other character gives 0.
        if (ch >= '0' && ch <= '9') {
            return ch - '0';
        }
        if (ch >= 'a' && ch <= 'z') {
            return (ch - 'a') + 10;
        }
        if (ch >= 'A' && ch <= 'Z') {
            return (ch - 'A') + 10;
        }
        return 0;
    }

    /**
     * 字符串转换为Long数字
     *
     * @param str
     * @return
     */
    public static long hexString2Long (String str){

        // Each pair of characters forms one byte, and the first pair is the least significant, so
        // "0102" gives 0x0201 = 513. An odd length throws StringIndexOutOfBoundsException on the
        // last pair, and a null argument throws NullPointerException.
        int len = str.length();
        long value = 0;
        for (int i=0; i<len; i+=2){
            int byteValue = ((char2Int(str.charAt(i)) << 4) | char2Int(str.charAt(i+1)));
            value += ((long) byteValue) << (8 * (i/2));
        }
        return value;
    }

    /**
     * uuid转did
     * @param vUuid
     * @return
     */
    public static String uuid2Did(String vUuid){

        // Returns null for a null argument, or for fewer than 16 characters once dashes are
        // removed. Otherwise the first 16 hex characters become 8 little-endian bytes, printed as
        // a signed decimal; the value is negative when the last pair is 80 or higher.
        String did = null;
        if (vUuid == null){
            return did;
        }
        // 去掉"-"后取前16位十六进制字符转换成did
        vUuid = vUuid.replace("-", "");
        if (vUuid.length() < 16){
            return did;
        }
        String highStr = vUuid.substring(0,16);
        long value = hexString2Long(highStr);

        did = String.valueOf(value);
        return did;
    }

    /**
     * 比较app版本大小
     *
     * @param newVersion 新版本
     * @param oldVersion 旧版本
     * @return
     */
    public static boolean compareVersion(String newVersion, String oldVersion) {

        // Returns true only when newVersion is strictly lower than oldVersion, so "1.2.3" against
        // "1.3.0" is true and equal versions give false. A null argument throws
        // NullPointerException, and a non-numeric part throws NumberFormatException.
        String[] newVersionArray = newVersion.split("\\.");
        String[] oldVersionArray = oldVersion.split("\\.");
        boolean ret = false;
        // Both versions must split into exactly three dot-separated parts; otherwise the result is
        // false.
        if (newVersionArray.length != 3 || oldVersionArray.length != 3) {
            return ret;
        }
        // 1、先比较大版本号
        // 2、大版本号相同，比较小版本号
        // 3、小版本号相同，比较补丁版本号
        if (Integer.parseInt(newVersionArray[0].trim()) == Integer.parseInt(oldVersionArray[0].trim())) {
            if (Integer.parseInt(newVersionArray[1].trim()) == Integer.parseInt(oldVersionArray[1].trim())) {
                // Equal patch numbers leave ret false.
                if (Integer.parseInt(newVersionArray[2].trim()) < Integer.parseInt(oldVersionArray[2].trim())) {
                    ret = true;
                }
            } else if (Integer.parseInt(newVersionArray[1].trim()) <= Integer.parseInt(oldVersionArray[1].trim())) {
                // The minor numbers differ at this point, so <= here means newVersion's minor is
                // lower.
                ret = true;
            }
        } else if (Integer.parseInt(newVersionArray[0].trim()) <= Integer.parseInt(oldVersionArray[0].trim())) {
            // The major numbers differ at this point, so <= here means newVersion's major is
            // lower.
            ret = true;
        }
        return ret;
    }

}
