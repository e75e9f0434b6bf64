/*
 * Passes a toggle click on to the adapter's TypeClickListener, reading the row position from the
 * Integer tag that getView sets on the toggle.
 */
package com.tordalia.v360.adapter;

import android.view.View;

class MessageTypeClickListener implements View.OnClickListener {
	final MessageTypeAdapter adapter;

	MessageTypeClickListener(MessageTypeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// setTypeClickListener must have been called before any click reaches this line.
		adapter.typeClickListener.onTypeClick(position);
	}
}
