/*
 * Caches the name TextView of one inflated brand row so a recycled row skips findViewById.
 */
package com.tordalia.v360.adapter;

import android.widget.TextView;

class ContactViewHolder {
	final ContactListAdapter adapter;
	public TextView nameText;

	ContactViewHolder(ContactListAdapter adapter) {

		this.adapter = adapter;
	}
}
