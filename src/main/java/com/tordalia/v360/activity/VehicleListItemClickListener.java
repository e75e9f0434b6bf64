package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the vehicle detail screen for the tapped row, passing the vehicle as the Serializable
 * extra "Vehicle". It starts the screen for a result with the activity's requestCode.
 */
class VehicleListItemClickListener implements AdapterView.OnItemClickListener {

    private final VehicleListActivity activity;

    VehicleListItemClickListener(VehicleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 调转到车辆详情页面
        Intent intent = new Intent(activity, VechileDetailActivity.class);
        Bundle bundle = new Bundle();
        // position indexes vehicles directly, so the list must match the adapter rows in the same
        // order.
        bundle.putSerializable("Vehicle", activity.vehicles.get(position));
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, activity.requestCode);
    }

}
