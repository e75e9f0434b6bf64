/*
 * Click listener that dismisses the given PhotoPopupWindow; it is attached to the popup's cancel
 * button.
 */
package com.tordalia.v360.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final PhotoPopupWindow popup;
	
	DismissClickListener(PhotoPopupWindow popup){
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
