/*
 * Restores the size highlight on the province wheel when scrolling stops, using the current item's
 * text from the owner's province adapter.
 */
package com.tordalia.v360.widget;

import xthird.wheel.widget.views.OnWheelScrollListener;
import xthird.wheel.widget.views.WheelView;

/**
 * Only onScrollingFinished acts, reapplying the highlight for the wheel's current item.
 */
class ProvinceScrollListener implements OnWheelScrollListener {

	final AddressPickerDialog owner;

	ProvinceScrollListener(AddressPickerDialog dialog) {

		owner = dialog;
	}

	@Override
	public void onScrollingStarted(WheelView view) {

	}

	@Override
	public void onScrollingFinished(WheelView wheelview) {

		String item = (String) owner.provinceAdapter.getItemText(wheelview.getCurrentItem());

		owner.highlightWheelItems(item, owner.provinceAdapter);
	}
}
