/*
 * Opens the common questions page: the base web activity's view with id weblayout loads
 * MyApplication.qaPageUrl under the screen's title.
 */
package com.tordalia.v360.activity;

import android.os.Bundle;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseWebActivity;
import com.tordalia.v360c.lushang.R;

public class CommonQuestionAnswerActivity extends BaseWebActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getString(R.string.menu_commonquestionanswer));
		findWebView(R.id.weblayout).loadUrl(MyApplication.qaPageUrl);
	}

}
