/*
 * Holds one track row's number, title and selection icon views, kept in the row's tag.
 */
package com.tordalia.v360.kaolafm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TrackViewHolder {
	final TrackAdapter adapter;
	TextView title;
	TextView number;
	ImageView selectedIcon;

	TrackViewHolder(TrackAdapter adapter) {
		this.adapter = adapter;
	}
}
