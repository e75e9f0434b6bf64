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
			// loadData takes the HTML itself, not a URL. The charset in the MIME string makes
			// non-ASCII text decode as UTF-8.
			weblayout.loadData(html, "text/html; charset=UTF-8",null);
		}
	}

}
