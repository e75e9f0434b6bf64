/*
 * Caches the text view of one row that StringListAdapter inflates.
 */
package com.tordalia.v360.adapter;

import android.widget.TextView;

class StringListViewHolder {
	final StringListAdapter adapter;
	TextView nameText;

	StringListViewHolder(StringListAdapter adapter) {

		this.adapter = adapter;
	}
}
