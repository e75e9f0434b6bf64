/*
 * Response for one page of content entries, with prev and next page markers and a total.
 */
package com.tordalia.v360.kaolafm.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentListInfo extends BaseBean {
	public ResultInfo result ;
	
	public class ResultInfo{
		public String prev;
		public String next;
		public String total;
		public ArrayList<Content> list;
	}
	
	/**
	 * Marked Serializable with a fixed version id of 1, so an entry can be passed around in
	 * serialized form.
	 */
	public class Content implements Serializable{
		private static final long serialVersionUID = 1L;
		public String categoryId;
		public String categoryName;
		public String cid;
		public String description;
		public String img;
		public String name;
		public String type;
	}
}
