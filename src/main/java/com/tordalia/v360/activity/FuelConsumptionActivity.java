/*
 * Screen for fuel consumption. It fills the container with
 * FuelConsumptionFragMent.newInstance(true) and shows two action-bar buttons: one shares a
 * screenshot, the other opens the vehicle report.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.fragment.FuelConsumptionFragMent;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360c.lushang.R;

import java.io.File;

/**
 * 油耗查询
 * 
 */
public class FuelConsumptionActivity extends BaseActivity {
	private TextView shareButton, reportButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action1:
			// Times the screenshot capture so that its duration in milliseconds appears in the
			// debug log.
			long time = System.currentTimeMillis();
			File file = AppUtils.takeScreenshot(this);
			Logger.debug("share", "share time=" + (System.currentTimeMillis() - time) + "ms");
			AppUtils.shareContent(this, getResources().getString(R.string.menu_share), file, "");
			break;
		case R.id.action2:
			startActivity(new Intent(this, VehicleReportActivity.class));
			break;
		}
		// Runs after the matched action for every click, so the base class still handles its own
		// buttons.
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
		// Adds the fragment only on first creation; after a restore the fragment manager brings
		// back the old one, so adding again would duplicate it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, FuelConsumptionFragMent.newInstance(true)).commit();
		}
	}
}
