/*
 * Records the district now under the district wheel: its name from the owner's district adapter,
 * its id from the owner's districts list at the same index. It then applies the size highlight to
 * that district.
 */
package com.tordalia.v360.widget;

import com.tordalia.oxygen.log.Logger;

import xthird.wheel.widget.views.OnWheelChangedListener;
import xthird.wheel.widget.views.WheelView;

class DistrictChangeListener implements OnWheelChangedListener {

	final AddressPickerDialog owner;

	DistrictChangeListener(AddressPickerDialog dialog) {

		owner = dialog;
	}

	@Override
	public void onChanged(WheelView wheelview, int i, int j) {

		Logger.debug("data", "strDistrict = " + owner.selectedDistrict);

		String strDistrict = (String) owner.districtAdapter.getItemText(wheelview.getCurrentItem());
		owner.selectedDistrict = strDistrict;
		// Relies on districts matching the adapter installed by the last city or province change.
		owner.selectedDistrictId = owner.districts.get(wheelview.getCurrentItem()).areaId;
		owner.highlightWheelItems(strDistrict, owner.districtAdapter);
	}
}
