/*
 * Opens the track for the tapped trip of the shown day. The list row position is taken as an index
 * into fragment.dayGroup.
 */
package com.tordalia.v360.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.v360.utils.UiUtils;

class VehicleRecordItemClickListener implements AdapterView.OnItemClickListener {
    final VehicleRecordFragment fragment;

    VehicleRecordItemClickListener(VehicleRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens while no day is shown.
        if (fragment.dayGroup.size() <= 0)
            return;
        // Positions at or past the size, such as the footer row, are ignored.
        if (position < fragment.dayGroup.size()) {
            // Relies on each item being a TimeRange. Otherwise the cast throws ClassCastException.
            UiUtils.openTrack(fragment.getActivity(), (TimeRange) fragment.dayGroup.get(position));
        }
    }
}
