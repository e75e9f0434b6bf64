/*
 * Response body for one album: its id, cover, description, name and host list, plus the request
 * id.
 */
package com.tordalia.v360.kaolafm.bean;

import java.util.ArrayList;

public class AlbumInfo extends BaseBean{
	public ResultInfo result ;
	
	public class ResultInfo{
		public String aid;
		public String cover;
		public String description;
		public String name;
		public ArrayList<Host> hostList;
	}
}
