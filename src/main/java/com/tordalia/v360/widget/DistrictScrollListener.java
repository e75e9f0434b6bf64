/*
 * Restores the size highlight on the district wheel when scrolling stops, using the current item's
 * text from the owner's district adapter, read at call time.
 */
package com.tordalia.v360.widget;

import xthird.wheel.widget.views.OnWheelScrollListener;
import xthird.wheel.widget.views.WheelView;

/**
 * Only onScrollingFinished acts, reapplying the highlight for the wheel's current item.
 */
class DistrictScrollListener implements OnWheelScrollListener {

	DistrictScrollListener(AddressPickerDialog dialog) {

		owner = dialog;
	}

	@Override
	public void onScrollingStarted(WheelView wheelview) {

	}

	final AddressPickerDialog owner;

	@Override
	public void onScrollingFinished(WheelView wheelview) {

		String item = (String) owner.districtAdapter.getItemText(wheelview.getCurrentItem());

		owner.highlightWheelItems(item, owner.districtAdapter);
	}

}
