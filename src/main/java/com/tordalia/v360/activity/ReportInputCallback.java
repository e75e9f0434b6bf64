package com.tordalia.v360.activity;

import android.widget.Toast;

import com.tordalia.oxygen.dialog.InputCallback;
import com.tordalia.v360.utils.DateUtils;
import com.tordalia.v360c.lushang.R;

/**
 * Checks a month picked for the report. If it is not later than the current month, it is shown,
 * stored as selectedMonth, and new statistics are requested.
 */
class ReportInputCallback implements InputCallback {

    private final VehicleReportActivity activity;

    ReportInputCallback(VehicleReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String param) {
        String userSelect = param;
        // The current year, month and day are formatted through DateUtils to form the upper bound
        // for the choice.
        String currectMonth = DateUtils.formatYearMonth(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(),
                DateUtils.getCurrentDay());
        // A later month only shows a toast; the date text, selectedMonth and statistics stay as
        // they were.
        if (DateUtils.isAfterMonth(userSelect, currectMonth)) {
            Toast.makeText(activity, R.string.month_out, Toast.LENGTH_SHORT).show();
        } else {
            activity.dateText.setText(userSelect);
            // selectedMonth is read back from the text view after it is set, and before
            // requestStatistics runs.
            activity.selectedMonth = activity.dateText.getText().toString();
            activity.requestStatistics();
        }
    }

}
