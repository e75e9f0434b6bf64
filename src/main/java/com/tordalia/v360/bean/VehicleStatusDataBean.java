/*
 * Live vehicle readings that also serve as the car's marker on the map. As a MapItem it always has
 * the id "car" and the end-location icon. position converts the raw coordinates on each call, so
 * the fields themselves keep the WGS-84 values.
 */
package com.tordalia.v360.bean;

import com.amap.api.maps.model.LatLng;
import com.tordalia.v360.map.MapItem;
import com.tordalia.v360.utils.UiUtils;
import com.tordalia.v360c.lushang.R;

/**
 * Live state of the bound vehicle. latitude/longitude are WGS-84; as a map item the car is drawn
 * at the converted position.
 */
public class VehicleStatusDataBean extends MapItem {
	public double latitude;
	public double longitude;
	/** km/h */
	public float canSpeed;
	/** V */
	public float storageBatteryVoltage;
	/** rpm */
	public float rotateSpeed;
	/** degrees Celsius */
	public float coolLiquidTemp;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getCanSpeed() {
		return canSpeed;
	}

	public float getStorageBatteryVoltage() {
		return storageBatteryVoltage;
	}

	public float getRotateSpeed() {
		return rotateSpeed;
	}

	public float getCoolLiquidTemp() {
		return coolLiquidTemp;
	}

	@Override
	public String ID() {
		// The same id for every instance.
		return "car";
	}

	@Override
	public int iconRes() {
		return R.drawable.cxz_location_icon_location_end;
	}

	@Override
	public LatLng position() {
		// Converted on every call, while latitude and longitude stay unchanged.
		return UiUtils.convertLatLng(new LatLng(latitude, longitude));
	}
}
