/*
 * Receives the row position of a message-type toggle that was clicked, passed in as typeId by
 * MessageTypeClickListener.
 */
package com.tordalia.v360.adapter;

public interface TypeClickListener {
	void onTypeClick(int typeId);
}
