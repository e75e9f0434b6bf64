/*
 * Vehicles followed on the ticket screens, each Serializable so it can be passed on.
 */
package com.tordalia.v360.bean;

import com.tordalia.oxygen.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Vehicles whose tickets the user follows; an empty recdId marks the bound vehicle.
 */
public class UserPeccVehicleListBean extends BaseBean {
	public List<VehicleInfo> dataList;

	public static class VehicleInfo implements Serializable {
		public String lpno;
		public String vin;
		public String enginNumber;
		/**
		 * Empty for the bound vehicle, while the other entries carry their record id.
		 */
		public String recdId;
	}
}
