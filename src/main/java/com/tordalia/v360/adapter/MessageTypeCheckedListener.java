package com.tordalia.v360.adapter;

import android.widget.CompoundButton;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.message.AlarmType;

/**
 * Writes the toggle state back into the AlarmType constant as "1" or "0". getView detaches it
 * while it calls setChecked.
 */
class MessageTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MessageTypeAdapter adapter;

	MessageTypeCheckedListener(MessageTypeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Integer position = (Integer) buttonView.getTag();
		AlarmType type = adapter.getType(position);
		if (type != null) {
			type.setStatus(isChecked ? "1" : "0");
		}

		if (type == AlarmType.BAOYANG) {
			// An unset mileage is detected by the exact string "0.0".
			if (MyApplication.getDataStore().totalMile.equals("0.0")) {
				// maintenance mileage not set yet: notify the listener
				if (isChecked && adapter.maintenanceListener != null) {
					adapter.maintenanceListener.onMaintenanceRequired();
				}
			}
		}
	}
}
