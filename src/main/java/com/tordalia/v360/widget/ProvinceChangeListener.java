package com.tordalia.v360.widget;

import xthird.wheel.widget.views.OnWheelChangedListener;
import xthird.wheel.widget.views.WheelView;

/**
 * Rebuilds the city and district wheels whenever the province wheel changes.
 */
class ProvinceChangeListener implements OnWheelChangedListener {
	final AddressPickerDialog owner;

	ProvinceChangeListener(AddressPickerDialog dialog) {

		owner = dialog;
	}

	@Override
	public void onChanged(WheelView wheelview, int i, int j) {

		String strProvince = (String) owner.provinceAdapter.a(wheelview.d());
		owner.highlightWheelItems(strProvince, owner.provinceAdapter);
		owner.selectedProvince = strProvince;
		// The same d() index reads the adapter and provinces, so both must keep the same order.
		owner.selectedProvinceId = owner.provinces.get(wheelview.d()).areaId;
		owner.cities = owner.areaMap.get(owner.provinces.get(wheelview.d()).areaId);
		owner.cityAdapter = new AreaWheelAdapter(owner, owner.context, owner.cities, 0, owner.selectedTextSize, owner.normalTextSize);
		owner.cityWheel.a(5);
		owner.cityWheel.a(owner.cityAdapter);
		owner.cityWheel.c(0);
		// With no cities, the district wheel gets an empty adapter and all city and district
		// fields are cleared, so confirming sends the province id.
		if (owner.cities != null && owner.cities.size() > 0) {
			owner.selectedCityId = owner.cities.get(0).areaId;
			owner.selectedCity = owner.cities.get(0).areaName;
			owner.districts = owner.areaMap.get(owner.cities.get(0).areaId);
			owner.districtAdapter = new AreaWheelAdapter(owner, owner.context, owner.districts, 0, owner.selectedTextSize,
					owner.normalTextSize);
			owner.districtWheel.a(5);
			owner.districtWheel.a(owner.districtAdapter);
			owner.districtWheel.c(0);

			owner.selectedCityId = owner.cities.get(0).areaId;
			if (owner.districts != null && owner.districts.size() > 0) {
				owner.selectedDistrictId = owner.districts.get(0).areaId;
				owner.selectedDistrict = owner.districts.get(0).areaName;
			} else {
				// Cleared so onClick falls back to the city id.
				owner.selectedDistrictId = null;
				owner.selectedDistrict = null;
			}
		} else {
			owner.districtAdapter = new AreaWheelAdapter(owner, owner.context, null, 0, owner.selectedTextSize, owner.normalTextSize);
			owner.districtWheel.a(5);
			owner.districtWheel.a(owner.districtAdapter);
			owner.districtWheel.c(0);
			owner.selectedCityId = null;
			owner.selectedDistrictId = null;
			owner.selectedCity = null;
			owner.selectedDistrict = null;
		}
	}
}
