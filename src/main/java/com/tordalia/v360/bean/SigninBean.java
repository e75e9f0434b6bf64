/*
 * Sign-in reply carrying the session token, the ids and the device and vehicle state.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Signed-in user, device and vehicle; deviceStatus "10" means a device is bound.
 */
public class SigninBean extends BaseBean {
	public String token;
	public String userId;
	public String deviceId;
	public String deviceType;
	/**
	 * Compare it as a string: only "10" counts as bound.
	 */
	public String deviceStatus;
	public String deviceSimNo;
	/**
	 * Starts as an empty list rather than null.
	 */
	public List<String> msgOffTypes = new ArrayList<String>();
	public String vehicleId;
	public String demovehicleId;
	public String demodeviceId;
	public String demodeviceSimNo;
	public String hasGPS;
	public String userNickname;
	public String smallAvatarUrl;
}
