/*
 * Stateless date helpers built on SimpleDateFormat and Calendar in the default time zone. Most
 * timestamps here are seconds since the epoch and are converted by 1000 at the Date boundary,
 * while format(long) and getTodayMillis work in milliseconds. Day-bound helpers set a Calendar's
 * time fields to the first or last instant of a day, and the timestamp checks compare against
 * getTodayTimeStampStart. Each call creates its own formatter, so no formatter is shared between
 * threads.
 */
package com.cynoto.support.uitl;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    
    public static String format(DateFormatEum formatEum, Date date) {
        // The pattern comes from DateFormatEum; the formatter uses the default locale and time
        // zone.
        DateFormat df = new SimpleDateFormat(formatEum.getValue());
        return df.format(date);
    }
    
    public static String format(String formatEum, Date date) {
        DateFormat df = new SimpleDateFormat(formatEum);
        return df.format(date);
    }

    /**
     * time is in milliseconds, unlike the second-based helpers below.
     */
    public static String format(long time) {
        Date date = new Date(time);
        return format(DateFormatEum.NORMAL, date);
    }

    public static long getDaysFromToday(long timeStamp) {
        long todayStamp = System.currentTimeMillis() / 1000L;
        // timeStamp is in seconds. The result counts whole elapsed days, truncated toward zero:
        // 129,600 s ago gives 1, and a future time gives zero or a negative count.
        return (todayStamp - timeStamp) / 60 / 60 / 24;
    }
    
    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getNowTime() {
        return format(DateFormatEum.SS, new Date());
    }
    
    /**
     * 当前日期 yyyy-MM-dd
     * @return
     */
    public static String getToday_yyyyMMdd() {
        return format(DateFormatEum.DD2, new Date());
    }

    /**
     * 昨天的日期 yyMMdd
     *
     * @return
     */
    public static String getYesterday_yyMMdd() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so the 1st of March becomes the last day of
        // February.
        cal.add(Calendar.DATE, -1);
        return format(DateFormatEum.DD2, cal.getTime());
    }

    /**
     * 前天的日期 yyMMdd
     *
     * @return
     */
    public static String getTheDayBeforeYesterday_yyMMdd() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -2);
        return format(DateFormatEum.DD2, cal.getTime());
    }

    /**
     * 将秒时间转换为时间
     *
     * @param secondTime 秒时间
     * @return 时间格式
     */
    public static String format(long secondTime, String style) {
        // Zero is taken as "no time" and yields an empty string rather than the epoch.
        if (secondTime == 0) {
            return "";
        }
        Date date = new Date(secondTime * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(style);
        return sdf.format(date);
    }
    
    /**
     * 将秒时间转换为时间
     *
     * @param secondTime 秒时间
     * @return HH:mm 格式
     */
    public static String formatSecondTime2HHmm(long secondTime) {
        // -1 is treated like 0: no time, so an empty string.
        if (secondTime == 0 || secondTime == -1) {
            return "";
        }
        return format(secondTime, DateFormatEum.HHMM.getValue());
    }
    
    /**
     * 当前日期 HH:mm
     *
     */
    public static String getNowHHmm() {
        SimpleDateFormat formatter = new SimpleDateFormat(DateFormatEum.HHMM.getValue());
        Date nowDate = new Date();
        return formatter.format(nowDate);
    }
    
    /**
     * 检测是否为当天
     *
     * @param date_yyyyMMdd 是否为当前日期
     */
    public static boolean checkIsToday(String date_yyyyMMdd) {
        String today = getToday_yyyyMMdd();
        // This is a plain string comparison, so the argument must use the same DD2 pattern as
        // getToday_yyyyMMdd.
        return today.equals(date_yyyyMMdd);
    }
    
    public static long getTodayMillis() {
        // Returns milliseconds at local midnight today. Locale.CHINA only affects calendar rules
        // such as the first day of the week; the time zone stays the default.
        Calendar calendar  = Calendar.getInstance(Locale.CHINA);
        calendar.set(Calendar.HOUR_OF_DAY, 0);//时
        calendar.set(Calendar.SECOND, 0);//秒
        calendar.set(Calendar.MINUTE, 0);//分
        calendar.set(Calendar.MILLISECOND, 0);//毫秒
        return calendar.getTimeInMillis();
    }
    
    /**
     * 从秒到时间转换
     */
    @Deprecated
    public static String formatTimeFromTimeStamp(long timeStamp) {
        return format(DateFormatEum.HHMM, new Date(timeStamp * 1000));
    }

    /**
     * 将时间戳转时间（HH:mm）
     *
     * @param timeStamp
     * @return
     */
    public static String formatTimeFromTimeStamp2HHmm(long timeStamp) {
        return format(DateFormatEum.HHMM, new Date(timeStamp * 1000));
    }
    
    public static String formatTimeMDHHMMFromTimeStamp(long timeStamp) {
        return format(DateFormatEum.MDHHMM, new Date(timeStamp * 1000));
    }

    /**
     * 从秒到时间转换
     */
    public static String formatTimeFromTimeStamp2Md(String formatMd, long timeStamp) {
        return format(formatMd, new Date(timeStamp * 1000));
    }

    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000L;
    }
    
    public static boolean isTodayTimeStampStart(long timeStamp) {
        long todayTimeStampStart = getTodayTimeStampStart();
        // True only strictly after midnight and less than 59 s past it: midnight + 30 s gives
        // true, while midnight itself or midnight + 59 s gives false.
        return timeStamp > todayTimeStampStart && ((timeStamp - todayTimeStampStart) < 59);
    }

    public static boolean isBeforeTodayTimeStampStart(long timeStamp) {
        long todayTimeStampStart = getTodayTimeStampStart();
        return timeStamp < todayTimeStampStart;
    }
    
    public static boolean isOnlineTodayTimeStamp(long timeStamp) {
        // 0 and -1 count as today whatever the date; any other value counts if it is at or after
        // today's midnight, future times included.
        return (timeStamp == 0L || timeStamp == -1L) || timeStamp >= getTodayTimeStampStart();
    }
    
    public static boolean isOfflineTodayTimeStamp(long timeStamp) {
        // Same bound without the 0 and -1 exception, so 0 gives false.
        return timeStamp >= getTodayTimeStampStart();
    }

    public static long getTheDayTimeStampStart(String dateIndex) {
        SimpleDateFormat sdf = new SimpleDateFormat(DateFormatEum.DD2.getValue());
        long timeStamp = 0L;
        try {
            // dateIndex must follow the DD2 pattern.
            Date date = sdf.parse(dateIndex);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);//时
            calendar.set(Calendar.MINUTE, 0);//分
            calendar.set(Calendar.SECOND, 0);//秒
            calendar.set(Calendar.MILLISECOND, 0);//毫秒
            timeStamp = calendar.getTime().getTime() / 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable string falls back to the start of today.
            timeStamp = getTodayTimeStampStart();
        }
        return timeStamp;
    }

    public static long getTheDayTimeStampEnd(String dateIndex) {
        SimpleDateFormat sdf = new SimpleDateFormat(DateFormatEum.DD2.getValue());
        long timeStamp = 0L;
        try {
            Date date = sdf.parse(dateIndex);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // After dividing by 1000, 23:59:59.999 truncates to the second 23:59:59.
            calendar.set(Calendar.HOUR_OF_DAY, 23);//时
            calendar.set(Calendar.MINUTE, 59);//分
            calendar.set(Calendar.SECOND, 59);//秒
            calendar.set(Calendar.MILLISECOND, 999);//毫秒
            timeStamp = calendar.getTime().getTime() / 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the result is today's start, the same fallback as
            // getTheDayTimeStampStart.
            timeStamp = getTodayTimeStampStart();
        }
        return timeStamp;
    }
    /**
     * 返回当天的数秒级时间戳开始
     *
     * @return
     */
    private static long getTodayTimeStampStart() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);//时
        todayStart.set(Calendar.MINUTE, 0);//分
        todayStart.set(Calendar.SECOND, 0);//秒
        todayStart.set(Calendar.MILLISECOND, 0);//毫秒
        // Seconds since the epoch at local midnight today, the reference point for the timestamp
        // checks above.
        return todayStart.getTime().getTime() / 1000L;
    }
    
    /**
     * 返回当天的数秒级时间戳结束
     * 
     * @return
     */
    public static long getTodayTimeStampEnd() {
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.HOUR_OF_DAY, 23); // Calendar.HOUR 12小时制
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        // The 999 ms are lost in the division, so the result is the second 23:59:59 today.
        return todayEnd.getTime().getTime() / 1000L;
    }
    
}
