/*
 * Screen with two buttons, both handled in onClick: one returns to MainTabActivity, the other
 * opens MyOrderInfoActivity. Every click is then also passed to BaseActivity.onClick.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360c.lushang.R;

public class OrderSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_success_activity);

		findViewById(R.id.backhome).setOnClickListener(this);
		findViewById(R.id.orderInfo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backhome:
			// 清空回退栈,回退到主界面
			Intent intent = new Intent(this, MainTabActivity.class);
			// CLEAR_TOP finishes every activity above an existing MainTabActivity, and SINGLE_TOP
			// hands the intent to that instance instead of creating a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		case R.id.orderInfo:
			startActivity(new Intent(this, MyOrderInfoActivity.class));
			break;
		}
		super.onClick(v);
	}
}
