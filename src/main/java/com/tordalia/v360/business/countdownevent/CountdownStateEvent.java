/*
 * Carries one countdown update that CountDownActivity receives: either the remaining hours,
 * minutes and seconds, or a finished flag. The private constructors force use of the two
 * factories. createFinished leaves all time fields at zero, and create yields an unfinished event.
 */
package com.tordalia.v360.business.countdownevent;

/**
 * 倒计时状态：剩余时分秒，或已结束 <br/>
 */
public class CountdownStateEvent {
	private int hours;
	private int minutes;
	private int seconds;
	private boolean finished;

	private CountdownStateEvent() {

	}

	private CountdownStateEvent(int hours, int minutes, int seconds) {
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
	}

	public static CountdownStateEvent createFinished() {
		CountdownStateEvent evt = new CountdownStateEvent();
		evt.setFinished(true);
		return evt;
	}

	public static CountdownStateEvent create(int hours, int minutes, int seconds) {
		return new CountdownStateEvent(hours, minutes, seconds);
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public int getHours() {
		return hours;
	}

	public int getMinutes() {
		return minutes;
	}

	public int getSeconds() {
		return seconds;
	}

	public boolean isFinished() {
		return finished;
	}
}
