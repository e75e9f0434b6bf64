/*
 * Carries only the address of the page to open.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

/**
 * Web page address of an operation (coupons, Friday offer).
 */
public class GetMessagePushUrlBean extends BaseBean {
	public String url;
}
