/*
 * Parsed from the home page ads reply, where each entry pairs an image and a title with the page
 * it opens.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page ads; only status "1" is shown.
 */
public class FirstPageAdvertisingListBean extends BaseBean {
	/**
	 * Starts as an empty list rather than null.
	 */
	public List<Advertising> dataList = new ArrayList<Advertising>();

	public static class Advertising {
		public String status;
		public String pushImgUrl;
		public String pushTitle;
		public String url;
	}
}
