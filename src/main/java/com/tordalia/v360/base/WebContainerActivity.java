/*
 * Opens a web page whose address and title come in as intent extras.
 */
package com.tordalia.v360.base;

import android.os.Bundle;

import com.tordalia.v360c.lushang.R;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebContainerActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getIntent().getStringExtra("title"));
		String url = getIntent().getStringExtra("url");
		// With no url extra, the screen stays blank under its title.
		if (url != null) {
			findWebView(R.id.weblayout).loadUrl(url);
		}
	}
}
