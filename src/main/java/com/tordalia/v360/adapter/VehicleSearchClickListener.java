/*
 * Forwards a button tap to the VehicleAdapter's search listener with the row position captured
 * when the row was bound. The tap is ignored while no listener is set.
 */
package com.tordalia.v360.adapter;

import android.view.View;

class VehicleSearchClickListener implements View.OnClickListener {

    final VehicleAdapter owner;
    private final int position;

    VehicleSearchClickListener(VehicleAdapter vehicleAdapter, int position) {
        owner = vehicleAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null)
            owner.listener.onSearch(position);
    }

}
