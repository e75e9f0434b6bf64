/*
 * Pager adapter for MyCarFragment with two fixed pages, a real-time position fragment and a
 * vehicle record fragment, titled from a string array. Each fragment is added to the
 * FragmentManager without a container. Its view is then attached to the pager by hand and also
 * serves as the page key.
 */
package com.tordalia.v360.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tordalia.v360c.lushang.R;

public class PosPagerAdapter extends PagerAdapter {
    private String[] titles;
    private FragmentManager fragmentManager;
    /**
     * Positions index this array, so the titles array must not hold more than two entries.
     */
    private Fragment[] fragments = new Fragment[2];
    final MyCarFragment fragment;

    public PosPagerAdapter(MyCarFragment fragment, FragmentManager manager, Context context) {
        super();
        this.fragment = fragment;
        fragmentManager = manager;
        fragments[0] = new RealTimePosFragment();
        fragments[1] = new VehicleRecordFragment();
        titles = context.getResources().getStringArray(R.array.pos_fragment_titles);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached; the fragment stays added, so instantiateItem reuses its
        // existing view.
        container.removeView((View) fragments[position].getView());
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments[position];
        if (!fragment.isAdded()) { // 如果fragment还没有added
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commit();
            /*
             * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
             * 会在进程的主线程中，用异步的方式来执行。 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
             * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
             */
            fragmentManager.executePendingTransactions();
        }
        // The view may still be attached from an earlier call, and adding a view that already has
        // a parent throws.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView()); // 为viewpager增加布局
        }
        return fragment.getView();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
