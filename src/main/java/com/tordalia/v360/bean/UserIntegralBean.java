/*
 * The balance comes as a string.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

/**
 * The user's points balance.
 */
public class UserIntegralBean extends BaseBean {
	public String currIntegral;
}
