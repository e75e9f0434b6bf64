/*
 * Both values come as strings.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

/**
 * Points earned by today's check-in and the new balance.
 */
public class UserCheckInBean extends BaseBean {
	public String userTotalIntegral;
	public String earnIntegral;
}
