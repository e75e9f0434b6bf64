/*
 * Adapter for the album list rows. It keeps its own copy of the album entries and draws each row
 * with a cover image, a name and a description, loading covers through the shared image loader.
 */
package com.tordalia.v360.kaolafm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.v360.kaolafm.bean.ContentListInfo.Content;
import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ContentAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * The default drawable also shows while a cover is loading and after a failed load; covers are
	 * cached in memory and on disk and decoded to RGB_565 with whole-number downsampling.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisc().cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.showImageOnLoading(R.drawable.kaola_default).showImageForEmptyUri(R.drawable.kaola_default).showImageOnFail(R.drawable.kaola_default)
			.build();

	private LayoutInflater inflater;
	private ArrayList<Content> contents = new ArrayList<Content>();

	/**
	 * Copies the given list, so later appends by the caller appear only after setContents.
	 */
	public ContentAdapter(Context context, ArrayList<Content> contents) {
		inflater = LayoutInflater.from(context);
		this.contents.clear();
		this.contents.addAll(contents);
	}

	/**
	 * Replaces the whole copy and redraws; passing the caller's full, growing list each time keeps
	 * the rows in page order.
	 */
	public void setContents(ArrayList<Content> contents) {
		this.contents.clear();
		this.contents.addAll(contents);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contents == null ? 0 : contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentViewHolder holder;
		// Rows are inflated only when none is recycled; the holder in the tag keeps the three
		// child views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.album_list_item, parent, false);
			holder = new ContentViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.album_img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.description = (TextView) convertView.findViewById(R.id.description);
			convertView.setTag(holder);
		} else {
			holder = (ContentViewHolder) convertView.getTag();
		}

		Content content = contents.get(position);
		// A null img shows the empty-uri image, not the one of the recycled row.
		imageLoader.displayImage(content.img, holder.image, displayOptions);
		holder.name.setText(content.name);
		holder.description.setText(content.description);

		return convertView;
	}
}
