/*
 * Cascades a province wheel change down the picker. It records the province, rebuilds the city
 * wheel from that province's children in areaMap, then rebuilds the district wheel from the first
 * city's children. Each lower selection resets to its first entry, or to null when that level is
 * empty, so the owner's confirm handler picks the deepest id that remains. The city and district
 * listeners later read the lists and adapters installed here.
 */
package com.tordalia.v360.widget;

import xthird.wheel.widget.views.OnWheelChangedListener;
import xthird.wheel.widget.views.WheelView;

class ProvinceChangeListener implements OnWheelChangedListener {
	final AddressPickerDialog owner;

	ProvinceChangeListener(AddressPickerDialog dialog) {

		owner = dialog;
	}

	@Override
	public void onChanged(WheelView wheelview, int i, int j) {

		String strProvince = (String) owner.provinceAdapter.getItemText(wheelview.getCurrentItem());
		owner.highlightWheelItems(strProvince, owner.provinceAdapter);
		owner.selectedProvince = strProvince;
		// The same index reads the adapter and provinces, so both must keep the same order.
		owner.selectedProvinceId = owner.provinces.get(wheelview.getCurrentItem()).areaId;
		owner.cities = owner.areaMap.get(owner.provinces.get(wheelview.getCurrentItem()).areaId);
		// A new adapter is needed because the wheel shows whatever its adapter holds; the previous
		// city adapter is dropped.
		owner.cityAdapter = new AreaWheelAdapter(owner, owner.context, owner.cities, 0, owner.selectedTextSize, owner.normalTextSize);
		owner.cityWheel.setVisibleItems(5);
		owner.cityWheel.setViewAdapter(owner.cityAdapter);
		// Resetting the wheel to item 0 keeps its position in step with the fields taken from
		// index 0 below.
		owner.cityWheel.setCurrentItem(0);
		if (owner.cities != null && owner.cities.size() > 0) {
			owner.selectedCityId = owner.cities.get(0).areaId;
			owner.selectedCity = owner.cities.get(0).areaName;
			owner.districts = owner.areaMap.get(owner.cities.get(0).areaId);
			owner.districtAdapter = new AreaWheelAdapter(owner, owner.context, owner.districts, 0, owner.selectedTextSize,
					owner.normalTextSize);
			owner.districtWheel.setVisibleItems(5);
			owner.districtWheel.setViewAdapter(owner.districtAdapter);
			owner.districtWheel.setCurrentItem(0);

			owner.selectedCityId = owner.cities.get(0).areaId;
			if (owner.districts != null && owner.districts.size() > 0) {
				owner.selectedDistrictId = owner.districts.get(0).areaId;
				owner.selectedDistrict = owner.districts.get(0).areaName;
			} else {
				owner.selectedDistrictId = null;
				owner.selectedDistrict = null;
			}
		} else {
			// With no cities, the district wheel gets an adapter over null, which empties it
			// instead of leaving the previous province's districts on screen.
			owner.districtAdapter = new AreaWheelAdapter(owner, owner.context, null, 0, owner.selectedTextSize, owner.normalTextSize);
			owner.districtWheel.setVisibleItems(5);
			owner.districtWheel.setViewAdapter(owner.districtAdapter);
			owner.districtWheel.setCurrentItem(0);
			owner.selectedCityId = null;
			owner.selectedDistrictId = null;
			owner.selectedCity = null;
			owner.selectedDistrict = null;
		}
	}
}
