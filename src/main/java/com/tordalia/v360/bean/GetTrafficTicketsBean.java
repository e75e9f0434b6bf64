/*
 * Paged ticket list, and comparing pageNo with pages tells whether more pages remain.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of traffic tickets; pages is the page count.
 */
public class GetTrafficTicketsBean extends BaseBean {
	public int pageNo;
	public int pages;
	public List<Date> dataList = new ArrayList<Date>();

	/**
	 * One ticket.
	 */
	public static class Date {
		public String points;
		public String fines;
		public String time;
		public String address;
		public String reason;
	}
}
