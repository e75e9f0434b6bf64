/*
 * Touch listener that dismisses the popup when a touch is released at a y above the top of
 * pop_layout. It returns true, so it consumes every touch it receives on the content view.
 */
package com.tordalia.v360.view;

import android.view.MotionEvent;
import android.view.View;

import com.tordalia.v360c.lushang.R;

class DismissTouchListener implements View.OnTouchListener {
	final PhotoPopupWindow popup;
	
	DismissTouchListener(PhotoPopupWindow popup){
		this.popup = popup;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int popTop = popup.contentView.findViewById(R.id.pop_layout).getTop();		
		int y = (int) event.getY();
		if(event.getAction() == MotionEvent.ACTION_UP){
			if(y < popTop){
				popup.dismiss();
			}
		}				
		return true;
	}

}
