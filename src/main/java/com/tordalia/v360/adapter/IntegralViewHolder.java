/*
 * Holds one row's four views, found once in getView so recycled rows skip findViewById; it also
 * keeps a reference to its adapter.
 */
package com.tordalia.v360.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IntegralViewHolder {
	final IntegralDetailAdapter	adapter;
	ImageView					icon;
	TextView					typeText;
	TextView					valueText;
	TextView					dateText;

	IntegralViewHolder(IntegralDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
