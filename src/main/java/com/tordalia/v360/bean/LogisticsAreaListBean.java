/*
 * Flat list of delivery areas, and the tree is rebuilt by matching each parentAreaId to an areaId.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.List;

/**
 * Delivery area tree as a flat list; provinces have parentAreaId "0". data stays null when the
 * reply has none, so callers keep their cached list.
 */
public class LogisticsAreaListBean extends BaseBean {
	public String md5;
	/**
	 * Null and an empty list differ here: null means the reply carried no list.
	 */
	public List<LogisticsAreaItem> data;

	public static class LogisticsAreaItem {
		public String areaId;
		public String areaName;
		public String parentAreaId;
	}
}
