/*
 * Response whose result is a bare list of radio programme items, without the prev, next or total
 * of the paged lists.
 */
package com.tordalia.v360.kaolafm.bean;

import java.util.ArrayList;

public class RadioListInfo extends BaseBean {
	public ArrayList<Radio> result;
	
	/**
	 * Same fields as AudioInfo.ResultInfo, one for one, in a different order.
	 */
	public class Radio{
		public String clockId;
		public String categoryId;
		public String intercutTime;
		public String albumName;
		public ArrayList<Host> hostList;
		public String description;
		public String duration;
		public String aid;
		public String cover;
		public String albumId;
		public String title;
		public String albumDescription;
		public String playurl;
	}
}
