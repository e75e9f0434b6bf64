/*
 * One trip with all its values kept as strings and filled from a table row. As a TimeRange it
 * exposes the trip's start and end times.
 */
package com.tordalia.v360.bean;

import com.tordalia.v360.fragment.TimeRange;

import java.util.List;

/**
 * One trip, read from a row of VehicleSegmentDataBean; times are "yyyy-MM-dd HH:mm:ss".
 */
public class VehicleSegmentDataItem implements TimeRange {
	public String startAddr;
	public String startLon;
	public String startLat;
	public String endAddr;
	public String endLon;
	public String endLat;
	public String startTime;
	public String endTime;
	public String fuel;
	public String mile;
	public String averageFuel;
	public String runDuration;
	public String averageSpeed;
	public String hAccelerateTimes;
	public String hDecelerateTimes;
	public String hSwerveTimes;

	/**
	 * The cell at index, or "" when the column is unknown (null index).
	 */
	public String getValues(List<String> row, Integer index) {
		// Example: index 2 on the row [a, b, c] gives "c". An index past the end of the row still
		// throws.
		return index == null ? "" : row.get(index);
	}

	@Override
	public String startTime() {
		// Returned as text, so parsing is left to the caller.
		return startTime;
	}

	@Override
	public String endTime() {
		return endTime;
	}
}
