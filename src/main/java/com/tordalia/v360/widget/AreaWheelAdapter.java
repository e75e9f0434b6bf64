/*
 * Adapts one level of logistics areas to the wheel widget. The base class draws and sizes the
 * items, and this class supplies their count and each item's name.
 */
package com.tordalia.v360.widget;

import android.content.Context;

import com.tordalia.v360.bean.LogisticsAreaListBean.LogisticsAreaItem;

import java.util.ArrayList;

import xthird.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Wheel items of one area level, shown by name; a null list is an empty wheel.
 */
class AreaWheelAdapter extends AbstractWheelTextAdapter {

	final AddressPickerDialog owner;
	private final ArrayList<LogisticsAreaItem> areas;

	AreaWheelAdapter(AddressPickerDialog owner, Context context, ArrayList<LogisticsAreaItem> areas, int currentItem,
			int maxTextSize, int minTextSize) {
		// The current item and the text sizes are passed unchanged to the base adapter.
		super(context, currentItem, maxTextSize, minTextSize);
		this.owner = owner;
		this.areas = areas;
	}

	@Override
	public int getItemsCount() {
		// A null list gives a count of zero, which is how a level with no areas is shown.
		return areas == null ? 0 : areas.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		return areas.get(index).areaName;
	}
}
