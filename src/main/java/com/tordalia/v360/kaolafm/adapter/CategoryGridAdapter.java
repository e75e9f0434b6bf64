/*
 * Grid adapter for one page of categories. It keeps its own copy of a slice of the full list and
 * draws each cell as a round logo with a name, loading logos through the shared image loader.
 */
package com.tordalia.v360.kaolafm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.v360.kaolafm.bean.CategoryListInfo.CategoryInfo;
import com.tordalia.v360.kaolafm.view.CircleImageView;
import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class CategoryGridAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Caches decoded logos in memory and on disk, decodes them to RGB_565 at two bytes per pixel,
	 * and downsamples by a whole-number factor; the default drawable stands in for an empty URI.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisc().cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).showImageForEmptyUri(R.drawable.kaola_default).build();

	private LayoutInflater inflater;
	/**
	 * Owned by this adapter and refilled only by fillRange, so it is never null.
	 */
	private ArrayList<CategoryInfo> categories = new ArrayList<CategoryInfo>();

	/**
	 * end is exclusive: (list, 8, 16) holds items 8 to 15.
	 */
	public CategoryGridAdapter(Context context, ArrayList<CategoryInfo> categories, int start, int end) {
		inflater = LayoutInflater.from(context);
		fillRange(categories, start, end);
	}

	/**
	 * Copies the slice into this adapter's own list, so later changes to the source are not seen.
	 * An end past the source size throws IndexOutOfBoundsException.
	 */
	public void fillRange(ArrayList<CategoryInfo> categories, int start, int end) {
		this.categories.clear();
		for (int i = start; i < end; i++) {
			this.categories.add(categories.get(i));
		}
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		// Position must be below getCount, or the list throws IndexOutOfBoundsException.
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay the same only while the slice is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		// A new cell is inflated only when none is recycled; the holder kept in its tag saves
		// repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.album_item, parent, false);
			holder = new CategoryViewHolder(this);
			holder.logo = (CircleImageView) convertView.findViewById(R.id.album_logo);
			holder.name = (TextView) convertView.findViewById(R.id.album_name);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		CategoryInfo category = categories.get(position);
		// A null logo shows the empty-uri image, not the one of the recycled cell.
		imageLoader.displayImage(category.logo, holder.logo, displayOptions);
		holder.name.setText(category.name);

		return convertView;
	}
}
