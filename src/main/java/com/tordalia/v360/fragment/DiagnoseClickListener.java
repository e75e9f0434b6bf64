/*
 * Click handler that opens VehicleDiagnoseActivity from MyCarFragment only when
 * AppPreferences.isDeviceBound reports false for the hosting activity. When it reports true, the
 * click does nothing.
 */
package com.tordalia.v360.fragment;

import android.content.Intent;
import android.view.View;

import com.tordalia.v360.activity.VehicleDiagnoseActivity;
import com.tordalia.v360.prefs.AppPreferences;

/**
 * 车辆诊断
 */
class DiagnoseClickListener implements View.OnClickListener {
    final MyCarFragment fragment;

    DiagnoseClickListener(MyCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AppPreferences.isDeviceBound(fragment.getActivity())) {
            fragment.startActivity(new Intent(fragment.getActivity(), VehicleDiagnoseActivity.class));
        }

    }
}
