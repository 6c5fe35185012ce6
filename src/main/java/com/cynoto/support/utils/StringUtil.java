/*
 * Static helpers for validating user input, converting full-width text, formatting timestamps and
 * durations for display, and building request or network-name strings. The date methods build a
 * new SimpleDateFormat or Calendar on each call and share nothing but the constants and the
 * precompiled Chinese-character pattern. Relative labels in checkMessTime and isToday are measured
 * from getTodayMillis, the local midnight that starts the current day.
 */
package com.cynoto.support.utils;

import android.text.TextUtils;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.model.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	
	public static final long ONEDAY = 24 * 60 * 60 * 1000L;
	public static final long TWODAY = 2 * 24 * 60 * 60 * 1000L;
	/**
	 * Spans six days; checkMessTime uses it as the lower bound of its weekday-name branch.
	 */
	public static final long ONEWEEK = 6 * 24 * 60 * 60 * 1000L;
	
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
	 */
	public static final String[] week = {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
	   
	/**
	 * Covers the CJK Unified Ideographs range U+4E00 to U+9FA5.
	 */
	static String regEx="[\u4e00-\u9fa5]";
	static Pattern pat=Pattern.compile(regEx);
	
	
	/**
	 * 邮箱正则验证
	 * @param email
	 * @return
	 */
	public static boolean checkMail(String email){
		return email.matches("^\\w+@\\w+\\.(\\w{2,3}|\\w{2,3}\\.\\w{2,3})$");
	}
	
	/**
	 * 手机号正则验证
	 * @param phone
	 * @return
	 */
	public static boolean checkPhone(String phone) {
		// Eleven digits starting 13x, 15x other than 154, or 18x.
		String regExp = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phone);
		return m.matches();
	}
	/**
	 * 判断是否含有中文
	 * @param str
	 * @return
	 */
	public static boolean isContainsChinese(String str){
		Matcher m=pat.matcher(str);
		// find rather than matches, so one ideograph anywhere is enough.
		return m.find();
	}
	
	/**
	 * 将全角的字符串转化为半角
	 * @param str
	 * @return
	 */
	public static String ToDBC(String str) {
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is U+3000, the ideographic space, which becomes an ASCII space.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Full-width forms 65281 to 65374 map to ASCII 33 to 126 by subtracting 65248, so '！'
			// becomes '!'.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);

		}
		return new String(c);
	}
	

	/**
	 * 返回当前天的00:00:00
	 * @return
	 */
	public static long getTodayMillis(){
		// Uses the default time zone, so the result is local midnight.
		Calendar calendar=Calendar.getInstance(Locale.CHINA);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
	
	/**
	 * 格式化消息轮询时间
	 * @param serverTime
	 * @return
	 */
	public static String checkMessTime(long serverTime) {
		long todayTime = getTodayMillis();
		String finalTime = null;
		
		// Boundaries are exclusive; a time exactly at midnight falls into the next older branch.
		if (serverTime > todayTime) {
			// 今日的
			Date initTime = new Date(serverTime);
			finalTime = new SimpleDateFormat("HH:mm").format(initTime);
		} else if (serverTime > todayTime - ONEDAY) {
			// 昨日的
			Date initTime = new Date(serverTime);
			finalTime = "昨天" + new SimpleDateFormat("HH:mm").format(initTime);
		} else if(serverTime > todayTime - ONEWEEK){
			Date initTime = new Date(serverTime);
			SimpleDateFormat  simpleDateFormat = new SimpleDateFormat(" HH:mm");
			
			Calendar calendar = Calendar.getInstance(Locale.CHINA);
	        calendar.setTime(initTime);
			
	        // A Monday timestamp gives DAY_OF_WEEK 2, index 1, so the label is week[1] followed by
	        // " HH:mm".
	        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
	        String tails = week[day];
			finalTime = tails + simpleDateFormat.format(initTime);
		}else {
			// 往日
			Date initTime = new Date(serverTime);
			finalTime = new SimpleDateFormat("M月d日 HH:mm").format(initTime);
		}
		return finalTime;
	}
	
	
	
	/**
	 * 判断 时间A 是否在 时间B 之前
	 * @param a
	 * @param b
	 * @return
	 */
	public static boolean isABeforeB(String a,String b){
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		try {
			Date dA = format.parse(a);
			Date dB = format.parse(b);			
			// Equal times count as before, so "08:00" and "08:00" give true; unparsable input
			// gives false.
			return dA.equals(dB) || dA.before(dB);
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		return false;
	}
	
	/**
	 * 判断 当前时间 毫秒 是否为 今天
	 * @param serverTime
	 * @return
	 */
	public static boolean isToday(long serverTime) {
		long todayTime = getTodayMillis();
		return  (serverTime > todayTime);
	}
	
	/**
	 * 将毫秒格式时间格式化
	 * @param time
	 * @param pattern
	 * @return
	 */
	public static String format(String time,String pattern) {
		String finalTime = "";
		if(!TextUtils.isEmpty(time)){
			// A non-numeric string makes Long.parseLong throw.
			Date initTime = new Date(Long.parseLong(time));
			finalTime = new SimpleDateFormat(pattern).format(initTime);
		}
		return finalTime;
	}
	/**
	 * 获取 时间a 到 时间b的持续时间
	 * @param timeA
	 * @param timeB
	 * @return
	 */
	public static String getTimeA2TimeB(String timeA,String timeB){
		String timeRunning = "";
		if (!TextUtils.isEmpty(timeA) && !TextUtils.isEmpty(timeB)) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			try {
				Date dA = simpleDateFormat.parse(timeA);
				Date dB = simpleDateFormat.parse(timeB);
				
				// Both values parse onto the same base date, so only the time of day differs.
				long span = dB.getTime()-dA.getTime();
				if (span < 0) {
					// Wraps past midnight: "23:30" to "01:15" gives minus 22h15m, plus one day is
					// 1h45m.
					span += ONEDAY;
				}
				// Whole hours; 1h45m yields "1小时" with the minutes dropped, while 40 minutes
				// yields "40分钟".
				long day= span/(3600*1000);
				
				if (day != 0) {
					timeRunning = day+"小时";
				}else {
					long min = span/(1000*60);
					
					if (min < 0) {
						min = 0;
					}
					timeRunning = min+"分钟";
				}		
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return timeRunning;
	}
	/**
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String format(Date date,String pattern){
		return new SimpleDateFormat(pattern).format(date);
	}
	
	/**
	 * 将秒为单位的时间转化为指定时间格式
	 * @param second
	 * @return
	 */
	public static String format(long second,String pattern){
		Date date =new Date(1000*second);
		return new SimpleDateFormat(pattern).format(date);
	}
	
	/**
	 * 把毫秒格式时间格式化,时间格式为2011年11月26日 星期六 11时30分30秒
	 */
	public static String format(long time) {
		Date initTime = new Date(time);
		return new SimpleDateFormat("yyyy年M月d日 星期E H时m分s秒").format(initTime);
	}
	
		
	/**
	 * 格式化 秒 为 时+分钟 的格式 
	 * @param second
	 * @return
	 */
	public static String formatDuring(long second) {
		long mss = second * 1000;
		long hours = 0;
		// Caps at 24 hours, so 90000 seconds gives 24 hours and 0 minutes.
		if (mss>=24*60*60 * 1000) {
			hours = 24; 
		}else 
			hours = (mss % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
		
		// Minutes are the remainder within the hour: 5400 seconds gives 1 hour and 30 minutes.
		long minutes = (mss % (60 * 60 * 1000)) / (60 * 1000);
	
		// Under one hour only the minutes string resource is used; otherwise the hours and minutes
		// strings are concatenated.
		if (hours <= 0) {
			return String.format(Gl.getContext().getResources().getString(R.string.minutes), minutes);
		}else {
			return String.format(Gl.getContext().getResources().getString(R.string.hours), hours) + 
					String.format(Gl.getContext().getResources().getString(R.string.minutes), minutes);
		}
	}
	
	/**
	 * Post请求参数设置, 填写token, rid, sid
	 * @param rid
	 * @param sid
	 * @return
	 */
	public static String createPostData(String rid, String sid) {
		StringBuffer sb = new StringBuffer();
		sb.append("token=");
		// The token comes from the shared user session at call time.
		sb.append(UserSession.getInstance().getToken());
		sb.append("&");
		sb.append("rid=");
		sb.append(rid);
		sb.append("&");
		sb.append("sid=");
		sb.append(sid);
		return sb.toString();
	}
	public static String join(ArrayList<String> list, String separator) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i));
			// The separator goes only between items, so an empty list yields "".
			if (i < list.size() - 1) {
				sb.append(separator);
			}
		}
		return sb.toString();
	}
	
	public static String formatTime(long timeMinutes) {		
		
		String time = String.valueOf(timeMinutes);
		
		// Left-pads to four digits and splits after two: 930 becomes "0930" and then "09:30".
		while (time.length() < 4) {
			time = "0" + time;
		}
		
		return time.substring(0, 2)+":"+time.substring(2);
	}
	public static String getTime(){
		String time;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
		Date date = new Date();
		time = simpleDateFormat.format(date);
		return time;
	}
	
	/**
	 * 根据mac构建路由器的SSID
	 * @param mac
	 * @return
	 */
	public static String buildCynotoSsid(String mac){
		if(!TextUtils.isEmpty(mac))
			return "NetBox_"+mac.replace(":", "").substring(6,12);
		return "";
	}
}
