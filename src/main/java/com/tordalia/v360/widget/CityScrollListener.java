package com.tordalia.v360.widget;

import xthird.wheel.widget.views.WheelView;

/**
 * Only b acts, reapplying the highlight for the item at the wheel's d() index.
 */
class CityScrollListener implements xthird.wheel.widget.views.d {

	CityScrollListener(AddressPickerDialog dialog) {

		owner = dialog;
	}

	@Override
	public void a(WheelView view) {

	}

	final AddressPickerDialog owner;

	@Override
	public void b(WheelView wheelview) {

		String item = (String) owner.cityAdapter.a(wheelview.d());

		owner.highlightWheelItems(item, owner.cityAdapter);
	}

}
