/*
 * show inflates the month or date layout, sets its NumberPickers to today, and on OK formats the
 * picked values and passes the text to the callback; cancel calls nothing. The InputCallback form
 * only adapts to the ValueCallback one.
 */
package com.tordalia.oxygen.widget;

import java.util.Calendar;
import java.util.Locale;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.tordalia.attrs.IdRes;
import com.tordalia.attrs.LayoutRes;
import com.tordalia.attrs.StringRes;
import com.tordalia.oxygen.callback.ValueCallback;
import com.tordalia.oxygen.dialog.InputCallback;

/**
 * Date picker. Mode 0 picks a day and answers "yyyy-MM-dd", mode 1 a month and answers "yyyy-MM".
 * It starts at today.
 */
public class DateSelectDialog {
	public static final int MODE_DATE = 0;
	public static final int MODE_MONTH = 1;
	final Context context;
	final int mode;

	public DateSelectDialog(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	public void show(final InputCallback callback) {
		show(new ValueCallback() {
			@Override
			public void onValue(String value) {
				callback.onInput(value);
			}
		});
	}

	public void show(final ValueCallback callback) {
		View view = LayoutInflater.from(context).inflate(mode == MODE_MONTH ? LayoutRes.of_picker_month
				: LayoutRes.of_picker_date, null);
		Calendar now = Calendar.getInstance();
		// Years run ten either side of the current one.
		final NumberPicker year = picker(view, IdRes.year, now.get(Calendar.YEAR) - 10, now.get(Calendar.YEAR) + 10,
				now.get(Calendar.YEAR));
		// Calendar months are 0-based while the picker shows 1–12, hence the +1 here and the -1
		// below.
		final NumberPicker month = picker(view, IdRes.month, 1, 12, now.get(Calendar.MONTH) + 1);
		// Month layouts have no day picker, so day stays null and the day part is skipped.
		final NumberPicker day = mode == MODE_MONTH ? null : picker(view, IdRes.day, 1, 31,
				now.get(Calendar.DAY_OF_MONTH));
		new AlertDialog.Builder(context).setTitle(StringRes.of_picker_setdate).setView(view)
				.setPositiveButton(StringRes.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Locale.US keeps the digits ASCII whatever the device locale.
						String value = String.format(Locale.US, "%04d-%02d", year.getValue(), month.getValue());
						if (day != null) {
							Calendar c = Calendar.getInstance();
							// Day 1 avoids rolling into the next month while finding the month's
							// length.
							c.set(year.getValue(), month.getValue() - 1, 1);
							int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
							// The day picker always offers 31, so it is clamped: 31 February 2023
							// becomes "2023-02-28".
							value += String.format(Locale.US, "-%02d", Math.min(day.getValue(), last));
						}
						callback.onValue(value);
					}
				}).setNegativeButton(StringRes.cancel, null).show();
	}

	static NumberPicker picker(View root, int id, int min, int max, int value) {
		NumberPicker picker = (NumberPicker) root.findViewById(id);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		return picker;
	}
}
