/*
 * Per-day totals over a period.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.List;

/**
 * Daily sums of a period, in date order.
 */
public class VehicleStatisticalDataBean extends BaseBean {
	/**
	 * No initializer, so null until set.
	 */
	public List<Report> dataList;

	public static class Report {
		/** Day, "yyyy-MM-dd". */
		public String time;
		public double mile;
		public double fuelCost;
		public double fuelPHKM;
		public double fuel;
	}
}
