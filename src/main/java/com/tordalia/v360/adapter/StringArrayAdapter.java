/*
 * Shows an array of strings, one per list_item row, reusing a holder kept in the view tag. A null
 * array counts as empty. The array reference is kept as given, so replacing an element shows up on
 * the next redraw.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.v360c.lushang.R;

public class StringArrayAdapter extends BaseAdapter {
	private String[] items;
	private LayoutInflater inflater;

	public StringArrayAdapter(Context context, String[] items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		StringArrayViewHolder holder = null;
		if (null == view) {
			view = inflater.inflate(R.layout.list_item, parent, false);

			holder = new StringArrayViewHolder(this);
			holder.nameText = (TextView) view.findViewById(R.id.item_name);

			view.setTag(holder);
		} else {
			holder = (StringArrayViewHolder) view.getTag();
		}

		// Reached only when getCount is above zero, so items is non-null here.
		holder.nameText.setText(items[position]);

		return view;
	}
}
