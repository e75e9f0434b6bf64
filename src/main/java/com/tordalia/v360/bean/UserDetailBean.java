/*
 * Delivery address reply, and Serializable so it can be put into an Intent for the editor.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.io.Serializable;

/**
 * The user's delivery address; the text fields come encoded (AddressTextUtils). Also passed to
 * the address editor.
 */
public class UserDetailBean extends BaseBean implements Serializable {
	public String consigneeName;
	public String consigneeMobile;
	/**
	 * Not encoded, unlike the text fields.
	 */
	public String addrAreaId;
	public String consigneeAddrDetail;
	public String addressShortDes;
}
