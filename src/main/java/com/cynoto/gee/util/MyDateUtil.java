/*
 * Turns timestamps, HH:mm strings and yyyyMMdd date keys into localized display text for device
 * connection lists, message times and uptime, using string resources from the passed Context and
 * the helpers in DateUtil. Timestamps of 0 or -1 are treated throughout as not set and are
 * replaced by the current time or a day boundary. getMd turns a list date key into its month/day
 * text, and the link-time and duration methods compare formatted timestamps with that text to
 * decide which dates to blank or clamp. All methods are static and keep no state beyond the
 * constants.
 */
package com.cynoto.gee.util;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnTimeDuration;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.DateFormatEum;
import com.cynoto.support.uitl.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyDateUtil {

    /**
     * Millisecond spans used by createMsgTimeStyle: ONEDAY is 86,400,000, TWODAY is 172,800,000,
     * and ONEWEEK covers six days, 518,400,000.
     */
    public final static long ONEDAY = 24 * 3600 * 1000;
    public final static long TWODAY = 48 * 3600 * 1000;
    public final static long ONEWEEK = 6 * 24 * 3600 * 1000;


    /**
     * 计算连接时长：
     * 时间格式为： HH:mm
     *
     * @param context
     * @param time1
     * @param time2
     * @return
     */
    public static String getDeviceTimeA2TimeB(Context context, String time1, String time2) {
        // Stays empty when either input is empty or fails to parse, so callers get "" rather than
        // null.
        String deviceTime1A2TimeB = "";
        if (!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                Date d1 = sdf.parse(time1);
                Date d2 = sdf.parse(time2);
                // Integer division truncates toward zero: "08:00" to "10:30" is 150 minutes, which
                // gives 2 hours and drops the 30 minutes.
                long diffHour = (d2.getTime() - d1.getTime()) / (60 * 60 * 1000);//小时差
                // The minute branch runs only when the gap is under one hour either way; "10:00"
                // to "10:45" gives 0 hours and then 45 minutes.
                if (diffHour != 0) {
                    deviceTime1A2TimeB = diffHour + context.getString(R.string.date_hour);
                } else {
                    long diffMin = (d2.getTime() - d1.getTime()) / (1000 * 60);//分钟差
                    // A reversed pair less than an hour apart gives negative minutes, which are
                    // clamped to 0 here; a reversed pair an hour or more apart keeps its negative
                    // hour count from the branch above.
                    if (diffMin < 0) {
                        diffMin = 0;
                    }
                    deviceTime1A2TimeB = diffMin + context.getString(R.string.date_minute);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return deviceTime1A2TimeB;
    }

    /**
     * 获取设备的连接时间描述
     * @param context
     * @param sourceTimeStamp
     * @return
     */
    public static String getHomeDeviceLinkTimeDescNew(Context context, long sourceTimeStamp){
        // Stays null when the path below finds more than 24 whole hours, and that null is returned
        // as is.
        String timeDesc = null;
        long currentTimeStamp, interval, intervalHour, intervalMinute;
        // 0 and -1 both mean no timestamp was recorded.
        if(sourceTimeStamp == 0 || sourceTimeStamp == -1){
            timeDesc = context.getString(R.string.date_just_now);
            LogUtil.logNormalError("==getHomeDeviceLinkTimeDescNew===1");
        }else{
            // A timestamp before today's midnight is shown as a day count when DateUtil reports a
            // non-zero number of days; a zero count falls through to the checks below.
            if (DateUtil.isBeforeTodayTimeStampStart(sourceTimeStamp)) {//当天0点之前
                //n天前
                long nDaysFt = DateUtil.getDaysFromToday(sourceTimeStamp);
                if (nDaysFt != 0) {
                    LogUtil.logNormalError("==getHomeDeviceLinkTimeDescNew===2.1");
                    timeDesc = String.format(context.getString(R.string.date_n_day_ago), nDaysFt);
                    LogUtil.logNormalError("==getHomeDeviceLinkTimeDescNew===2.2");
                }
            }
            if (timeDesc == null) {
                // A timestamp exactly at today's midnight gets the early-morning label instead of
                // an elapsed time.
                if (DateUtil.isTodayTimeStampStart(sourceTimeStamp)) {//今天0点
                    timeDesc = context.getString(R.string.date_early_morning);
                    LogUtil.logNormalError("==getHomeDeviceLinkTimeDescNew===3");
                } else {
                    currentTimeStamp = DateUtil.getCurrentTimeStamp();
                    interval = currentTimeStamp - sourceTimeStamp;
                    LogUtil.logNormalError("==getHomeDeviceLinkTimeDescNew===currentTimeStamp=" + currentTimeStamp);
                    LogUtil.logNormalError("==getHomeDeviceLinkTimeDescNew===sourceTimeStamp=" + sourceTimeStamp);
                    LogUtil.logNormalError("==getHomeDeviceLinkTimeDescNew===interval=" + interval);
                    // A source time at or after the current time is shown as just now.
                    if (interval <= 0) {
                        timeDesc = context.getString(R.string.date_just_now);
                        LogUtil.logNormalError("==getHomeDeviceLinkTimeDescNew===4");
                    } else {
                        // Whole hours are interval / 3600 and minutes are interval / 60: an
                        // interval of 1800 gives 0 hours and 30 minutes ago, 300 gives 5 minutes
                        // and falls under the ten-minute just-now rule, and 7200 gives 2 hours
                        // ago.
                        intervalHour = interval / 3600;
                        if (intervalHour == 0) {
                            intervalMinute = interval / 60;
                            if (intervalMinute < 10 || intervalMinute >= 60) { //少于10分钟按“刚刚”处理
                                timeDesc = context.getString(R.string.date_just_now);
                                LogUtil.logNormalError("==getHomeDeviceLinkTimeDescNew===6");
                            } else {
                                timeDesc = String.format(context.getString(R.string.date_n_minute_ago), intervalMinute);
                                LogUtil.logNormalError("==getHomeDeviceLinkTimeDescNew===5");
                            }
                        } else if (intervalHour >= 1 && intervalHour <= 24) {
                            timeDesc = String.format(context.getString(R.string.date_n_hour_ago), intervalHour);
                            LogUtil.logNormalError("==getHomeDeviceLinkTimeDescNew===7");
                        }
                        LogUtil.logNormalError("==getHomeDeviceLinkTimeDescNew===8");
                    }
                }
            }
        }
        return timeDesc;
    }

    /**
     * 获取设备连接日期与时间的描述
     *
     * @param context
     * @param isAll               是否获取所有数据，包括已经置空的字段
     * @param isOnline
     * @param dateIndex           设备在线/离线时间列表所在的日期，格式为：yyyyMMdd
     * @param onlineTimeStamp
     * @param goOfflineTimeStamp
     * @return
     */
    @Deprecated
    public static DeviceLinkTime getDeviceLinkTime(Context context, boolean isAll, boolean isOnline
            , String dateIndex, long onlineTimeStamp, long goOfflineTimeStamp) {
        String onlineDateDesc = null;
        String onlineTimeDesc = null;
        String goOfflineDateDesc = null;
        String goOfflineTimeDesc = null;
        String patternMd = context.getString(R.string.date_format_pattern_Md);
        // True when the list's date key equals today's key; it decides whether a missing offline
        // time means the device is still connected now.
        boolean isTodayDateIndex = DateUtil.getToday_yyyyMMdd().equals(dateIndex);
        //设备在线/离线时间列表所在日期的月日描述
        String dateIndexDesc = getMd(context, dateIndex);
        // When DateUtil counts the online timestamp as today, both date texts are blanked and only
        // HH:mm times are shown; otherwise dates are formatted and then matched against the list
        // date below.
        if (DateUtil.isOnlineTodayTimeStamp(onlineTimeStamp)) {
            //上线时间
            //在当日，获取今日的连接时间

            //先将日期描述置空
            onlineDateDesc = "";
            goOfflineDateDesc = "";
            // An unset online time is shown as the current HH:mm.
            onlineTimeDesc = DateUtil.formatTimeFromTimeStamp2HHmm(
                    onlineTimeStamp == 0 || onlineTimeStamp == -1 ? DateUtil.getCurrentTimeStamp() : onlineTimeStamp);

            // With no offline time the row is still open: an online device shows the online label,
            // an offline one shows the current time.
            if (goOfflineTimeStamp == 0 || goOfflineTimeStamp == -1) {//当goOfflineTimeStamp==null时，并且在当前日期匹配时，先显示当前online
                if (isOnline) {//如果当前在在线
                    goOfflineTimeDesc = context.getString(R.string.conn_device_online);
                } else {
                    goOfflineTimeDesc = DateUtil.formatTimeFromTimeStamp2HHmm(DateUtil.getCurrentTimeStamp());
                }
            } else {
                goOfflineTimeDesc = DateUtil.formatTimeFromTimeStamp2HHmm(goOfflineTimeStamp);
            }
        } else {
            onlineDateDesc = DateUtil.formatTimeFromTimeStamp2Md(patternMd, onlineTimeStamp);
            onlineTimeDesc = DateUtil.formatTimeFromTimeStamp2HHmm(onlineTimeStamp);
            if (goOfflineTimeStamp == 0 || goOfflineTimeStamp == -1) {//当goOfflineTimeStamp==null时，并且在当前日期匹配时，先显示当前online
                if (isTodayDateIndex) {
                    if (isOnline) {//如果当前在在线
                        //在离线日期描述栏不显示任何字符，将离线时间设置为“在线”
                        goOfflineDateDesc = "";
                        goOfflineTimeDesc = context.getString(R.string.conn_device_online);
                    } else {
                        goOfflineTimeDesc = DateUtil.formatTimeFromTimeStamp2HHmm(DateUtil.getCurrentTimeStamp());
                    }
                } else {//否则显示一列表中最后一条记录离线时间置为“当日在线”
                    // An open row on a past list date is given that date and the online-in-the-day
                    // label.
                    goOfflineDateDesc = getMd(context, dateIndex);
                    goOfflineTimeDesc = context.getString(R.string.conn_device_online_in_the_day);
                }
            } else {//否则，取互斥日期值中非互斥日期那个
                goOfflineDateDesc = DateUtil.formatTimeFromTimeStamp2Md(patternMd, goOfflineTimeStamp);
                goOfflineTimeDesc = DateUtil.formatTimeFromTimeStamp2HHmm(goOfflineTimeStamp);
            }
            // Unless isAll is set, a date equal to the list's own date is blanked so a row shows
            // only dates that differ from its section; with isAll both dates are kept.
            if (!isAll) {//当用于获取全部数据时，不对日期排斥
                if (!TextUtils.isEmpty(dateIndexDesc)) {
                    if (dateIndexDesc.equals(onlineDateDesc)) {
                        onlineDateDesc = "";
                    }
                    if (dateIndexDesc.equals(goOfflineDateDesc)) {
                        goOfflineDateDesc = "";
                    }
                }
            }
        }
        DeviceLinkTime linkTime = new DeviceLinkTime();
        linkTime.setOnlineDateDesc(onlineDateDesc).setOnlineTimeDesc(onlineTimeDesc)
                .setOfflineDateDesc(goOfflineDateDesc).setOfflineTimeDesc(goOfflineTimeDesc);
        return linkTime;
    }

    /**
     * 获取设备连接日期与时间的描述
     *
     * @param context               context
     * @param isFromDeviceDetail    是否为设备详情页的一条数据，否则显示设备列表中的某一条数据
     * @param isOnline
     * @param dateIndex             设备在线/离线时间列表所在的日期，格式为：yyyyMMdd，
     * @param onlineTimeStamp
     * @param goOfflineTimeStamp
     * @return
     */
    public static DeviceLinkTime getDeviceLinkTimeRefactor(Context context, boolean isFromDeviceDetail, boolean isOnline
            , String dateIndex, long onlineTimeStamp, long goOfflineTimeStamp) {
        String onlineDateDesc = null;
        String onlineTimeDesc = null;
        String goOfflineDateDesc = null;
        String goOfflineTimeDesc = null;
        String patternMd = context.getString(R.string.date_format_pattern_Md);
        boolean isTodayDateIndex = DateUtil.getToday_yyyyMMdd().equals(dateIndex);
        //设备在线/离线时间列表所在日期的月日描述
        String dateIndexDesc = getMd(context, dateIndex);

        // An unset online time is replaced with now before formatting, so both the M/d and HH:mm
        // texts describe the current moment.
        if (onlineTimeStamp == 0 || onlineTimeStamp == -1) {
            onlineTimeStamp = DateUtil.getCurrentTimeStamp();
        }
        onlineDateDesc = DateUtil.formatTimeFromTimeStamp2Md(patternMd, onlineTimeStamp);
        onlineTimeDesc = DateUtil.formatTimeFromTimeStamp2HHmm(onlineTimeStamp);

        // An unset offline time takes the list date as its date text; if that date is today the
        // current time stands in as the offline moment, otherwise the row shows the
        // online-in-the-day label.
        if (goOfflineTimeStamp == 0 || goOfflineTimeStamp == -1) {
            goOfflineDateDesc = dateIndexDesc;
            if (isTodayDateIndex) {
                // Replacing goOfflineTimeStamp here lets the today check in the detail branch see
                // the current time.
                goOfflineTimeStamp = DateUtil.getCurrentTimeStamp();
                if (isOnline) {//如果当前在在线
                    //将离线时间设置为“在线”
                    goOfflineTimeDesc = context.getString(R.string.conn_device_online);
                } else {
                    goOfflineTimeDesc = DateUtil.formatTimeFromTimeStamp2HHmm(goOfflineTimeStamp);
                }
            } else {//否则显示一列表中最后一条记录离线时间置为“当日在线”
                goOfflineTimeDesc = context.getString(R.string.conn_device_online_in_the_day);
            }
        } else {
            goOfflineDateDesc = DateUtil.formatTimeFromTimeStamp2Md(patternMd, goOfflineTimeStamp);
            goOfflineTimeDesc = DateUtil.formatTimeFromTimeStamp2HHmm(goOfflineTimeStamp);
        }
        // Detail rows blank any date that DateUtil counts as today; list rows instead blank dates
        // that match the section's date text, so a session that starts and ends on the section's
        // day shows only times.
        if (isFromDeviceDetail) {
            if (DateUtil.isOnlineTodayTimeStamp(onlineTimeStamp)) {
                onlineDateDesc = "";
            }
            if (DateUtil.isOfflineTodayTimeStamp(goOfflineTimeStamp)) {
                goOfflineDateDesc = "";
            }
        } else {
            //设备列表中，与列表日期相同的日期不再显示
            if (!TextUtils.isEmpty(dateIndex)) {
                if (dateIndexDesc.equals(onlineDateDesc)) {
                    onlineDateDesc = "";
                }
                if (dateIndexDesc.equals(goOfflineDateDesc)) {
                    goOfflineDateDesc = "";
                }
            }
        }
        DeviceLinkTime linkTime = new DeviceLinkTime();
        linkTime.setOnlineDateDesc(onlineDateDesc).setOnlineTimeDesc(onlineTimeDesc)
                .setOfflineDateDesc(goOfflineDateDesc).setOfflineTimeDesc(goOfflineTimeDesc);
        return linkTime;
    }

    /**
     * 从 timeDurationList 值中获取在线 时长
     *
     * @param context
     * @param dateIndex
     * @param timeDurationList
     * @return 返回单位为min
     */
    public static long getDeviceOnlineTimeLengthFromTimeDuration(Context context, String dateIndex, List<ConnTimeDuration> timeDurationList) {
        // Stays 0 when dateIndex is empty or the list is null or empty.
        long connLength = 0;
        if (!TextUtils.isEmpty(dateIndex)) {
            if (timeDurationList != null && timeDurationList.size() != 0) {
                long onlineTimeLength = 0;
                String patternMd = context.getString(R.string.date_format_pattern_Md);
                //dateIndex 的月日描述
                String dateIndexDesc = getMd(context, dateIndex);
                for (ConnTimeDuration connTimeDuration : timeDurationList) {
                    // Null entries are skipped and add nothing.
                    if (connTimeDuration != null) {
                        long onlineTime = connTimeDuration.getOnlineTime();
                        long offlineTime = connTimeDuration.getOfflineTime();
                        // An unset start counts from now; a start whose M/d text differs from the
                        // list date's is moved to that day's start, so a session begun on an
                        // earlier day counts only from the start of dateIndex.
                        if (onlineTime == 0 || onlineTime == -1) {//如果没有设置值，默认为当前时间
                            onlineTime = DateUtil.getCurrentTimeStamp();
                        } else {
                            String onlineDescMd = DateUtil.formatTimeFromTimeStamp2Md(patternMd, onlineTime);
                            if (!dateIndexDesc.equals(onlineDescMd)) {
                                onlineTime = DateUtil.getTheDayTimeStampStart(dateIndex);
                            }
                        }

                        // An unset end means the session is still open: it runs to now when
                        // dateIndex is today, and to that day's end otherwise.
                        if (offlineTime == 0 || offlineTime == -1) {//如果没有设置值，当天取当前时间，否则取当天结束时间
                            if (DateUtil.checkIsToday(dateIndex)) {
                                offlineTime = DateUtil.getCurrentTimeStamp();
                            } else {
                                offlineTime = DateUtil.getTheDayTimeStampEnd(dateIndex);
                            }
                        }
                        // Each session adds its end minus its possibly moved start.
                        onlineTimeLength += (offlineTime - onlineTime);
                    }
                }
                // The total is divided by 60, raised by one when non-zero, then capped at 1440: a
                // total of 150 gives 2, then 3, while a total under 60 gives 0 and stays 0.
                connLength = onlineTimeLength / 60;
                if (connLength != 0) {//非零时多计一分钟
                    connLength++;
                }
                if (connLength > 24 * 60) {//24小时 = 1440分钟
                    connLength = 24 * 60;
                }
            }
        }
        return connLength;
    }

    /**
     * Today, yesterday and the day before yesterday get word labels by comparing keys from
     * DateUtil; any other date falls back to getMd's month/day text, or "" when it does not parse.
     */
    public static String getDatePrefix(Context context, String date_yyyyMMdd) {
        String week;
        if (DateUtil.getToday_yyyyMMdd().equals(date_yyyyMMdd)) {
            week = context.getString(R.string.date_today);
        } else if (DateUtil.getYesterday_yyMMdd().equals(date_yyyyMMdd)) {
            week = context.getString(R.string.date_yesterday);
        } else if (DateUtil.getTheDayBeforeYesterday_yyMMdd().equals(date_yyyyMMdd)) {
            week = context.getString(R.string.date_the_day_before_yesterday);
        } else {
            week = getMd(context, date_yyyyMMdd);
        }
        return week;
    }

    //yyyyMMdd
    public static String getMd(Context context, String yyyyMMdd) {
        // Returns "" for empty or unparseable input; the key is parsed with the DD2 pattern and
        // reformatted with the localized month/day pattern from resources.
        String Md = "";
        if (!TextUtils.isEmpty(yyyyMMdd)) {

            DateFormat df = new SimpleDateFormat(DateFormatEum.DD2.getValue());
            try {
                Date date = df.parse(yyyyMMdd);
                Md = DateUtil.format(context.getString(R.string.date_format_pattern_Md), date);//M月d日
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return Md;
    }

    /**
     * Splits minutes into hours and remainder: 135 gives 2 hours 15 minutes, 60 gives just 1 hour,
     * 45 gives 45 minutes, and 0 gives 0 minutes.
     */
    public static String formatTimeDuration(Context context, int totalMin) {
        int hpOneH = 60;
        int h = totalMin / hpOneH;
        int min = totalMin % hpOneH;
        return h == 0 ? min + context.getString(R.string.date_minute)
                : min == 0 ? h + context.getString(R.string.date_hour) : (h + context.getString(R.string.date_hour)) + (min + context.getString(R.string.date_minute));
    }

    /**
     * 格式化设备时间
     *
     * @param context
     * @param upSecondTime
     * @return xx分钟、xx小时xx分钟、xxx天xx小时、
     */
    public static String formatDeviceUpTime(Context context, long upSecondTime) {
        // Takes whole days, then hours, then minutes out of the seconds count; 3725 seconds gives
        // 1 hour and 2 minutes.
        String time = "";
        long day = 0;
        long hour = 0;
        long min = 0;
        if (upSecondTime >= 24 * 3600) {
            day = upSecondTime / (24 * 3600);
            upSecondTime = upSecondTime % (24 * 3600);
        }
        if (upSecondTime >= 3600) {
            hour = upSecondTime / 3600;
            upSecondTime = upSecondTime % 3600;
        }
        // A remainder under 60 seconds is shown as 1 minute, so 30 seconds becomes 1 minute and
        // exactly 3600 becomes 1 hour 1 minute.
        if (upSecondTime >= 60) {
            min = upSecondTime / 60;
        } else {
            min = 1;
        }

        // Once there is at least one day, minutes are dropped and only days plus any hours are
        // shown: 90061 seconds gives 1 day 1 hour.
        if (day > 0) {
            time = day + context.getString(R.string.date_day);
            if (hour > 0) {
                time += hour + context.getString(R.string.date_hour);
            }
        } else {
            if (hour > 0) {
                time += hour + context.getString(R.string.date_hour);
            }
            if (min > 0) {
                time += min + context.getString(R.string.date_minute);
            }
        }
        return time;
    }

    /**
     * Keys of the map returned by formatGuestTime.
     */
    public static final String KEY_DAY = "KEY_DAY";
    public static final String KEY_HOUR = "KEY_HOUR";
    public static final String KEY_MINUTE = "KEY_MINUTE";
    public static final String KEY_SECOND = "KEY_SECOND";

    /**
     * 格式化时间
     *
     * @param upSecondTime
     * @return 天、小时、分钟、秒组成的 Map
     */
    public static Map<String, Long> formatGuestTime(long upSecondTime) {
        // Same day, hour and minute split as formatDeviceUpTime, but the remainder is kept as
        // seconds and all four keys are always present, with zero where unused: 93784 seconds
        // gives 1 day, 2 hours, 3 minutes and 4 seconds.
        Map<String, Long> timeMap = new HashMap<String, Long>();
        long day = 0;
        long hour = 0;
        long min = 0;
        long second = 0;
        if (upSecondTime >= 24 * 3600) {
            day = upSecondTime / (24 * 3600);
            upSecondTime = upSecondTime % (24 * 3600);
        }
        if (upSecondTime >= 3600) {
            hour = upSecondTime / 3600;
            upSecondTime = upSecondTime % 3600;
        }
        if (upSecondTime >= 60) {
            min = upSecondTime / 60;
            upSecondTime = upSecondTime % 60;
        }
        second = upSecondTime;
        timeMap.put(KEY_DAY, day);
        timeMap.put(KEY_HOUR, hour);
        timeMap.put(KEY_MINUTE, min);
        timeMap.put(KEY_SECOND, second);
        return timeMap;
    }


    /**
     * Picks a style by how far createTime lies before the DateUtil.getTodayMillis reference: later
     * than it shows HH:mm only, within ONEDAY before adds the yesterday label, within ONEWEEK
     * before uses the weekday name, and anything older uses the localized message-time pattern.
     */
    public static String createMsgTimeStyle(Context context, long createTime) {
        // 在一周内，显示 week
        // 在一周外，显示具体日期
        String res = null;
        long current = DateUtil.getTodayMillis();
        if (createTime > current) {
            Date date = new Date(createTime);
            res = DateUtil.format(DateFormatEum.HHMM, date);
        } else if (createTime > current - ONEDAY) {
            //yesterday
            Date date = new Date(createTime);
            res = context.getString(R.string.date_yesterday) + " " + DateUtil.format(DateFormatEum.HHMM, date);
        } else if (createTime > current - ONEWEEK) {
            //Calculate day of week
            Date date = new Date(createTime);
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(date);
            // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting 1 gives 0 for
            // Sunday up to 6 for Saturday, the indexes getWeekDayDesc handles.
            int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            res = getWeekDayDesc(context, weekIndex) + " " + DateUtil.format(DateFormatEum.HHMM, date);
        } else {
            Date date = new Date(createTime);
            SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.date_format_pattern_msg_time));
            res = sdf.format(date);
        }
        return res;
    }

    /**
     * Any index outside 0 to 6 returns "".
     */
    private static String getWeekDayDesc(Context context, int weekDayIndex) {
        String desc = "";
        switch (weekDayIndex) {
            case 1:
                desc = context.getString(R.string.date_week_mon);
                break;
            case 2:
                desc = context.getString(R.string.date_week_tue);
                break;
            case 3:
                desc = context.getString(R.string.date_week_wed);
                break;
            case 4:
                desc = context.getString(R.string.date_week_thu);
                break;
            case 5:
                desc = context.getString(R.string.date_week_fri);
                break;
            case 6:
                desc = context.getString(R.string.date_week_sat);
                break;
            case 0:
                desc = context.getString(R.string.date_week_sun);
                break;
        }
        return desc;
    }
}
