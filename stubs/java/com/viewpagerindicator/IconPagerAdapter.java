// Stand-in for ViewPagerIndicator's IconPagerAdapter: a pager adapter that gives each page an
// icon for IconTabPageIndicator.
package com.viewpagerindicator;

public interface IconPagerAdapter {

	int getIconResId(int index);

	int getCount();
}
