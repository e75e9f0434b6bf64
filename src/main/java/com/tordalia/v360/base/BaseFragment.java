/*
 * Lets the app's fragments post requests to the backend and show one progress dialog while they
 * run. onAttach creates the NetWorkHelp with this fragment as its UiCallback, so every reply comes
 * back through the ui* methods, and each of them closes the dialog when the dialog waits for that
 * request. The tag given to showProgress ties the dialog to one request name, and an empty tag
 * lets any reply close it.
 */
package com.tordalia.v360.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.oxygen.net.NetWorkHelp;
import com.tordalia.oxygen.net.UiCallback;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.widget.LoadingDialog;

/**
 * Base of the app's fragments: requests to the backend and a progress dialog, as in
 * BaseActivity. The callbacks do nothing visible once the fragment is detached.
 */
public class BaseFragment extends Fragment implements UiCallback {
	/**
	 * Created in onAttach, so postRequest and cancelRequest called before attachment throw a
	 * NullPointerException.
	 */
	public NetWorkHelp netHelper;
	LoadingDialog progressDialog;
	/**
	 * Name of the request the dialog waits for, kept even when the dialog could not be shown.
	 */
	String progressTag;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		netHelper = new NetWorkHelp(activity, this);
	}

	@Override
	public void onDestroy() {
		// Closes the dialog first so it is not left on screen after the fragment is gone.
		dismissProgress();
		super.onDestroy();
	}

	public View findView(View root, int id) {
		return root.findViewById(id);
	}

	/** Shows the progress dialog; tag is the request it waits for ("" or null: any request). */
	public void showProgress(String tag) {
		// Stored before the activity check, so a call made while detached still changes which
		// reply closes the dialog.
		progressTag = tag;
		if (getActivity() == null) {
			return;
		}
		// One dialog is created and then reused, and showing it while it is already open does
		// nothing.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(getActivity(), "请稍候…");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	void dismissProgressFor(String threadName) {
		// Example: with the tag "login", a reply for "login" closes the dialog and a reply for
		// "profile" leaves it open.
		if (TextUtils.isEmpty(progressTag) || progressTag.equals(threadName)) {
			dismissProgress();
		}
	}

	public void postRequest(String threadName, String body, Class<? extends BaseBean> beanType) {
		netHelper.netPost(threadName, MyApplication.baseUrl, body, beanType);
	}

	public void cancelRequest(String threadName) {
		netHelper.cancelwhichNet(threadName);
	}

	@Override
	public void uiSuccess(NetMessageInfo info) {
		dismissProgressFor(info.threadName);
	}

	@Override
	public void uiError(NetMessageInfo info) {
		dismissProgressFor(info.threadName);
		// The server's note is shown only when the reply was parsed and the note has text.
		if (getActivity() != null && info.responsebean != null && !TextUtils.isEmpty(info.responsebean.note)) {
			Toast.makeText(getActivity(), info.responsebean.note, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void uiFailure(NetMessageInfo info) {
		dismissProgressFor(info.threadName);
		// errorsId is a string resource id, and 0 means there is no message to show.
		if (getActivity() != null && info.errorsId != 0) {
			Toast.makeText(getActivity(), getActivity().getString(info.errorsId), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void uiFinish(NetMessageInfo info) {
		dismissProgressFor(info.threadName);
	}

	@Override
	public void InterruptNet(String threadName) {
		dismissProgressFor(threadName);
	}
}
