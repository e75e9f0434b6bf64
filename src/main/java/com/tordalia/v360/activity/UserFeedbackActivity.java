/*
 * Collects feedback text and posts it as the "addFeedback" request. A progress indicator stays up
 * while the request runs. Success shows a toast and closes the screen; error and failure dismiss
 * the progress indicator, then fall through to the base handling.
 */
package com.tordalia.v360.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360c.lushang.R;

public class UserFeedbackActivity extends BaseActivity implements View.OnClickListener {
	EditText feedbackEdit;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right_btn:
			// Blank or dash-only text is rejected with a toast. The text is trimmed only for this
			// check, and the untrimmed text is what gets sent.
			if (AppUtils.isEmptyOrDash(feedbackEdit.getText().toString().trim())) {
				Toast.makeText(UserFeedbackActivity.this, R.string.no_data_feedback, Toast.LENGTH_SHORT).show();
				return;
			} else {
				// cancelwhichNet is called with the same thread name before the new post, so
				// repeated taps reuse one request name.
				netHelper.cancelwhichNet("addFeedback");
				showProgress("addFeedback");
				String deviceNo = "";
				// The stored plate number is sent only when the device is not bound; otherwise
				// deviceNo stays empty.
				if (!AppPreferences.isDeviceBound(getBaseContext())) {
					deviceNo = MyApplication.getDataStore().lpno;
				}
				String addFeedback = PackagePostData.addFeedback(MyApplication.getDataStore().token, MyApplication.getDataStore().phoneNum, feedbackEdit.getText().toString(), deviceNo);
				netHelper.netPost("addFeedback", MyApplication.baseUrl, addFeedback, BaseBean.class);
			}
			break;
		}
		// Runs for every click, including right after a submit has been posted.
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);
		setTitleText(getString(R.string.menu_feedback));
		Button leftButton = (Button) findViewById(R.id.actionbar_left_btn);
		leftButton.setBackgroundDrawable(null);
		leftButton.setText("取消");
		TextView rightButton = (TextView) findViewById(R.id.actionbar_right_btn);
		rightButton.setText(getString(R.string.submit));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
	}

	@Override
	public void uiError(NetMessageInfo netMessageInfo) {
		dismissProgress();
		super.uiError(netMessageInfo);
	}

	@Override
	public void uiFailure(NetMessageInfo netMessageInfo) {
		dismissProgress();
		super.uiFailure(netMessageInfo);
	}

	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		// Any success reply is treated as the feedback being accepted, since addFeedback is the
		// only request this screen posts.
		dismissProgress();
		Toast.makeText(this, R.string.submit_success_feedback, Toast.LENGTH_SHORT).show();
		finish();
	}
	
	
}
