/*
 * Shows a list of SeriesDate entries by seriesName, holding the list passed at construction by
 * reference. A null list gives zero rows, and getItem then returns null. getView reuses rows
 * through SeriesViewHolder.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.v360.bean.GetVehicleDictionaryBean.SeriesDate;
import com.tordalia.v360c.lushang.R;

import java.util.List;

public class SeriesDateAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<SeriesDate> dates;

	public SeriesDateAdapter(Context context, List<SeriesDate> dates) {
		this.inflater = LayoutInflater.from(context);
		this.dates = dates;
	}

	@Override
	public int getCount() {
		return this.dates == null ? 0 : this.dates.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dates == null ? null : this.dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SeriesViewHolder holder;
		if (convertView == null) {
			// Inflated against parent without attaching, so the row layout's own layout params are
			// resolved.
			convertView = inflater.inflate(R.layout.list_item, parent, false);
			holder = new SeriesViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			convertView.setTag(holder);
		} else {
			holder = (SeriesViewHolder) convertView.getTag();
		}
		// Only seriesName is shown; the entry's other fields are not used here.
		SeriesDate date = this.dates.get(position);
		holder.nameView.setText(date.seriesName);
		return convertView;
	}

}
