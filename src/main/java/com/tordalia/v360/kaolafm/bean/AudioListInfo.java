/*
 * Response for one page of tracks, with prev and next page markers and a total, all kept as
 * strings.
 */
package com.tordalia.v360.kaolafm.bean;

import com.tordalia.v360.kaolafm.api.Track;

import java.util.ArrayList;

public class AudioListInfo extends BaseBean {
	public ResultInfo result ;
	
	public class ResultInfo{
		public String prev;
		public String next;
		public String total;
		public ArrayList<Track> list;
	}
}
