package com.tordalia.v360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tordalia.v360.message.AlarmType;
import com.tordalia.v360c.lushang.R;

/**
 * One row per AlarmType constant, each with an on/off toggle. Rows themselves take no clicks; only
 * the toggle does.
 */
public class MessageTypeAdapter extends BaseAdapter {

	/**
	 * values() yields the enum constants themselves, so status changes made through this adapter
	 * affect those constants app-wide.
	 */
	private AlarmType[] types = AlarmType.values();
	private LayoutInflater inflater;
	MaintenanceListener maintenanceListener = null;
	TypeClickListener typeClickListener = null;

	public MessageTypeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	public AlarmType getType(int position){
		return types[position];
	}
	
	public void setTypeClickListener(TypeClickListener listener){
		typeClickListener = listener;
	}
	
	public void setMaintenanceListener(MaintenanceListener listener){
		maintenanceListener = listener;
	}

	@Override
	public int getCount() {
		return types.length;
	}

	@Override
	public Object getItem(int position) {
		return getType(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Disabling every row leaves the toggle as the only input in a row.
	 */
	@Override
	public boolean isEnabled(int position) {
		
		return false;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		MessageTypeViewHolder holder = null;
		if (null == v) {
			v = inflater.inflate(R.layout.messagetypeitem, null);

			holder = new MessageTypeViewHolder(this);
			holder.titleText = (TextView) v.findViewById(R.id.msgtype_title);
			holder.toggle = (ToggleButton) v.findViewById(R.id.my_toogle);
			// The click listener is attached once per inflated view. Both listeners read the
			// position from the toggle's tag, so they stay correct when the row is recycled.
			holder.toggle.setOnClickListener(new MessageTypeClickListener(this));
			v.setTag(holder);
		} else {
			holder = (MessageTypeViewHolder) v.getTag();
		}

		AlarmType type = getType(position);
		holder.titleText.setText(type.getMessageResId());
		// Only the status "1" shows as checked.
		boolean isChk = "1".equals(type.getStatus());
		// The checked listener is attached after setChecked, so binding a row fires nothing; only
		// the user's toggles reach it.
		holder.toggle.setTag(position);
		holder.toggle.setOnCheckedChangeListener(null);
		holder.toggle.setChecked(isChk);
		holder.toggle.setOnCheckedChangeListener(new MessageTypeCheckedListener(this));

		return v;
	}
}
