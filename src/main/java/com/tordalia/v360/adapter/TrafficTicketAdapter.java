/*
 * Lists traffic tickets from a list that starts empty, is filled by callers through getItems and
 * is emptied by clearItems. Neither method refreshes the view, so callers call
 * notifyDataSetChanged. getView reuses rows through TicketViewHolder and writes the points, the
 * fine with a unit suffix, time, address and reason. Every row is disabled, so rows only display
 * data.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.v360.bean.GetTrafficTicketsBean;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.List;

public class TrafficTicketAdapter extends BaseAdapter {
	/**
	 * Initialised non-null and only cleared, so getItems always returns this same live list.
	 */
	private List<GetTrafficTicketsBean.Date> items = new ArrayList<GetTrafficTicketsBean.Date>();
	private Context context;
	private LayoutInflater inflater;

	public TrafficTicketAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void clearItems() {
		this.items.clear();
	}

	public List<GetTrafficTicketsBean.Date> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TicketViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.traffick_ticket_item, parent, false);
			holder = new TicketViewHolder(this);
			// The tag is set before the lookups. This still works because the tag is the same
			// holder object whose fields are filled next.
			convertView.setTag(holder);
			holder.pointsView = (TextView) convertView.findViewById(R.id.points);
			holder.finesView = (TextView) convertView.findViewById(R.id.fines);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.addressView = (TextView) convertView.findViewById(R.id.address);
			holder.reasonView = (TextView) convertView.findViewById(R.id.reason);
		} else {
			holder = (TicketViewHolder) convertView.getTag();
		}
		GetTrafficTicketsBean.Date date = this.items.get(position);
		holder.pointsView.setText(date.points);
		// String.valueOf converts fines whatever its numeric type. For example, 200 becomes 200
		// followed by the fixed unit suffix.
		holder.finesView.setText(String.valueOf(date.fines) + "元");
		holder.timeView.setText(date.time);
		holder.addressView.setText(date.address);
		holder.reasonView.setText(date.reason);
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

}
