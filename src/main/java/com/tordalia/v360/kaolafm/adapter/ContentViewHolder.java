/*
 * Holds one album row's cover, name and description views, kept in the row's tag.
 */
package com.tordalia.v360.kaolafm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContentViewHolder {
	final ContentAdapter adapter;
	TextView name;
	ImageView image;
	TextView description;

	ContentViewHolder(ContentAdapter adapter) {
		this.adapter = adapter;
	}
}
