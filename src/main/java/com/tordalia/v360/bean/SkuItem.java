/*
 * Built by the app for an order request, and unlike the replies it has no BaseBean base.
 */
package com.tordalia.v360.bean;

/**
 * One line of an order request.
 */
public class SkuItem {
	public long integral;
	public String itemId;
	public String itemSkuId;
	public int purchaseQty;
}
