/*
 * Messages to notify, each with a type, its text and a page to open.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.List;

/**
 * New messages to notify, fetched by push id.
 */
public class MsgListBean extends BaseBean {
	/**
	 * No initializer, so null until set.
	 */
	public List<Message> dataList;

	public static class Message {
		public String msgType;
		public String msg;
		public String url;
	}
}
