/*
 * Shows a vehicle's track on a map for a time range. The range comes from session data "TRACK" or,
 * failing that, from the saved instance state, and is handed to the TrackFragment in the layout.
 * The share button takes a map screenshot through TrackScreenShotListener. The range strings are
 * saved again in onSaveInstanceState so they survive recreation.
 */
package com.tordalia.v360.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.fragment.TimeRange;
import com.tordalia.v360.fragment.TrackFragment;
import com.tordalia.v360c.lushang.R;

public class TrackActivity extends BaseActivity {
	private String startTime;
	private String endTime;

	private TrackFragment trackFragment;
	boolean shareEnabled = false;
	TextView shareButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right_btn:
			trackFragment.getMap().getMapScreenShot(new TrackScreenShotListener(this));
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.track_act);

		setTitleText(getString(R.string.pos_title));
		shareButton = (TextView) findViewById(R.id.actionbar_right_btn);
		shareButton.setText("分享");
		shareButton.setOnClickListener(this);
		// shareEnabled starts false, so the share button stays hidden unless it was set before
		// this point.
		if (shareEnabled) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}

		if (savedInstanceState != null) {
			startTime = savedInstanceState.getString("startTime");
			endTime = savedInstanceState.getString("endTime");
		}

		// Session data takes precedence over saved state. If neither is present, both times stay
		// null and are still passed to the fragment.
		TimeRange timeRange = (TimeRange) MyApplication.takeSessionData("TRACK");
		// The fragment is declared in the layout, so it can only be found after setContentView.
		trackFragment = (TrackFragment) getSupportFragmentManager().findFragmentById(R.id.trackFragment);
		if (timeRange != null) {
			this.startTime = timeRange.startTime();
			this.endTime = timeRange.endTime();
		} else if (savedInstanceState != null) {
			this.startTime = savedInstanceState.getString("startTime");
			this.endTime = savedInstanceState.getString("endTime");
		}

		trackFragment.setQueryRange(startTime, endTime);
		trackFragment.setRouteListener(new TrackShowCallback(this));
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("startTime", startTime);
		savedInstanceState.putString("endTime", endTime);
	}

}
