/*
 * The constructor inflates the alert layout, fills in default OK and Cancel texts and wires both
 * buttons to close; later setters only swap texts, visibility or listeners. Every listener goes
 * through setButton, which runs the caller's code first and then dismisses unless the clicked
 * button was disabled, so a listener keeps the dialog open by calling setEnabled(false) on it.
 */
package com.tordalia.oxygen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordalia.attrs.IdRes;
import com.tordalia.attrs.LayoutRes;
import com.tordalia.attrs.StringRes;
import com.tordalia.attrs.StyleRes;

/**
 * Alert dialog with a title, a message and a positive (button1) and negative (button2) button.
 * A click runs the button's listener, then closes the dialog unless the listener disabled the
 * button. An empty negative text leaves one button.
 */
public class CustomDialog extends Dialog {
	final TextView titleView;
	final TextView messageView;
	final Button positiveButton;
	final Button negativeButton;

	public CustomDialog(Context context) {
		super(context, StyleRes.OF_AlertDialog);
		setContentView(LayoutRes.of_alert_dialog);
		titleView = (TextView) findViewById(IdRes.alertTitle);
		messageView = (TextView) findViewById(IdRes.message);
		positiveButton = (Button) findViewById(IdRes.button1);
		negativeButton = (Button) findViewById(IdRes.button2);
		positiveButton.setText(StringRes.ok);
		negativeButton.setText(StringRes.cancel);
		// Installing close-only handlers here means both buttons dismiss even if no listener is
		// ever set.
		setButton(positiveButton, null);
		setButton(negativeButton, null);
	}

	void setButton(final Button button, final View.OnClickListener listener) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// Checked after the listener, so a listener that disables the button keeps the
				// dialog showing.
				if (button.isEnabled()) {
					dismiss();
				}
			}
		});
	}

	/**
	 * Adapts a DialogInterface listener, passing this dialog and which (BUTTON_POSITIVE or
	 * BUTTON_NEGATIVE); listener must be non-null here, while the View form takes null for
	 * close-only.
	 */
	void setButton(Button button, final DialogInterface.OnClickListener listener, final int which) {
		setButton(button, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(CustomDialog.this, which);
			}
		});
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	/**
	 * Overridden so the text goes to the layout's alertTitle view, not the Dialog's own window
	 * title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setTitleRes(int resId) {
		titleView.setText(resId);
	}

	public void setContentText(String text) {
		messageView.setText(text);
	}

	public void setMessage(String text) {
		messageView.setText(text);
	}

	public void setMessageRes(int resId) {
		messageView.setText(resId);
	}

	/**
	 * Keeps the current OK text; only the listener changes.
	 */
	public void setPositiveListener(DialogInterface.OnClickListener listener) {
		setButton(positiveButton, listener, DialogInterface.BUTTON_POSITIVE);
	}

	public void setPositiveButton(int textRes, View.OnClickListener listener) {
		positiveButton.setText(textRes);
		setButton(positiveButton, listener);
	}

	public void setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
		negativeButton.setText(textRes);
		setButton(negativeButton, listener, DialogInterface.BUTTON_NEGATIVE);
	}

	public void setNegativeButton(int textRes, View.OnClickListener listener) {
		negativeButton.setText(textRes);
		setButton(negativeButton, listener);
	}

	public void setNegativeText(String text) {
		negativeButton.setText(text);
		// null or "" hides the button, giving a one-button dialog; any other text shows it again.
		negativeButton.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/** One-button dialog; null keeps the default text. */
	public void setButtonText(String text) {
		if (text != null) {
			positiveButton.setText(text);
		}
		// Hidden even when text is null.
		negativeButton.setVisibility(View.GONE);
	}

	/** The positive button. */
	public Button getButton() {
		return positiveButton;
	}
}
