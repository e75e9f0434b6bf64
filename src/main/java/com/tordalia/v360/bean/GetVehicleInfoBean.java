/*
 * The vehicle record as the server sends it, with every field a string, numbers included.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

/**
 * The user's vehicle. transmissionType and fuelType are codes (see CarDictionary).
 */
public class GetVehicleInfoBean extends BaseBean {
	public String vehicleId;
	public String lpno;
	public String brandId;
	public String brandName;
	public String seriesId;
	public String seriesName;
	/**
	 * Mileage comes as text and must be parsed before any arithmetic.
	 */
	public String totalMile;
	public String vin;
	public String engineNum;
	public String displacement;
	public String transmissionType;
	public String fuelType;
	public String foursServiceTel;
	public String insuranceTel;
	public String auditTime;
}
