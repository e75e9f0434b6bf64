/*
 * Paged points ledger, newest first.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the points ledger, newest first.
 */
public class IntegralDetailListBean extends BaseBean {
	public int pageNo;
	public int pages;
	/**
	 * Starts as an empty list rather than null.
	 */
	public List<IntegralDetail> dataList = new ArrayList<IntegralDetail>();

	/**
	 * A ledger row; integralSymbol is "INCOME" or "EXPEND", integralType "1".."9".
	 */
	public static class IntegralDetail {
		public String integralType;
		public String integralTypeWord;
		public String dateTime;
		/**
		 * integralValue is a string, and this symbol tells whether the points were earned or
		 * spent.
		 */
		public String integralSymbol;
		public String integralValue;
	}
}
