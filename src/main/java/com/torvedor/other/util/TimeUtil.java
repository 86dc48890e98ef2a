/*
 * Converts between timestamps, formatted date strings and relative Chinese labels such as 3天前.
 * Each formatting method builds its own SimpleDateFormat, which uses the device's default time
 * zone. Methods taking a long expect seconds, except getTime(Long), which takes milliseconds.
 */
package com.torvedor.other.util;

import android.annotation.SuppressLint;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {
    /**
     * long类型时间戳转换成相对时间描述（如"3天前"）
     * <p>
     * 说明：输入的timeStamp为秒单位
     *
     * @param timeStamp 秒级时间戳
     * @return String类型
     */

    public static String converTime(long timeStamp) {
        long currentSeconds = System.currentTimeMillis() / 1000;
        // The thresholds use a strict >, so a gap of exactly 86400 s falls to the hour branch and
        // gives 24小时前. Integer division truncates, so 90000 s gives 1天前, and a future timestamp
        // gives a negative gap and 刚刚.
        long timeGap = currentSeconds - timeStamp;//与现在时间相差秒数
        String timeStr = null;
        if (timeGap > 24 * 60 * 60) {//1天以上
            timeStr = timeGap / (24 * 60 * 60) + "天前";
        } else if (timeGap > 60 * 60) {//1小时-24小时
            timeStr = timeGap / (60 * 60) + "小时前";
        } else if (timeGap > 60) {//1分钟-60分钟
            timeStr = timeGap / 60 + "分钟前";
        } else {//1分钟以内
            timeStr = "刚刚";
        }
        return timeStr;
    }

    /**
     * 获取标准时间
     *
     * @param timeStamp 秒级时间戳
     * @return 格式为"MM月dd日 HH:mm"的时间
     */
    public static String getStandardTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        // Seconds are scaled to the milliseconds that Date expects.
        Date d = new Date(timeStamp * 1000);
        sdf.format(d);
        return sdf.format(d);
    }

    public static String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date d = new Date();
        sdf.format(d);
        return sdf.format(d);
    }

    /**
     * 将"yyyy-[m]m-[d]d hh:mm:ss[.f...]"格式的字符串解析为Timestamp后返回其字符串形式，
     * 解析失败时返回null
     *
     * @param s
     * @return
     */
    public static String String2TimeStamp(String s) {
        new Timestamp(System.currentTimeMillis());
        String tsStr = null;
        try {
            // valueOf accepts a one-digit month and day, and toString pads them and adds at least
            // one fraction digit, so month 1, day 5 and 08:00:00 come back as 01, 05 and
            // 08:00:00.0; malformed or null input throws IllegalArgumentException, which is caught
            // here and turned into null.
            tsStr = Timestamp.valueOf(s).toString();
        } catch (Exception e) {
            e.printStackTrace();
            tsStr = null;
        }
        return tsStr;
    }

    public static String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        return time;
    }

    /**
     * Takes milliseconds, unlike the second-based converTime and getStandardTime.
     */
    public static String getTime(Long times) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date(times));
        return time;
    }

    public static Long getTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long t = 0L;
        try {
            // The result is epoch milliseconds, and an unparseable string yields 0.
            t = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            t = 0L;
        }
        return t;
    }

}
