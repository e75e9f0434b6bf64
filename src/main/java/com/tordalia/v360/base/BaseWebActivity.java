/*
 * Sets up the web screen's layout in onCreate and gives subclasses a WebView ready for pages that
 * use JavaScript.
 */
package com.tordalia.v360.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordalia.v360c.lushang.R;

/**
 * A screen showing one web page: the title bar and the WebView R.id.weblayout. Subclasses set the
 * title and load the page after super.onCreate.
 */
public class BaseWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_web_act);
	}

	/** The WebView with JavaScript on, following links inside itself. */
	@SuppressLint("SetJavaScriptEnabled")
	public WebView initWebView(int id) {
		// The id must name a WebView in the content view, otherwise the cast fails.
		WebView webView = (WebView) findViewById(id);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this view instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		return webView;
	}

	/**
	 * Does the same as initWebView, so every call sets the view up again.
	 */
	public WebView findWebView(int id) {
		return initWebView(id);
	}
}
