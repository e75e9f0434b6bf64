/*
 * Holds a trip's track as a table of string cells, together with the trip's totals. A column is
 * looked up by name through the static metasIndex, which must be filled from metadata before any
 * point is read. The cell is then parsed as a double. getPointLoc passes the lat/lon pair through
 * UiUtils.convertLatLng to get map coordinates.
 */
package com.tordalia.v360.bean;

import com.amap.api.maps.model.LatLng;
import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.v360.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GPS track of one trip and its summary. metadata names the columns of each dataList row; the
 * points use the columns "lat", "lon" (WGS-84) and "speed" (km/h).
 */
public class SegTrackDetailDataBean extends BaseBean {
	/** Column name to index, filled by the caller from metadata. */
	public static Map<String, Integer> metasIndex = new HashMap<String, Integer>();

	public List<String> metadata = new ArrayList<String>();
	public List<List<String>> dataList = new ArrayList<List<String>>();
	public String mile;
	public String runDuration;
	public String averageSpeed;
	public String fuel;
	public String fuelCost;

	/**
	 * Number of rows, one per point.
	 */
	public int getPointsSize() {
		return dataList.size();
	}

	/**
	 * The point converted to the map's coordinates.
	 */
	public LatLng getPointLoc(int i) {
		return UiUtils.convertLatLng(new LatLng(getPointValue(i, "lat"), getPointValue(i, "lon")));
	}

	/**
	 * Speed in km/h, read from the speed column.
	 */
	public double getPointSpeed(int i) {
		return getPointValue(i, "speed");
	}

	private double getPointValue(int i, String column) {
		// A column missing from metasIndex gives null, which throws a NullPointerException when
		// unboxed, and a non-numeric cell throws NumberFormatException. Example: metadata [time,
		// lat, lon] maps lat to 1, so the row [t, "31.2", "121.5"] gives 31.2.
		return Double.parseDouble(dataList.get(i).get(metasIndex.get(column)));
	}
}
