/*
 * Caches the text view of one row that StringArrayAdapter inflates.
 */
package com.tordalia.v360.adapter;

import android.widget.TextView;

class StringArrayViewHolder {
	final StringArrayAdapter adapter;
	TextView nameText;

	StringArrayViewHolder(StringArrayAdapter adapter) {

		this.adapter = adapter;
	}
}
