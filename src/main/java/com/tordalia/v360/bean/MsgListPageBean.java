/*
 * Paged list of the user's messages.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MsgListPageBean extends BaseBean {
	public int pageNo;
	public int pages;
	public List<Data> dataList;

	public static class Data {
		/**
		 * An int here, while MsgListBean sends msgType as a string.
		 */
		public int msgType;
		public String msg;
		public String time;
	}
}
