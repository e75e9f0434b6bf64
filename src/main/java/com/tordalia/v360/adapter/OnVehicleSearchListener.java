/*
 * Callback that VehicleAdapter invokes with a row's position when that row's search button is
 * tapped.
 */
package com.tordalia.v360.adapter;

public interface OnVehicleSearchListener {

	public void onSearch(int position);
}
