/*
 * Data class filled from the bindDeviceUser reply, with no logic of its own.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

/**
 * Reply of bindDeviceUser: the bound device's type and SIM number.
 */
public class BindDeviceUserBean extends BaseBean {
	public String deviceType;
	public String deviceSimNo;
}
