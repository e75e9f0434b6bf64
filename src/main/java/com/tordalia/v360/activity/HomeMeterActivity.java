/*
 * Shows the diagnose-data title over the home_meter_act layout; onCreate holds all of its logic.
 */
package com.tordalia.v360.activity;

import android.os.Bundle;

import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360c.lushang.R;

public class HomeMeterActivity extends BaseActivity {
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_meter_act);
	
		setTitleText(getString(R.string.diagnose_data));
		
	}
}
