/*
 * Caches the logo and name views of one service tile inflated by ServiceGridAdapter.
 */
package com.tordalia.v360.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ServiceViewHolder {
	final ServiceGridAdapter adapter;
	ImageView logo;
	TextView nameText;


	ServiceViewHolder(ServiceGridAdapter adapter) {
		this.adapter = adapter;
	}
}
