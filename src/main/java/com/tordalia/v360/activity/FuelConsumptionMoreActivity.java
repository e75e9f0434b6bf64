/*
 * Same screen as the plain fuel consumption activity, with share and report buttons. The
 * difference is that it builds its fragment with newInstance(false) and does not log how long the
 * screenshot took.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.fragment.FuelConsumptionFragMent;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360c.lushang.R;

import java.io.File;

public class FuelConsumptionMoreActivity extends BaseActivity {
	private TextView shareButton, reportButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action1:
			// Captures the current screen to a file and passes it to the share chooser with empty
			// extra text.
			File file = AppUtils.takeScreenshot(this);
			AppUtils.shareContent(this, getResources().getString(R.string.menu_share), file, "");
			break;
		case R.id.action2:
			startActivity(new Intent(this, VehicleReportActivity.class));
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		setTitleText(getString(R.string.fuel_consumption));
		shareButton = (TextView) findViewById(R.id.action1);
		reportButton = (TextView) findViewById(R.id.action2);
		shareButton.setText("分享");
		reportButton.setText("报表");
		shareButton.setVisibility(View.VISIBLE);
		reportButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		// Runs only on a fresh start; after a restore the existing fragment is reused, so no
		// duplicate is added.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, FuelConsumptionFragMent.newInstance(false)).commit();
		}
	}
}
