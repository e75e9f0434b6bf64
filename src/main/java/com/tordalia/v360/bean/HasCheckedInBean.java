/*
 * The check-in flag is a string, so compare it with "0" rather than treat it as a boolean.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

/**
 * Today's check-in state; "0" means not yet checked in.
 */
public class HasCheckedInBean extends BaseBean {
	public String hasCheckedIn;
}
