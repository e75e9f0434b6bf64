/*
 * Shows a fixed grid of four service tiles. titleIds and iconIds are parallel arrays, so the tile
 * at position i takes the title and icon at index i. The count comes from titleIds alone, so both
 * arrays must keep the same length and order. Each tile reuses a ServiceViewHolder stored as the
 * view's tag.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.v360c.lushang.R;

public class ServiceGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Index i here must match index i in iconIds; both have four entries.
	 */
	private int[] titleIds = { R.string.box_edaijia, R.string.box_kaolafm, R.string.box_ticket, R.string.box_countdown };
	private int[] iconIds = { R.drawable.v360_tools_edaijia, R.drawable.v360_tools_fm, R.drawable.v360_tools_ticket, R.drawable.v360_tools_parking_timer };

	public ServiceGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return titleIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer string resource id, not the resolved text.
		return titleIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ServiceViewHolder holder = null;
		if (null == view) {
			view = inflater.inflate(R.layout.service_item, parent, false);

			holder = new ServiceViewHolder(this);
			holder.logo = (ImageView) view.findViewById(R.id.service_logo);
			holder.nameText = (TextView) view.findViewById(R.id.service_name);

			view.setTag(holder);
		} else {
			holder = (ServiceViewHolder) view.getTag();
		}

		// Both fields are rewritten on every call, so a recycled tile shows the icon and title for
		// its new position.
		holder.logo.setImageResource(iconIds[position]);
		holder.nameText.setText(titleIds[position]);

		return view;
	}
}
