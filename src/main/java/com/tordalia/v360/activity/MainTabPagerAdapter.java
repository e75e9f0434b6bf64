/*
 * Backs a four-tab pager whose fragments are created once in the constructor and kept for the
 * adapter's lifetime, with titles and icons looked up by the same page index. instantiateItem goes
 * through showPage, which lets the superclass find or add the fragment and then commits a show
 * transaction. destroyItem only hides the fragment, so pages stay in the FragmentManager and are
 * toggled visible rather than detached. Any page index outside 0 to 3 throws from the array
 * lookups.
 */
package com.tordalia.v360.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.tordalia.v360.fragment.IndexFragment;
import com.tordalia.v360.fragment.MallFragment;
import com.tordalia.v360.fragment.MyCarFragment;
import com.tordalia.v360.fragment.MyInfoFragment;
import com.tordalia.v360c.lushang.R;

/**
 * 主界面 Adapter
 */
class MainTabPagerAdapter extends FragmentPagerAdapter implements com.viewpagerindicator.IconPagerAdapter {
	/**
	 * Parallel to tabIcons and fragments: index 0 is home, 1 my car, 2 mall, 3 mine.
	 */
	private final int[] tabTitles = new int[] { R.string.tab_home,
			R.string.tab_mycar, R.string.tab_mall, R.string.tab_mine };

	private final int[] tabIcons = new int[] { R.drawable.tab_icon_home,
			R.drawable.tab_icon_mycar, R.drawable.tab_icon_mall,
			R.drawable.tab_icon_user };

	private FragmentManager fragmentManager;
	final MainTabActivity activity;
	/**
	 * Sized 4, and getCount returns this length, so adding a tab means growing all three arrays
	 * together.
	 */
	private Fragment[] fragments = new Fragment[4];

	public MainTabPagerAdapter(MainTabActivity activity,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		fragments[0] = new IndexFragment();
		fragments[1] = new MyCarFragment();
		fragments[2] = new MallFragment();
		fragments[3] = new MyInfoFragment();
	}

	/**
	 * {@code page}位置的图标
	 */
	@Override
	public int getIconResId(int page) {
		return tabIcons[page];
	}

	public Fragment showPage(ViewGroup container, int position) {
		// The superclass looks up an existing fragment by its tag, and only otherwise calls
		// getItem and adds it.
		Fragment fragment = (Fragment) super.instantiateItem(container,
				position);
		// The show is needed because destroyItem hides pages instead of detaching them.
		fragmentManager.beginTransaction().show(fragment).commit();
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		// The superclass is not called, so the fragment is never detached and keeps its view and
		// state.
		fragmentManager.beginTransaction().hide(fragment).commit();
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	/**
	 * {@code page}位置的标题
	 */
	@Override
	public CharSequence getPageTitle(int page) {
		return activity.getResources().getString(tabTitles[page]);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return showPage(container, position);
	}
}
