package com.tordalia.v360.widget;

import xthird.wheel.widget.views.WheelView;

/**
 * Only b acts, reapplying the highlight for the item at the wheel's d() index.
 */
class ProvinceScrollListener implements xthird.wheel.widget.views.d {

	final AddressPickerDialog owner;

	ProvinceScrollListener(AddressPickerDialog dialog) {

		owner = dialog;
	}

	@Override
	public void a(WheelView view) {

	}

	@Override
	public void b(WheelView wheelview) {

		String item = (String) owner.provinceAdapter.a(wheelview.d());

		owner.highlightWheelItems(item, owner.provinceAdapter);
	}
}
