// Stand-in for the AMap location SDK's AMapLocation: an android Location with the city and
// district of the fix; its extras hold the address under "desc".
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	String city;
	String district;

	AMapLocation(Location location) {
		super(location);
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
