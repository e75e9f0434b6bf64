/*
 * Response for one radio: its name, id, description, cover, logo and hosts, plus the request id.
 */
package com.tordalia.v360.kaolafm.bean;

import java.util.ArrayList;

public class RadioInfo extends BaseBean {
	public ResultInfo result;
	
	public class ResultInfo{
		public String name;
		public String rid;
		public String description;
		public String cover;
		public String logo;
		public ArrayList<Host> hostList;
	}
}
