/*
 * Converts millisecond timestamps to date text and back using SimpleDateFormat in the default
 * locale and time zone, and formats countdowns and relative times. A new formatter is built on
 * each call, so no instance is shared between threads. Parsing failures return an empty string
 * instead of throwing.
 */
package com.jalvavik.bdsh.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒）与日期文字的互相转换
 */
public class DateTimeUtils {

    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_DATE_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String PATTERN_HOUR_MINUTE = "HH:mm";

    private static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * "yyyy-MM-dd" 转毫秒时间戳，解析失败返回 ""
     */
    private static String parseDate(String date) {
        try {
            // The result is midnight of that day in the device's default time zone, so the same
            // text gives different values on devices in different zones.
            return String.valueOf(new SimpleDateFormat(PATTERN_DATE, Locale.getDefault()).parse(date).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 当前时间戳（毫秒）
     */
    public static String timeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurDate() {
        return format(System.currentTimeMillis(), PATTERN_DATE);
    }

    /**
     * 时间戳转 yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date(long timeMillis) {
        return format(timeMillis, PATTERN_DATE_TIME);
    }

    /**
     * 时间戳转 yyyy-MM-dd
     */
    public static String timeStamp3Date(long timeMillis) {
        return format(timeMillis, PATTERN_DATE);
    }

    /**
     * 时间戳转 yyyy-MM-dd（带年份的日期，活动起止日期用）
     */
    public static String timeStampYear3Date(long timeMillis) {
        // Produces exactly the same text as timeStamp3Date.
        return format(timeMillis, PATTERN_DATE);
    }

    /**
     * 时间戳转 HH:mm
     */
    public static String timeStamp4Date(long timeMillis) {
        return format(timeMillis, PATTERN_HOUR_MINUTE);
    }

    /**
     * 时间戳转 yyyy-MM-dd HH:mm（自取/送达时间）
     */
    public static String getLongToDateTime(long timeMillis) {
        return format(timeMillis, PATTERN_DATE_MINUTE);
    }

    /**
     * yyyy-MM-dd 转毫秒时间戳，失败返回 ""
     */
    public static String date_TimeStamp(String date) {
        return parseDate(date);
    }

    /**
     * yyyy-MM-dd 转毫秒时间戳，失败返回 ""
     */
    public static String date3TimeStamp(String date) {
        return parseDate(date);
    }

    /**
     * 秒数转倒计时文字：不足一小时 mm:ss，否则 HH:mm:ss
     */
    public static String secToHourMinute(int seconds) {
        // For example, 3725 seconds gives hour 1, minute 2 and second 5, shown as 01:02:05, while
        // 125 seconds gives 02:05.
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }

    /**
     * 友好时间：一天内显示“x分钟前”之类的相对时间，更早的显示日期时间
     */
    public static String getFriendlyTimestamp(Context context, long timeMillis) {
        long now = System.currentTimeMillis();
        // Relative text is used only for times up to one day in the past; future timestamps and
        // older ones fall through to an absolute date with year and time.
        if (now - timeMillis < DateUtils.DAY_IN_MILLIS && timeMillis <= now) {
            // MINUTE_IN_MILLIS is the smallest unit, so spans under a minute are reported in
            // minutes rather than seconds.
            return DateUtils.getRelativeTimeSpanString(timeMillis, now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return DateUtils.formatDateTime(context, timeMillis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }
}
