/*
 * Caches the icon, time and message views of one message row; MessageListAdapter.getView creates
 * it and bindView writes into it.
 */
package com.tordalia.v360.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	final MessageListAdapter adapter;
	ImageView icon;
	TextView timeText;
	TextView messageText;

	MessageViewHolder(MessageListAdapter adapter) {
		this.adapter = adapter;
	}
}
