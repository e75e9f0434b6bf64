/*
 * Daily fuel summary used by two requests that differ only in what entry 1 means.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily fuel sums: entry 0 is today, entry 1 yesterday (vehRecentDaySum) or the historical
 * average (vehCompareDaySum).
 */
public class VehRecentDaySumBean extends BaseBean {
	/**
	 * Starts as an empty list rather than null, so check its size before reading entry 1.
	 */
	public List<FuelData> dataList = new ArrayList<FuelData>();

	public static class FuelData {
		/** Day, "yyyy-MM-dd". */
		public String time;
		/** Litres per 100 km. */
		public double fuelPHKM;
		public double fuelCost;
		public double fuel;
		public double averageSpeed;
		/**
		 * Price per litre, sent as text unlike the doubles around it.
		 */
		public String yuanPerLitre;
		public String fuleType;
		/**
		 * Counts of harsh acceleration, deceleration and braking events for the day.
		 */
		public int hAccelerateTimes;
		public int hDecelerateTimes;
		public int hBrakeTimes;
	}
}
