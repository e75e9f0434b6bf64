/*
 * Holds one grid cell's logo and name views, kept in the cell's tag for reuse.
 */
package com.tordalia.v360.kaolafm.adapter;

import android.widget.TextView;

import com.tordalia.v360.kaolafm.view.CircleImageView;

class CategoryViewHolder {
	final CategoryGridAdapter adapter;
	CircleImageView logo;
	TextView name;

	CategoryViewHolder(CategoryGridAdapter adapter) {
		this.adapter = adapter;
	}
}
