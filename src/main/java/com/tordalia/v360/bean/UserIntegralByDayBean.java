/*
 * The day's sum comes as a string.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

/**
 * Points earned on the asked day.
 */
public class UserIntegralByDayBean extends BaseBean {
	public String daySumIntegralValue;
}
