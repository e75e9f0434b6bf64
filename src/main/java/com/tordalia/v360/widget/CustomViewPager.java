/*
 * A ViewPager that hands touch events to the normal paging logic only while isCanScroll is true.
 * The flag starts false and nothing here changes it, so swipes are neither intercepted nor
 * consumed, and pages change only through code.
 */
package com.tordalia.v360.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	private boolean isCanScroll = false;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		return isCanScroll ? super.onInterceptTouchEvent(arg0) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		return isCanScroll ? super.onTouchEvent(arg0) : false;
	}
}
