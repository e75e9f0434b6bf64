/*
 * Caches a message-type row's title and toggle so a recycled row is rebound without new lookups.
 */
package com.tordalia.v360.adapter;

import android.widget.TextView;
import android.widget.ToggleButton;

class MessageTypeViewHolder {
	public TextView titleText;
	public ToggleButton toggle;
	final MessageTypeAdapter adapter;

	MessageTypeViewHolder(MessageTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
