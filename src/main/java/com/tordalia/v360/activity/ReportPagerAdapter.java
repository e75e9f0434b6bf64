package com.tordalia.v360.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tordalia.v360.fragment.ReportWebChartFragment;

/**
 * Supplies three report chart pages. Each is a new ReportWebChartFragment built for its position
 * and titled from VehicleReportActivity.tabTitles.
 */
class ReportPagerAdapter extends FragmentStatePagerAdapter {

    public ReportPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ReportWebChartFragment getReportFragment(int position) {
        return ReportWebChartFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        return getReportFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitles needs an entry for each of the three positions.
        return VehicleReportActivity.tabTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE treats every page as gone, so all pages are rebuilt on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

}
