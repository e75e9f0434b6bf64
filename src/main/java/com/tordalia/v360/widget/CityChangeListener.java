/*
 * Reacts to the city wheel moving. It records the current city's name and id, highlights it, and
 * installs a new district adapter built from that city's children in the owner's areaMap. The
 * district selection resets to the first child, or to null when the city has none, so confirming
 * then falls back to the city id.
 */
package com.tordalia.v360.widget;

import xthird.wheel.widget.views.OnWheelChangedListener;
import xthird.wheel.widget.views.WheelView;

class CityChangeListener implements OnWheelChangedListener {
	final AddressPickerDialog owner;

	CityChangeListener(AddressPickerDialog dialog) {

		owner = dialog;
	}

	@Override
	public void onChanged(WheelView wheelview, int i, int j) {

		String strCity = (String) owner.cityAdapter.getItemText(wheelview.getCurrentItem());
		owner.selectedCity = strCity;
		// The same index reads both the adapter and cities, so both must hold the same order.
		owner.selectedCityId = owner.cities.get(wheelview.getCurrentItem()).areaId;
		owner.highlightWheelItems(strCity, owner.cityAdapter);
		owner.districts = owner.areaMap.get(owner.cities.get(wheelview.getCurrentItem()).areaId);
		owner.districtAdapter = new AreaWheelAdapter(owner, owner.context, owner.districts, 0, owner.selectedTextSize, owner.normalTextSize);
		owner.districtWheel.setVisibleItems(5);
		owner.districtWheel.setViewAdapter(owner.districtAdapter);

		owner.districtWheel.setCurrentItem(0);
		if (owner.districts != null && owner.districts.size() > 0) {
			owner.selectedDistrictId = owner.districts.get(0).areaId;
			owner.selectedDistrict = owner.districts.get(0).areaName;
		} else {
			owner.selectedDistrictId = null;
			owner.selectedDistrict = null;
		}
	}
}
