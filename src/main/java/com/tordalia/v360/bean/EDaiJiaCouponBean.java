/*
 * Parsed from the e-daijia reply, and unlike the backend beans it does not extend BaseBean.
 */
package com.tordalia.v360.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon list of the e-daijia service; code "0" means success, otherwise message says why.
 */
public class EDaiJiaCouponBean {
	public String code;
	public String message;
	/**
	 * Starts as an empty list rather than null.
	 */
	public List<Coupon> data = new ArrayList<Coupon>();

	public static class Coupon {
		public String name;
		public String limitTime;
		public String remark;
	}
}
