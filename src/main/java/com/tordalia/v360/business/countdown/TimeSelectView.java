/*
 * Switches between two children, and CountDownActivity chooses which one shows. Child 0 holds an
 * hour wheel (0 to 8) and a minute wheel (0, 15, 30, 45); child 1 shows the remaining time and the
 * alert time. getTargetTime turns the wheel positions into an absolute end time, and
 * updateAlertTime turns an end time into a today/tomorrow alert line. Both wheels come from the
 * inflated countdown_selecttime layout, so setupWheels must run after inflation.
 */
package com.tordalia.v360.business.countdown;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tordalia.v360.utils.DateUtils;
import com.tordalia.v360c.lushang.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import xthird.wheelview.ArrayWheelAdapter;
import xthird.wheelview.NumericWheelAdapter;
import xthird.wheelview.WheelView;

/**
 * 倒计时时长选择（小时/分钟滚轮），启动后切换为剩余时间显示 <br/>
 */
@SuppressLint("SimpleDateFormat")
public class TimeSelectView extends ViewSwitcher {
	/**
	 * These are the hour wheel's bounds. Because minHour is 0, the wheel index equals the hour
	 * value, which isTimeSelected and getTargetTime rely on.
	 */
	private static int maxHour = 8;
	private static int minHour = 0;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	private TextView timeView;
	private TextView alertTimeView;
	Context context;

	public TimeSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.countdown_selecttime, this);
		this.context = context;
		hourWheel = (WheelView) findViewById(R.id.wheelhour);
		minuteWheel = (WheelView) findViewById(R.id.wheelminute);
		setupWheels();
		timeView = (TextView) findViewById(R.id.countdown_time_txt);
		alertTimeView = (TextView) findViewById(R.id.countdown_alerttime);
	}

	/**
	 * Formats the time as HH:mm and prefixes 明天 when its day of month differs from
	 * DateUtils.getCurrentDay(); otherwise it prefixes 今天.
	 */
	private String formatAlertTime(long time) {
		Date date = new Date(time);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		String t = format.format(date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		if (calendar.get(Calendar.DAY_OF_MONTH) != DateUtils.getCurrentDay()) {
			return "明天" + t;
		} else {
			return "今天" + t;
		}
	}

	private void setupWheels() {
		hourWheel.setAdapter(new NumericWheelAdapter(minHour, maxHour));
		hourWheel.setCyclic(true);
		hourWheel.setLabel("小时");
		// Defaults to index 1, i.e. one hour and zero minutes, so start works without touching the
		// wheels.
		hourWheel.setCurrentItem(1);

		minuteAdapter = new ArrayWheelAdapter<Integer>(new Integer[] { 0, 15, 30, 45 });
		minuteWheel.setAdapter(minuteAdapter);
		minuteWheel.setCyclic(true);
		minuteWheel.setLabel("分钟");
		minuteWheel.setCurrentItem(0);
	}

	/**
	 * Kept as a field so getTargetTime can map the minute index back to its minute value.
	 */
	ArrayWheelAdapter<Integer> minuteAdapter;

	// 提醒时间为结束前 10 分钟
	public void updateAlertTime(long targetTime) {
		// 600000 ms is the 10-minute lead. With more than that left, the alert is still upcoming;
		// otherwise it has already been due. An end at 14:30 gives an alert time of 14:20 in
		// either case.
		if (targetTime - System.currentTimeMillis() > 600000) {
			alertTimeView.setText(context.getString(R.string.countdown_alert_time, formatAlertTime(targetTime - 600000)));
		} else {
			alertTimeView.setText(context.getString(R.string.countdown_alerted_time,
			        formatAlertTime(targetTime - 600000)));
		}
	}

	public void setTimeText(String time) {
		timeView.setText(time);
	}

	/**
	 * True unless both wheels are at index 0, i.e. a zero duration.
	 */
	public boolean isTimeSelected() {
		int hours = hourWheel.getCurrentItem();
		int minuteIndex = minuteWheel.getCurrentItem();
		return hours != 0 || minuteIndex != 0;
	}

	public long getTargetTime() {
		int hours = hourWheel.getCurrentItem();
		int minuteIndex = minuteWheel.getCurrentItem();
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.HOUR_OF_DAY, hours);
		// The minute index is mapped through minuteAdapter, e.g. hour index 2 and minute index 3
		// give now plus 2 h 45 min. Calendar.add carries the time past midnight into the next day.
		calendar.add(Calendar.MINUTE, Integer.parseInt(minuteAdapter.getItem(minuteIndex)));
		return calendar.getTimeInMillis();
	}
}
