// Stand-in for ViewPagerIndicator's TabPageIndicator: a row of tabs, one per page of the
// ViewPager, titled with the adapter's page titles. Tapping a tab switches the pager; the pager's
// page changes select the tab and go on to the listener set here.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager pager) {
		PagerAdapter adapter = pager.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = newTab(i, title != null ? title : "");
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new TabClick(i));
			// The tabs share the width equally and never scroll, while the library's indicator is
			// a horizontally scrolling row that keeps the selected tab in view.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		selectTab(pager.getCurrentItem());
	}

	/** The view of one tab; IconTabPageIndicator adds the page's icon. */
	TextView newTab(int index, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		return tab;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setCurrentItem(int item) {
		pager.setCurrentItem(item);
		selectTab(item);
	}

	private void selectTab(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	private class TabClick implements View.OnClickListener {
		private final int index;

		TabClick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			setCurrentItem(index);
		}
	}
}
