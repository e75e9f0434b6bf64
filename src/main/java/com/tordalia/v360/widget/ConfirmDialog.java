/*
 * Wraps a platform AlertDialog with a fixed message and two buttons, and hands the positive choice
 * to an optional callback.
 */
package com.tordalia.v360.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks a yes/no question. "确定" runs the confirm listener, "取消" only closes.
 */
public class ConfirmDialog extends AlertDialog {

	private ConfirmCallback listener;

	public ConfirmDialog(Context context, String message) {
		super(context);
		setMessage(message);
		setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener is read at click time, so setConfirmListener may be called after
				// construction; with none set the button only closes the dialog.
				if (listener != null) {
					listener.onConfirm();
				}
			}
		});
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
	}

	public void setConfirmListener(ConfirmCallback listener) {
		this.listener = listener;
	}
}
