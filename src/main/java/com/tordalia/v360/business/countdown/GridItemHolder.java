/*
 * Caches one grid cell's photo and check-mark views for reuse by ImageGridAdapter.getView.
 */
package com.tordalia.v360.business.countdown;

import android.widget.ImageView;

public class GridItemHolder  {
	public ImageView image;
	public ImageView checkMark;
	final ImageGridAdapter owner;

	public GridItemHolder(ImageGridAdapter owner) {
		this.owner=owner;
	}
}
