/*
 * Lists driving segments with their start and end times, distance, duration, fuel, addresses and
 * three counts: rapid acceleration, emergency deceleration and sharp turns. Each count's
 * background is chosen by its size. setItems swaps the list and notifies. getView gives each new
 * view a TraceViewHolder and then, on every call, looks up all ten views again before bindView
 * fills them from the item at that position.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.v360.bean.VehicleSegmentDataItem;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360c.lushang.R;

import java.util.List;

public class TraceListAdapter extends BaseAdapter {

	/**
	 * May be null, in which case getCount reports an empty list.
	 */
	private List<VehicleSegmentDataItem> items = null;
	private LayoutInflater inflater = null;
	private String currentDate = "";
	private String previousDate = "";
	private Context context;

	public TraceListAdapter(Context context, List<VehicleSegmentDataItem> lists) {
		this.items = lists;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public void setItems(List<VehicleSegmentDataItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	/**
	 * Drops the first ten characters and the last three, so "yyyy-MM-dd HH:mm:ss" becomes " HH:mm"
	 * with its leading space. A non-empty value shorter than 13 characters throws.
	 */
	public String getTimePart(String time) {
		if (time != null && time.length() != 0) {
			return time.substring(10, time.length() - 3);
		} else {
			return "";
		}
	}

	/**
	 * Keeps the first ten characters, the "yyyy-MM-dd" part; a non-empty value shorter than ten
	 * characters throws.
	 */
	public String getDatePart(String time) {
		if (time != null && time.length() != 0) {
			return time.substring(0, 10);
		} else {
			return "";
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		TraceViewHolder holder = null;
		if (v == null) {
			holder = new TraceViewHolder(this);
			// Inflated without a parent, so the root's XML layout params are not resolved against
			// the list.
			v = inflater.inflate(R.layout.item_home_trace, null);
			v.setTag(holder);
		} else {
			holder = (TraceViewHolder) v.getTag();
		}

		// These lookups run for recycled views too, overwriting the holder's fields each time.
		holder.startTimeText = (TextView) v.findViewById(R.id.item_start_time_text);
		holder.endTimeText = (TextView) v.findViewById(R.id.item_end_time_text);
		holder.kilometreText = (TextView) v.findViewById(R.id.item_kilometre_text);
		holder.timeText = (TextView) v.findViewById(R.id.item_time_text);
		holder.oilDegreeText = (TextView) v.findViewById(R.id.item_oil_degree_text);
		holder.rapidAccelerationText = (TextView) v.findViewById(R.id.item_rapid_acceleration_text);
		holder.emergencyDecelerationText = (TextView) v.findViewById(R.id.item_emergency_deceleration_txt);
		holder.sharpTurnText = (TextView) v.findViewById(R.id.item_sharp_turn_text);
		holder.startAddress = (TextView) v.findViewById(R.id.item_start_address);
		holder.endAddress = (TextView) v.findViewById(R.id.item_end_address);

		bindView(holder, position);

		return v;
	}

	public void bindView(TraceViewHolder holder, int position) {
		// only update UI when "items" is not null and has data
		if (this.items != null && items.size() > 0) {
			VehicleSegmentDataItem item = this.items.get(position);
			holder.startTimeText.setText(getTimePart(item.startTime));
			holder.endTimeText.setText(getTimePart(item.endTime));
			holder.kilometreText.setText(item.mile);
			holder.timeText.setText(item.runDuration);
			holder.oilDegreeText.setText(item.fuel);
			holder.startAddress.setText(item.startAddr);
			holder.endAddress.setText(item.endAddr);

			// When AppUtils.isEmptyOrDash accepts the count, the row shows "0" with the
			// lowest-band background.
			if (AppUtils.isEmptyOrDash(item.hAccelerateTimes)) {
				holder.rapidAccelerationText.setText("0");
				holder.rapidAccelerationText.setBackgroundResource(R.drawable.accelerate);
			} else {
				// Bands: 0–5 use accelerate, 6–10 use turning, and anything else uses warning. For
				// example "7" gives turning, while "12" and "-1" both give warning. Text that is
				// not an integer throws NumberFormatException.
				int n = Integer.valueOf(item.hAccelerateTimes);
				if (n >= 0 && n <= 5) {
					holder.rapidAccelerationText.setBackgroundResource(R.drawable.accelerate);
				} else if (5 < n && n <= 10) {
					holder.rapidAccelerationText.setBackgroundResource(R.drawable.turning);
				} else {
					holder.rapidAccelerationText.setBackgroundResource(R.drawable.warning);
				}
				holder.rapidAccelerationText.setText(item.hAccelerateTimes);
			}

			// Emergency deceleration uses the same fallback and the same three bands as rapid
			// acceleration.
			if (AppUtils.isEmptyOrDash(item.hDecelerateTimes)) {
				holder.emergencyDecelerationText.setText("0");
				holder.emergencyDecelerationText.setBackgroundResource(R.drawable.accelerate);
			} else {
				int n = Integer.valueOf(item.hDecelerateTimes);
				if (n >= 0 && n <= 5) {
					holder.emergencyDecelerationText.setBackgroundResource(R.drawable.accelerate);
				} else if (5 < n && n <= 10) {
					holder.emergencyDecelerationText.setBackgroundResource(R.drawable.turning);
				} else {
					holder.emergencyDecelerationText.setBackgroundResource(R.drawable.warning);
				}
				holder.emergencyDecelerationText.setText(item.hDecelerateTimes);
			}

			// Sharp turns use the same fallback and the same three bands.
			if (AppUtils.isEmptyOrDash(item.hSwerveTimes)) {
				holder.sharpTurnText.setText("0");
				holder.sharpTurnText.setBackgroundResource(R.drawable.accelerate);
			} else {
				int n = Integer.valueOf(item.hSwerveTimes);
				if (n >= 0 && n <= 5) {
					holder.sharpTurnText.setBackgroundResource(R.drawable.accelerate);
				} else if (5 < n && n <= 10) {
					holder.sharpTurnText.setBackgroundResource(R.drawable.turning);
				} else {
					holder.sharpTurnText.setBackgroundResource(R.drawable.warning);
				}
				holder.sharpTurnText.setText(item.hSwerveTimes);
			}

			currentDate = getDatePart(this.items.get(position).startTime);
			previousDate = currentDate;
		}
	}

}
