package com.tordalia.v360.activity;

import android.os.Bundle;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseWebActivity;
import com.tordalia.v360c.lushang.R;

public class VehcileModelMatchingActivity extends BaseWebActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getString(R.string.query_myvehicle_isornot_matching));
		// The page address comes from the database helper's modAdaptUrl. This screen only sets the
		// title and loads it.
		findWebView(R.id.weblayout).loadUrl(MyApplication.getInitConfig().modAdaptUrl);
	}
	
}
