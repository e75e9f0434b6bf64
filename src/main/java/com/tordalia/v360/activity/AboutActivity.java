/*
 * Shows the about screen: a version line built from the app name, ServerConfig.appVersion and a
 * version label, plus a phone entry that places a call when tapped.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordalia.v360.ServerConfig;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360c.lushang.R;

public class AboutActivity extends BaseActivity {

	private TextView											versionView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tel:
				// ACTION_CALL dials at once instead of opening the dialer, so the app needs the
				// CALL_PHONE permission for this to work.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
				break;

		}
		super.onClick(v);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		setTitleText(getString(R.string.menu_about));

		versionView = (TextView) findViewById(R.id.shelp_version);
		// The three parts are joined by single spaces, e.g. name "App", version "1.2" and label
		// "Version" give "App 1.2 Version".
		StringBuffer buffer = new StringBuffer().append(getString(R.string.app_name)).append(" ").append(ServerConfig.appVersion).append(" ").append(getString(R.string.version));
		versionView.setText(buffer.toString());
		findViewById(R.id.tel).setOnClickListener(this);

	}

}
