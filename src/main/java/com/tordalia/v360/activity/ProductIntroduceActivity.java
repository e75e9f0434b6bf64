package com.tordalia.v360.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.tordalia.v360.base.BaseWebActivity;
import com.tordalia.v360c.lushang.R;

/**
 * 商品介绍
 */
public class ProductIntroduceActivity extends BaseWebActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getString(R.string.product_detail));
		WebView weblayout = findWebView(R.id.weblayout);
		if (getIntent() != null) {
			String html = getIntent().getStringExtra("introduce_html");
			// The HTML itself, not a URL, decoded as UTF-8; unlike loadData, '#' and '%' stay as they are.
			weblayout.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}
	}

}
