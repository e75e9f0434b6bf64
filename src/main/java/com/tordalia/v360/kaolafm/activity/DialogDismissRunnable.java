/*
 * Delayed task that closes BaseActivity's loading dialog if it is still showing. Any exception
 * from dismiss is printed and swallowed.
 */
package com.tordalia.v360.kaolafm.activity;

class DialogDismissRunnable implements Runnable {

	final BaseActivity baseActivity;

	DialogDismissRunnable(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	@Override
	public void run() {
		if (baseActivity.progressDialog != null && baseActivity.progressDialog.isShowing()) {
			try {
				baseActivity.progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
