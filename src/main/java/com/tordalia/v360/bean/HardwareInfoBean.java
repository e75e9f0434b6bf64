/*
 * Carries only the iccid of the bound device's SIM.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

/**
 * SIM card id of the bound device.
 */
public class HardwareInfoBean extends BaseBean {
	public String iccid;
}
