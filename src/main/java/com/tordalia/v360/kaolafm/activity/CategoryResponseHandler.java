/*
 * Handles the category-list response for KaoLaHomeActivity. Success logs the raw text and passes
 * it to handleCategoryResult with saving on, so the result is also cached in preferences. Failure
 * only shows the NetErrors toast and keeps any categories already shown.
 */
package com.tordalia.v360.kaolafm.activity;

import android.widget.Toast;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.kaolafm.net.NetErrors;
import com.tordalia.v360.utils.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class CategoryResponseHandler extends TextHttpResponseHandler {

	final KaoLaHomeActivity homeActivity;

	CategoryResponseHandler(KaoLaHomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ToastUtils.showToast(homeActivity.getApplicationContext(), NetErrors.parseError(statusCode, responseString), Toast.LENGTH_SHORT);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Logger.print("result", "result = " + responseString);
		homeActivity.handleCategoryResult(responseString, true);
	}

}
