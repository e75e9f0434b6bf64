/*
 * Shows a list of strings, one per list_item row, reusing a holder kept in the view tag. A null
 * list counts as empty. The caller's list is kept by reference, so items the caller adds show up
 * once notifyDataSetChanged is called.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.v360c.lushang.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
	private List<String> items;
	private LayoutInflater inflater;

	public StringListAdapter(Context context, List<String> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		StringListViewHolder holder = null;
		if (null == view) {
			view = inflater.inflate(R.layout.list_item, parent, false);

			holder = new StringListViewHolder(this);
			holder.nameText = (TextView) view.findViewById(R.id.item_name);

			view.setTag(holder);
		} else {
			holder = (StringListViewHolder) view.getTag();
		}

		// Reached only when getCount is above zero, so items is non-null here.
		holder.nameText.setText(items.get(position));

		return view;
	}
}
