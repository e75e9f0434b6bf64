/*
 * Paged order history, where each order lists its products and its delivery details. Both classes
 * are Serializable, so an order and its items can be put into an Intent whole.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's orders, newest first. The list key is "data".
 */
public class HistoryOrderListBean extends BaseBean {
	public int pageNo;
	public int pages;
	/**
	 * Unlike the other paged beans, the list is keyed data and has no initializer, so it is null
	 * until set.
	 */
	public List<OrderItem> data;

	/**
	 * An order; the consignee fields and logisticsNumber come encoded (AddressTextUtils).
	 */
	public static class OrderItem implements Serializable {
		/**
		 * Starts as an empty list rather than null.
		 */
		public List<ProductItem> orderItemList = new ArrayList<ProductItem>();
		public String orderIntegral;
		public String status;
		public String orderDate;
		public String logisticsCompany;
		/**
		 * Encoded like the consignee fields, so decode it before display.
		 */
		public String logisticsNumber;
		public String userName;
		public String userPhone;
		public String orderReceiveAddress;
	}

	public static class ProductItem implements Serializable {
		public String itemName;
		public String attrVal;
		/**
		 * Number of units of this SKU in the order.
		 */
		public int quantity;
		public String imgUrl;
	}
}
