/*
 * Pages through the eight guide images. Each position gets a new HelpPageFragment built from the
 * whole image array plus that position's index. FragmentStatePagerAdapter calls getItem when it
 * needs a page and may drop the state of pages that are off screen.
 */
package com.tordalia.v360.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tordalia.v360.fragment.HelpPageFragment;
import com.tordalia.v360c.lushang.R;

public class HelpPagerAdapter extends FragmentStatePagerAdapter{

	/**
	 * The page count is the length of this array, so adding a drawable here adds a page.
	 */
	public static Integer[] guideImages = { R.drawable.v360_guide01, R.drawable.v360_guide02,
			R.drawable.v360_guide03, R.drawable.v360_guide04, R.drawable.v360_guide05,
			R.drawable.v360_guide06, R.drawable.v360_guide07, R.drawable.v360_guide08 };

	public HelpPagerAdapter(FragmentManager fm, boolean needUpdate) {
		super(fm);
	}
	
	public HelpPageFragment getPage(int position){
		return HelpPageFragment.newInstance(guideImages, position);
	}

	@Override
	public int getCount() {
		return guideImages.length;
	}

	@Override
	public Fragment getItem(int position) {
		return getPage(position);
	}
}
