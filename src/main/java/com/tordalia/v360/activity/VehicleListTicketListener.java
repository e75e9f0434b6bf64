package com.tordalia.v360.activity;

import android.content.Intent;

import com.tordalia.v360.adapter.OnVehicleSearchListener;

/**
 * Opens the ticket screen on search. The position argument is not used, so every row opens the
 * same screen.
 */
class VehicleListTicketListener implements OnVehicleSearchListener {

    private final VehicleListActivity activity;

    VehicleListTicketListener(VehicleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(int position) {
        Intent intent = new Intent(activity, MyTicketActivity.class);
        activity.startActivity(intent);
    }

}
