/*
 * Paged trips kept as raw string tables, where VehicleSegmentDataItem reads one row.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of trips, newest first: metaData names the columns of each dataList row.
 */
public class VehicleSegmentDataBean extends BaseBean {
	public int pageNo;
	public int pages;
	public List<String> metaData = new ArrayList<String>();
	/**
	 * Each row lines up with metaData: cell i holds the column that metaData names at i.
	 */
	public List<List<String>> dataList = new ArrayList<List<String>>();
}
