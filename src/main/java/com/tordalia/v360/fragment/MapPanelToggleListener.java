/*
 * Shows or hides TrackFragment's tip panel on each click and swaps hideButton's image to match.
 * The pull-back image appears when the panel is hidden, and the extend image appears when it is
 * shown.
 */
package com.tordalia.v360.fragment;

import android.view.View;

import com.tordalia.v360c.lushang.R;

class MapPanelToggleListener implements View.OnClickListener {
    final TrackFragment fragment;

    MapPanelToggleListener(TrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.tipView.getVisibility() == View.VISIBLE) {
            fragment.tipView.setVisibility(View.GONE);
            fragment.hideButton.setImageResource(R.drawable.v360_tools_driving_tour_map_button_pull_back);
        } else {
            fragment.tipView.setVisibility(View.VISIBLE);
            fragment.hideButton.setImageResource(R.drawable.v360_tools_driving_tour_map_button_extend);
        }
    }

}
