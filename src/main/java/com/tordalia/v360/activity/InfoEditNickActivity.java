/*
 * Edits the user's nickname. Typing is filtered against a symbol set and capped at 10 characters.
 * Saving posts an "updateUserInfo" request. On success, the nickname is written to preferences, a
 * RefreshUserInfoEvent of type 2 is broadcast so other screens update, and the screen closes.
 */
package com.tordalia.v360.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.event.RefreshUserInfoEvent;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.utils.ToastUtils;
import com.tordalia.v360c.lushang.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

public class InfoEditNickActivity extends BaseActivity {
	private TextView leftButton, rightButton;
	private EditText nickEdit;
	/**
	 * Captured when Save is tapped, so uiSuccess stores and broadcasts the value that was actually
	 * submitted.
	 */
	private String nickname = "";

	private void initViews() {
		leftButton = (TextView) findViewById(R.id.left_btn);
		leftButton.setOnClickListener(this);

		rightButton = (TextView) findViewById(R.id.right_btn);
		rightButton.setOnClickListener(this);

		nickEdit = (EditText) findViewById(R.id.info_edit_new_nick);
		// Filters run in array order: the symbol filter can drop an insertion, then LengthFilter
		// caps the field at 10 characters.
		nickEdit.setFilters(new InputFilter[] { nickFilter,
				new InputFilter.LengthFilter(10) });
	}

	// 不能输入空格
	InputFilter nickFilter = new InputFilter() {
		// The class also covers full-width punctuation, not only ASCII symbols and the space.
		Pattern symbolPattern = Pattern
				.compile("[`~!@#$%^&*()+=|{}':;'\\[\\].<>/?~！@#￥%……&*（）——+|{}【】 ‘；：”“’。，、？]");
		Matcher matcher;

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Matches against the inserted chunk only. Any hit discards the whole chunk: pasting
			// "ab!c" inserts nothing, while "abc" returns null and is kept as typed.
			matcher = symbolPattern.matcher(source.toString());
			if (matcher.find())
				return "";
			return null;
		}
	};

	private void updateNickname(String nickname) {
		showProgress("updateUserInfo");
		// Only the nickname position is filled; every later profile field is passed as null.
		String param = PackagePostData.updateUserInfo(
				2, MyApplication.getDataStore().token,
				MyApplication.getDataStore().userId, "1", nickname, null, null, null, null,
				null, null, null);
		netHelper.netPost("updateUserInfo", MyApplication.baseUrl,
				param, BaseBean.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		case R.id.right_btn:
			nickname = nickEdit.getText().toString();
			// Blocks an empty submission with a toast; spaces cannot reach this check because the
			// input filter drops them.
			if (!TextUtils.isEmpty(nickname)) {
				updateNickname(nickname);
			} else {
				ToastUtils.showToast(this, "昵称不为空", Toast.LENGTH_LONG);
			}
			break;
		default:
			break;
		}

		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myeditnick);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info(className, "onDestroy");
	}

	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		// Only responses to the nickname update are handled here.
		if ("updateUserInfo".equals(netMessageInfo.threadName)) {

			SharedPreferences.Editor editor = AppPreferences.getDefaultPreferences(this).edit();
			editor.putString("userNickname", nickname);
			editor.commit();

			RefreshUserInfoEvent refreshUserInfoEvent = new RefreshUserInfoEvent();
			// Type 2 is the same value passed first to updateUserInfo.
			refreshUserInfoEvent.type = 2;
			refreshUserInfoEvent.nickname = nickname;
			EventBus.getDefault().post(refreshUserInfoEvent);

			ToastUtils.showToast(this, "保存成功！", Toast.LENGTH_LONG);
			finish();
		}
	}
}
