/*
 * Shows the user's vehicles with lpno, vin and enginNumber, plus a search button on each row.
 * setVehicles swaps the list and refreshes the view, and a null list shows no rows. Taps on a
 * row's button go through VehicleSearchClickListener to the listener set with setListener,
 * carrying the row position.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tordalia.v360.bean.UserPeccVehicleListBean.VehicleInfo;
import com.tordalia.v360c.lushang.R;

import java.util.List;

public class VehicleAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<VehicleInfo> vehicles;

	public VehicleAdapter(Context context, List<VehicleInfo> vehicles) {
		this.inflater = LayoutInflater.from(context);
		this.vehicles = vehicles;
	}

	/**
	 * Package-private so VehicleSearchClickListener can read it at click time. It may stay null,
	 * in which case taps do nothing.
	 */
	OnVehicleSearchListener listener;

	public void setListener(OnVehicleSearchListener listener) {
		this.listener = listener;
	}

	public void setVehicles(List<VehicleInfo> vehicles) {
		this.vehicles = vehicles;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.vehicles == null ? 0 : vehicles.size();
	}

	@Override
	public Object getItem(int position) {
		return this.vehicles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VehicleViewHolder holder;
		if (convertView == null) {
			holder = new VehicleViewHolder(this);
			convertView = inflater.inflate(R.layout.vehicle_item, parent, false);
			holder.lpnoView = ((TextView) convertView.findViewById(R.id.lpno));
			holder.vinView = ((TextView) convertView.findViewById(R.id.vin));
			holder.engineNumberView = ((TextView) convertView.findViewById(R.id.enginNumber));
			holder.noteView = ((TextView) convertView.findViewById(R.id.note));
			holder.searchButton = ((Button) convertView.findViewById(R.id.search));
			convertView.setTag(holder);
		} else {
			holder = (VehicleViewHolder) convertView.getTag();
		}
		VehicleInfo vehicleInfo = this.vehicles.get(position);
		holder.lpnoView.setText(vehicleInfo.lpno);
		holder.vinView.setText(vehicleInfo.vin);
		holder.engineNumberView.setText(vehicleInfo.enginNumber);
		// A null or empty recdId picks the first button label and hides the note; otherwise the
		// second label is shown along with the note. Both branches set the label, background and
		// note visibility, so a recycled row never keeps the other state.
		if (TextUtils.isEmpty(vehicleInfo.recdId)) {
			holder.searchButton.setText("免费查询");
			holder.searchButton.setBackgroundResource(R.drawable.button_selector);
			holder.noteView.setVisibility(View.GONE);
		} else {
			holder.searchButton.setText("查询");
			holder.searchButton.setBackgroundResource(R.drawable.button_selector);
			holder.noteView.setVisibility(View.VISIBLE);
		}
		// Rebound on every call so the listener carries this row's position after recycling.
		holder.searchButton.setOnClickListener(new VehicleSearchClickListener(this, position));
		return convertView;
	}

}
