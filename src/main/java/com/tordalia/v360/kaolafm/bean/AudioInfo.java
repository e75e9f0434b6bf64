/*
 * Response for one audio item: album data, category, play URL, duration, title and hosts. Unlike
 * most beans here it does not extend BaseBean, so it carries no request id.
 */
package com.tordalia.v360.kaolafm.bean;

import java.util.ArrayList;

public class AudioInfo{
	public ResultInfo result;
	
	public class ResultInfo{
		public String albumId;
		public String albumDescription;
		public String albumName;
		public String aid;
		public String categoryId;
		public String clockId;
		public String cover;
		public String description;
		public String duration;
		public String intercutTime;
		public String playurl;
		public String title;
		public ArrayList<Host> hostList;
	}
	
}
