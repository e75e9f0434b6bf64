/*
 * Callback that MessageTypeCheckedListener fires when the maintenance alarm is switched on while
 * total mileage is still "0.0".
 */
package com.tordalia.v360.adapter;

public interface MaintenanceListener {
	void onMaintenanceRequired();
}
