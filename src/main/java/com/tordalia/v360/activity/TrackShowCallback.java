package com.tordalia.v360.activity;

import android.view.View;

import com.tordalia.v360.fragment.Refreshable;

/**
 * Marks sharing as enabled on the track activity and shows its share button when the button
 * exists.
 */
class TrackShowCallback implements Refreshable {

    private final TrackActivity activity;

    TrackShowCallback(TrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.shareEnabled = true;
        // The flag is set even when the button is still null.
        if (activity.shareButton != null) {
            activity.shareButton.setVisibility(View.VISIBLE);
        }
    }

}
