package com.tordalia.v360.activity;

import android.os.Bundle;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseWebActivity;
import com.tordalia.v360c.lushang.R;

public class ServerRuleActivity extends BaseWebActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getString(R.string.menu_service_apps));
		// The page is whatever termsUrl holds when the screen is created.
		findWebView(R.id.weblayout).loadUrl(
				MyApplication.getInitConfig().termsUrl);
	}
}
