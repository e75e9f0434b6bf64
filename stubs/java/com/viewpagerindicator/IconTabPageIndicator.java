// Stand-in for the IconTabPageIndicator that came with the app's copy of ViewPagerIndicator: a
// TabPageIndicator whose tabs show the page's icon (IconPagerAdapter) above the title.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconTabPageIndicator extends TabPageIndicator {

	private IconPagerAdapter icons;

	public IconTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setViewPager(ViewPager pager) {
		icons = pager.getAdapter() instanceof IconPagerAdapter ? (IconPagerAdapter) pager.getAdapter() : null;
		super.setViewPager(pager);
	}

	@Override
	TextView newTab(int index, CharSequence title) {
		TextView tab = super.newTab(index, title);
		if (icons != null) {
			tab.setCompoundDrawablesWithIntrinsicBounds(0, icons.getIconResId(index), 0, 0);
		}
		return tab;
	}
}
