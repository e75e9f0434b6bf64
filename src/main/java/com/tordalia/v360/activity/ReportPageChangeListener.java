package com.tordalia.v360.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.tordalia.v360c.lushang.R;

/**
 * Updates the report's summary line when a page is selected. Page 0 shows total fuel cost in yuan,
 * page 1 total mileage in kilometres, and any other page average fuel. The scroll callbacks do
 * nothing.
 */
class ReportPageChangeListener implements OnPageChangeListener {

    private final VehicleReportActivity activity;

    ReportPageChangeListener(VehicleReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.statisticsText.setVisibility(View.VISIBLE);
            // Joins the label, the value rounded by roundOneDecimal and the unit string.
            activity.statisticsText.setText(activity.getString(R.string.month_all_fuel) + activity.roundOneDecimal(activity.totalFuelCost)
                    + activity.getString(R.string.yuan_unit));
        } else if (position == 1) {
            activity.statisticsText.setVisibility(View.VISIBLE);
            activity.statisticsText
            .setText(activity.getString(R.string.month_all_mileage) + activity.roundOneDecimal(activity.totalMileage) + activity.getString(R.string.kilometre_no));
        } else {
            // Any position other than 0 or 1 ends up here, not only 2.
            activity.statisticsText.setVisibility(View.VISIBLE);
            activity.statisticsText
            .setText(activity.getString(R.string.month_avg_fuel) + activity.roundOneDecimal(activity.averageFuel) + activity.getString(R.string.avg_fuel_mile));
        }
    }

    /**
     * Left empty, so no scroll state is tracked.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

}
