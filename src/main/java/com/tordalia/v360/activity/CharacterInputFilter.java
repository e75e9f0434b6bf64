/*
 * Rejects the whole inserted text if any character is a surrogate, as each half of a character
 * outside the BMP is, or an OTHER_SYMBOL such as ☺; pasting "ab😀" inserts nothing.
 */
package com.tordalia.v360.activity;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects typed or pasted text that holds emoji or other pictographs, which the consignee name
 * and address do not take; letters, digits and punctuation pass.
 */
class CharacterInputFilter implements InputFilter {

	final EditAddressActivity activity;

	CharacterInputFilter(EditAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			int type = Character.getType(source.charAt(i));
			if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
				return "";
			}
		}
		// null keeps the input unchanged.
		return null;
	}
}
