/*
 * Renders a table of real-time condition rows from ConditionItem objects. Callers add items
 * through getItems and update them cell by cell with the bounds-checked setters. Row 0 is styled
 * as a header with its right text visible and no button. Every other row hides the right text and
 * shows an explanation button, whose ExplainClickListener calls showExplanation with the position
 * minus one. The setters change only data, so callers must call notifyDataSetChanged to redraw,
 * and every row is disabled.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tordalia.oxygen.dialog.CustomDialog;
import com.tordalia.v360.message.ParamDescriptions;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;

public class RealTimeConditionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<ConditionItem> items = new ArrayList<ConditionItem>();

	public RealTimeConditionAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Shows a dialog with the description at the given index, which must lie within
	 * ParamDescriptions.descriptions. The button on row 3 passes index 2.
	 */
	final void showExplanation(int position) {
		CustomDialog dialog = new CustomDialog(this.context);
		dialog.setTitle("说明");
		dialog.setMessage(ParamDescriptions.descriptions[position]);
		dialog.setButtonText(null);
		dialog.show();
	}

	public ConditionItem getConditionItem(int position) {
		return this.items.get(position);
	}

	public ArrayList<ConditionItem> getItems() {
		return this.items;
	}

	/**
	 * All three setters ignore indexes outside 0 to getCount() - 1, e.g. setCenterText(5, s) on a
	 * four-row table does nothing.
	 */
	public void setCenterText(int i, Spanned s) {
		if (i < 0 || i >= getCount()) {
			return;
		}
		this.getConditionItem(i).centerText = s;
	}

	public void setLeftText(int i, String s) {
		if (i < 0 || i >= getCount()) {
			return;
		}
		this.getConditionItem(i).leftText = s;
	}

	public void setRightText(int i, String s) {
		if (i < 0 || i >= getCount()) {
			return;
		} else {
			getConditionItem(i).rightText = s;
			return;
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getConditionItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConditionViewHolder holder;
		if (convertView == null) {
			holder = new ConditionViewHolder(this);
			// Inflated without a parent, so the row layout's root layout attributes are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.item_real_condition_detail, null);
			holder.leftView = ((TextView) convertView.findViewById(R.id.cell_left_text));
			holder.centerView = ((TextView) convertView.findViewById(R.id.cell_center_text));
			holder.rightView = ((TextView) convertView.findViewById(R.id.cell_right_text));
			holder.button = ((ImageButton) convertView.findViewById(R.id.cell_right_button));
			convertView.setTag(holder);
		} else {
			holder = ((ConditionViewHolder) convertView.getTag());
		}
		// Both branches set the background, visibility and text style of every cell, because a
		// recycled view may previously have been a header or a detail row.
		if (position == 0) {
			holder.leftView.setBackgroundResource(R.drawable.real_time_condition_header_l);
			holder.centerView.setBackgroundResource(R.drawable.real_time_condition_header_r);
			holder.rightView.setBackgroundResource(R.drawable.real_time_condition_header_r);
			holder.rightView.setVisibility(View.VISIBLE);
			holder.rightView.setPadding(0, 0, 10, 0);
			holder.button.setVisibility(View.GONE);
			holder.leftView.setTextAppearance(holder.leftView.getContext(), R.style.TextViewWhite);
			holder.centerView.setTextAppearance(holder.leftView.getContext(), R.style.TextViewWhite);
			holder.rightView.setTextAppearance(holder.leftView.getContext(), R.style.TextViewWhite);
		} else {
			holder.leftView.setBackgroundResource(R.drawable.real_time_condition_l);
			holder.centerView.setBackgroundResource(R.drawable.real_time_condition_r);
			holder.button.setBackgroundResource(R.drawable.real_time_condition_r);
			holder.rightView.setVisibility(View.GONE);
			holder.button.setVisibility(View.VISIBLE);
			holder.leftView.setTextAppearance(holder.leftView.getContext(), R.style.tableTextViewDetail);
			holder.centerView.setTextAppearance(holder.leftView.getContext(), R.style.tableTextViewDetail);
			holder.rightView.setTextAppearance(holder.leftView.getContext(), R.style.tableTextViewDetail);
		}
		// These padding values are raw pixels, because setPadding takes pixels. They are reapplied
		// on every bind.
		holder.leftView.setPadding(10, 0, 0, 0);
		holder.centerView.setPadding(0, 0, 10, 0);
		holder.button.setPadding(0, 0, 10, 0);
		ConditionItem item = this.getConditionItem(position);
		holder.leftView.setText(item.leftText);
		holder.centerView.setText(item.centerText);
		holder.rightView.setText(item.rightText);
		// A new listener is attached on each bind, so a recycled button reports its current
		// position rather than the one it was created for.
		holder.button.setOnClickListener(new ExplainClickListener(this, position));
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

}
