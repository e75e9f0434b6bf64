/*
 * Static date helpers built on SimpleDateFormat and Calendar in the device's default time zone and
 * locale: they format now or a given time, compare date strings, and find month bounds. Each call
 * creates its own formatter and Calendar, so calls share no state. isAfterDay and isAfterMonth
 * only fix a pattern for isAfter, and getMonthEndDate combines isAfterMonth, getCurrentYearMonth
 * and getCurrentDay. Parse errors are printed and swallowed, so callers get a fallback value
 * rather than an exception.
 */
package com.tordalia.v360.utils;

import android.annotation.SuppressLint;

import com.tordalia.oxygen.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
	
	//获取现在是哪一年
	public static int getCurrentYear(){
	   Calendar currDate=Calendar.getInstance();
	   return currDate.get(Calendar.YEAR);
	}
	//获取当前月份
	public static int getCurrentMonth(){
		   Calendar currDate=Calendar.getInstance();
		   // Calendar.MONTH is zero-based, so January gives 0, matching the 0~11 month that
		   // formatYearMonth expects.
		   return currDate.get(Calendar.MONTH);
	}
	
	/**
	 * 根据给定的参数，获取某月份
	 * @param year
	 * @param month 0~11
	 * @param date
	 * @return yyyy-MM
	 */
	public static String formatYearMonth(int year, int month,int date){
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM");
		Calendar calendar=Calendar.getInstance();
		// Calendar is lenient by default, so an out-of-range day rolls over: formatYearMonth(2013,
		// 1, 31) sets February 31, which becomes March 3 and formats as "2013-03".
		calendar.set(year, month, date);
		return sd.format(calendar.getTime());
	}
	
	/**
	 * 根据传入的时间，返回M-d
	 * @param time
	 * @return M-d
	 */
	public static String formatMonthDay(long time){
		Date d=new Date(time);
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(d);
		// The int addition runs before the string joins, so March 5 gives "3-5", with no zero
		// padding.
		return calendar.get(Calendar.MONTH)+1+"-"+calendar.get(Calendar.DATE);
	}
	
	public static String getDateAfterDays(int days){
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		// The 24L makes the product long, so large day counts do not overflow int, and negative
		// days go back in time. Days are added as fixed 86,400,000 ms blocks, not calendar days.
		Date afterDate = new Date(date.getTime() + days * 24L * 3600 * 1000);
		
		return simpleDateFormat.format(afterDate);
	}
	
	
	/**
	 * 返回格式化当前时间
	 * @param format
	 */
	public static String formatNow(String format){
		// The pattern is used as given; the SimpleDateFormat constructor throws
		// IllegalArgumentException for an invalid one.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(new Date());
	}
	
	public static boolean isAfterDay(String later,String before){
		return isAfter(later, before, "yyyy-MM-dd");
	}
	
	public static boolean isAfterMonth(String later,String before){
		return isAfter(later, before, "yyyy-MM");
	}
	
	/**
	 * 按指定格式比较两个时间，later 晚于 before 时返回 true
	 * @param later
	 * @param before
	 * @param format
	 */
	public static boolean isAfter(String later,String before,String format){
		boolean result = false;
		// A null on either side yields false instead of throwing.
		if(later==null || before==null){
			return result;
		}
		// Leading spaces would make the parse fail, so both inputs are trimmed first.
		String str1 = later.trim();
		String str2 = before.trim();
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		
		try {
			Date date1 = simpleDateFormat.parse(str1);
			Date date2 = simpleDateFormat.parse(str2);
			
			// The comparison is strict, so equal values give false: isAfterMonth("2013-02",
			// "2013-02") is false.
			if(date1.getTime() > date2.getTime()){
				result = true;
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 返回 yyyy-MM 格式当前年月字符串
	 */
	public static String getCurrentYearMonth(){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
		
		return simpleDateFormat.format(Calendar.getInstance().getTime());
	}
	
	/**
	 * 获取指定年月表示的月份的月末，比如 2013-01 返回 2013-01-31；若为当前月份则返回今天
	 * @param yearMonth
	 */
	public static String getMonthEndDate(String yearMonth){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
		
		try {
			// A "yyyy-MM" parse yields the first of the month at midnight; if it fails, the
			// calendar keeps the current time and the result comes from the current month.
			calendar.setTime(simpleDateFormat.parse(yearMonth)); 
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// For example, 2013-02 gives 28.
		int lastDate = calendar.getActualMaximum(Calendar.DATE);
		// The last day is used only when the current month is strictly after yearMonth; the same
		// or a later month takes today's day number. If today is 2013-01-15, "2012-12" gives
		// 2012-12-31, and "2013-01" gives 2013-01-15.
		calendar.set(Calendar.DATE, isAfterMonth(getCurrentYearMonth(), yearMonth) ? lastDate : getCurrentDay());
		
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat2.format(calendar.getTime());
	}
	
	/**
	 * 返回当前是几号
	 */
	public static int getCurrentDay(){
		   Calendar currCalendar = Calendar.getInstance();
		   return currCalendar.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * 获取指定年月的月初日期，比如 2013-01 返回 2013-01-01
	 * @param yearMonth
	 */
	public static String getMonthStartDate(String yearMonth){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
		try {
			calendar.setTime(simpleDateFormat.parse(yearMonth)); 
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The parsed value is already day 1; this step matters when parsing failed and the
		// calendar still holds the current time.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat2.format(calendar.getTime());
	}
	
	/**
	 * 返回 yyyy-MM-dd 格式当前日期
	 */
	public static String getToday(){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		return simpleDateFormat.format(Calendar.getInstance().getTime());
	}
	
	/**
	 * 把时间字符串转换为相对天数文字表示：今天，昨天，前天
	 * @param dateTime : yyyy-MM-dd HH:mm
	 */
	public static String toRelativeDayLabel(String dateTime) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		// A null or empty input returns an empty string.
		if(dateTime == null || "".equals(dateTime)){
			return "";
		}
		Date tempDate = null;
		try {
			tempDate = simpleDateFormat.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
			// Text that does not match "yyyy-MM-dd HH:mm" is returned unchanged.
			return dateTime;
		}
		Calendar today = Calendar.getInstance();
		Calendar targetDate = Calendar.getInstance();
		
		// Both calendars are truncated to midnight so that only the day difference counts.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		
		targetDate.setTime(tempDate);
		// MILLISECOND is not reset here because the parsed value has minute precision, so its
		// milliseconds are already 0.
		targetDate.set(Calendar.HOUR_OF_DAY, 0);
		targetDate.set(Calendar.MINUTE, 0);
		targetDate.set(Calendar.SECOND, 0);
		
		long intervalMilli = targetDate.getTimeInMillis() - today.getTimeInMillis();
		Logger.log("date","intervalMilli = " + intervalMilli);
		// Integer division truncates toward zero: a time from yesterday gives -86,400,000 /
		// 86,400,000 = -1. Future dates give positive values and fall to default.
		int days = (int)(intervalMilli / (24 * 3600 * 1000));
		switch (days) {
		case 0:
			// split(" ")[1] keeps the HH:mm part, so "2013-01-15 09:30" dated today becomes "今天
			// 09:30".
			dateTime = "今天 " + dateTime.split(" ")[1];
			break;
		case -1:
			dateTime = "昨天 " + dateTime.split(" ")[1];
			break;
		case -2:
			dateTime = "前天 " + dateTime.split(" ")[1];
			break;
		default:
			break;
		}
		return dateTime;
	}
}
