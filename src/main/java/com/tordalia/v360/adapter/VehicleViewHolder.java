/*
 * Caches the text cells and search button of one vehicle row so VehicleAdapter.getView can rebind
 * a recycled row.
 */
package com.tordalia.v360.adapter;

import android.widget.Button;
import android.widget.TextView;

class VehicleViewHolder {
    final VehicleAdapter owner;

    VehicleViewHolder(VehicleAdapter vehicleAdapter) {
        owner = vehicleAdapter;
    }
    TextView lpnoView;
    TextView vinView;
    TextView engineNumberView;
    TextView noteView;
    Button searchButton;
}
