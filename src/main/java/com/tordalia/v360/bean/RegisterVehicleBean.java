/*
 * Carries only the id the server assigned to the new vehicle.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

/**
 * Id of the newly registered vehicle.
 */
public class RegisterVehicleBean extends BaseBean {
	public String vehicleId;
}
