/*
 * Shows a two-column table of fuel and driving figures for one vehicle, fetched from the server
 * once when the activity is created, and a summary sentence in comparison mode. The boolean passed
 * to newInstance selects the mode. When it is true, the fragment requests vehRecentDaySum for two
 * days and shows the price row and the link to FuelConsumptionMoreActivity. When it is false, the
 * fragment requests vehCompareDaySum and labels the second column as the history average.
 * uiSuccess fills the today column from the first list entry and the second column from the next
 * one. markTrends then puts up or down arrows on today's values and chooses the summary text
 * through updateSummary.
 */
package com.tordalia.v360.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.activity.FuelConsumptionMoreActivity;
import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360.bean.VehRecentDaySumBean;
import com.tordalia.v360.bean.VehRecentDaySumBean.FuelData;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.utils.DateUtils;
import com.tordalia.v360c.lushang.R;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 油耗的表格数据显示（Fuel 数据对比部分）
 */
public class FuelConsumptionFragMent extends BaseFragment implements OnClickListener {

    /**
     * Both views are looked up in onActivityCreated. showTableData hides the first and shows the
     * second as soon as a reply has at least one entry.
     */
    private View noDataView, tableDataView;
    private TextView todayTimeText, yesterdayTimeText;
    private TextView todayHundredKmText, yesterdayHundredKmText;
    private TextView todayFuelCostText, yesterdayFuelCostText;
    private TextView todayAverageSpeedText, yesterdayAverageSpeedText;
    private TextView oilKindNameText, todayOilPriceText, yesterdayOilPriceText;
    private TextView todayThreeUrgentText, todayHardAccelerationText, todayRapidDecelerationText, todayUTurnText;
    private TextView yesterdayThreeUrgentText, yesterdayHardAccelerationText, yesterdayRapidDecelerationText, yesterdayUTurnText;
    private TextView fuelSummaryText;
    private LinearLayout fuelPriceLayout;

    /**
     * Both drawables are loaded once in onActivityCreated with their bounds set to their minimum
     * size, because setCompoundDrawables draws a drawable only within its bounds. The same two
     * instances are shared by every today TextView that gets an arrow.
     */
    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;

    /**
     * Create the fragment only through this method. isComparisonMode reads the argument set here,
     * and getArguments returns null if setArguments was never called. Because the flag lives in
     * the arguments, it survives recreation.
     */
    public static FuelConsumptionFragMent newInstance(boolean flag) {
        FuelConsumptionFragMent fragment = new FuelConsumptionFragMent();
        Bundle args = new Bundle();
        args.putBoolean("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Compares today's entry with the second entry field by field. A field gets an up arrow when
     * today is larger, a down arrow when it is smaller, and no arrow when the two are equal.
     * Equality is tested on the String.valueOf text of both values, so only a textual match counts
     * as unchanged. Three of the comparisons also record a result for the summary, and the value
     * an equal pair gives differs per field, as shown below.
     */
    private void markTrends(FuelData dataToday, FuelData dataYesterday) {
        boolean gotFuelCost = true, gotAverageSpeed = false, gotThreeUrgent = true;
        // trend comes from fuelPHKM alone. For example, 8.5 today against 7.9 yesterday gives an
        // up arrow on todayHundredKmText and trend 1.
        int trend = 0;// ,0-无变化 ，1-相对昨日有提升,-1-相对昨日 有下降

        if (String.valueOf(dataToday.fuelPHKM).equals(String.valueOf(dataYesterday.fuelPHKM))) {// 没有变化，就不加箭头
            trend = 0;
        } else if (dataToday.fuelPHKM > dataYesterday.fuelPHKM) {
            todayHundredKmText.setCompoundDrawables(null, null, arrowUpDrawable, null);
            trend = 1;
        } else {
            todayHundredKmText.setCompoundDrawables(null, null, arrowDownDrawable, null);
            trend = -1;
        }

        // 比较油耗金额
        if (String.valueOf(dataToday.fuelCost).equals(String.valueOf(dataYesterday.fuelCost))) {
            // An equal fuel cost counts as true, the same as a rise.
            gotFuelCost = true;
        } else if (dataToday.fuelCost > dataYesterday.fuelCost) {
            todayFuelCostText.setCompoundDrawables(null, null, arrowUpDrawable, null);
            gotFuelCost = true;
        } else {
            todayFuelCostText.setCompoundDrawables(null, null, arrowDownDrawable, null);
            gotFuelCost = false;
        }

        // 比较平均速度
        if (String.valueOf(dataToday.averageSpeed).equals(String.valueOf(dataYesterday.averageSpeed))) {
            // An equal average speed counts as false, the same as a fall, unlike the fuel cost and
            // three-urgent flags.
            gotAverageSpeed = false;
        } else if (dataToday.averageSpeed > dataYesterday.averageSpeed) {
            todayAverageSpeedText.setCompoundDrawables(null, null, arrowUpDrawable, null);
            gotAverageSpeed = true;
        } else {
            todayAverageSpeedText.setCompoundDrawables(null, null, arrowDownDrawable, null);
            gotAverageSpeed = false;
        }

        // 比较油价
        if (dataToday.yuanPerLitre != null && !"".equals(dataToday.yuanPerLitre) && dataYesterday.yuanPerLitre != null && !"".equals(dataYesterday.yuanPerLitre)) {
            if (!dataToday.yuanPerLitre.equals(dataYesterday.yuanPerLitre)) {

                if (Double.valueOf(dataToday.yuanPerLitre) > Double.valueOf(dataYesterday.yuanPerLitre)) {
                    todayOilPriceText.setCompoundDrawables(null, null, arrowUpDrawable, null);
                } else {
                    todayOilPriceText.setCompoundDrawables(null, null, arrowDownDrawable, null);
                }
            }
        }

        // 比较三急
        int todayThreeUrgentTimes = dataToday.hAccelerateTimes + dataToday.hDecelerateTimes + dataToday.hBrakeTimes;
        // This is the same sum that showToday and showYesterday display. For example, 2 + 1 + 0 =
        // 3 today against 1 + 1 + 1 = 3 yesterday counts as equal, so no arrow is set and
        // gotThreeUrgent stays true.
        int yesterdayThreeUrgentTimes = dataYesterday.hAccelerateTimes + dataYesterday.hDecelerateTimes + dataYesterday.hBrakeTimes;

        if (String.valueOf(todayThreeUrgentTimes).equals(String.valueOf(yesterdayThreeUrgentTimes))) {
            gotThreeUrgent = true;
        } else if (todayThreeUrgentTimes > yesterdayThreeUrgentTimes) {
            todayThreeUrgentText.setCompoundDrawables(null, null, arrowUpDrawable, null);
            gotThreeUrgent = true;
        } else {
            todayThreeUrgentText.setCompoundDrawables(null, null, arrowDownDrawable, null);
            gotThreeUrgent = false;
        }

        // 急加速
        if (String.valueOf(dataToday.hAccelerateTimes).equals(String.valueOf(dataYesterday.hAccelerateTimes))) {
        } else if (dataToday.hAccelerateTimes > dataYesterday.hAccelerateTimes) {
            // The three single counters only get arrows. An equal count leaves the view as it is,
            // and none of these results reaches the summary.
            todayHardAccelerationText.setCompoundDrawables(null, null, arrowUpDrawable, null);
        } else {
            todayHardAccelerationText.setCompoundDrawables(null, null, arrowDownDrawable, null);
        }

        // 急减速
        if (String.valueOf(dataToday.hDecelerateTimes).equals(String.valueOf(dataYesterday.hDecelerateTimes))) {
        } else if (dataToday.hDecelerateTimes > dataYesterday.hDecelerateTimes) {
            todayRapidDecelerationText.setCompoundDrawables(null, null, arrowUpDrawable, null);
        } else {
            todayRapidDecelerationText.setCompoundDrawables(null, null, arrowDownDrawable, null);
        }

        // 急转弯
        if (String.valueOf(dataToday.hBrakeTimes).equals(String.valueOf(dataYesterday.hBrakeTimes))) {
        } else if (dataToday.hBrakeTimes > dataYesterday.hBrakeTimes) {
            // hBrakeTimes is both shown and compared in todayUTurnText.
            todayUTurnText.setCompoundDrawables(null, null, arrowUpDrawable, null);
        } else {
            todayUTurnText.setCompoundDrawables(null, null, arrowDownDrawable, null);
        }

        // The arrows above are set in both modes. Only the summary depends on the mode: it is
        // hidden when the second column holds the history average.
        if (!isComparisonMode()) {
            fuelSummaryText.setVisibility(View.GONE);
        } else {
            fuelSummaryText.setVisibility(View.VISIBLE);
            updateSummary(trend, gotFuelCost, gotAverageSpeed, gotThreeUrgent);
        }
    }

    // trend: 0-无变化 ，1-相对昨日有提升,-1-相对昨日 有下降; 其余参数为油耗金额/速度/三急的增减结果
    private void updateSummary(int trend, boolean gotFuelCost, boolean gotAverageSpeed, boolean gotThreeUrgent) {
        // For trend 1, the speed and three-urgent flags decide: both true gives fuel_summary_1,
        // three-urgent only gives 2, speed only gives 3, and neither gives 4.
        if (trend == 1 && gotFuelCost == true && gotAverageSpeed == true && gotThreeUrgent == true) {
            fuelSummaryText.setText(R.string.fuel_summary_1);
        } else if (trend == 1 && gotFuelCost == false && gotAverageSpeed == true && gotThreeUrgent == true) {
            fuelSummaryText.setText(R.string.fuel_summary_1);
        } else if (trend == 1 && gotFuelCost == true && gotAverageSpeed == false && gotThreeUrgent == true) {
            fuelSummaryText.setText(R.string.fuel_summary_2);
        } else if (trend == 1 && gotFuelCost == true && gotAverageSpeed == true && gotThreeUrgent == false) {
            fuelSummaryText.setText(R.string.fuel_summary_3);
        } else if (trend == 1 && gotFuelCost == false && gotAverageSpeed == false && gotThreeUrgent == true) {
            fuelSummaryText.setText(R.string.fuel_summary_2);
        } else if (trend == 1 && gotFuelCost == true && gotAverageSpeed == false && gotThreeUrgent == false) {
            fuelSummaryText.setText(R.string.fuel_summary_4);
        } else if (trend == 1 && gotFuelCost == false && gotAverageSpeed == true && gotThreeUrgent == false) {
            fuelSummaryText.setText(R.string.fuel_summary_3);
        } else if (trend == 1 && gotFuelCost == false && gotAverageSpeed == false && gotThreeUrgent == false) {
            fuelSummaryText.setText(R.string.fuel_summary_4);
        } else if (trend == -1 && gotFuelCost == false && gotAverageSpeed == false && gotThreeUrgent == false) {
            fuelSummaryText.setText(R.string.fuel_summary_5);
        } else if (trend == -1 && gotFuelCost == true && gotAverageSpeed == false && gotThreeUrgent == false) {
            fuelSummaryText.setText(R.string.fuel_summary_5);
        } else if (trend == -1 && gotFuelCost == false && gotAverageSpeed == true && gotThreeUrgent == false) {
            fuelSummaryText.setText(R.string.fuel_summary_6);
        } else if (trend == -1 && gotFuelCost == false && gotAverageSpeed == false && gotThreeUrgent == true) {
            fuelSummaryText.setText(R.string.fuel_summary_7);
        } else if (trend == -1 && gotFuelCost == true && gotAverageSpeed == true && gotThreeUrgent == false) {
            fuelSummaryText.setText(R.string.fuel_summary_6);
        } else if (trend == -1 && gotFuelCost == false && gotAverageSpeed == true && gotThreeUrgent == true) {
            fuelSummaryText.setText(R.string.fuel_summary_8);
        } else if (trend == -1 && gotFuelCost == true && gotAverageSpeed == false && gotThreeUrgent == true) {
            fuelSummaryText.setText(R.string.fuel_summary_7);
        } else if (trend == -1 && gotFuelCost == true && gotAverageSpeed == true && gotThreeUrgent == true) {
            fuelSummaryText.setText(R.string.fuel_summary_8);
        } else if (trend == 0 && gotFuelCost == false && gotAverageSpeed == false && gotThreeUrgent == false) {
            fuelSummaryText.setText(R.string.fuel_summary_9);
        } else if (trend == 0 && gotFuelCost == true && gotAverageSpeed == false && gotThreeUrgent == false) {
            fuelSummaryText.setText(R.string.fuel_summary_9);
        } else if (trend == 0 && gotFuelCost == false && gotAverageSpeed == true && gotThreeUrgent == false) {
            fuelSummaryText.setText(R.string.fuel_summary_10);
        } else if (trend == 0 && gotFuelCost == false && gotAverageSpeed == false && gotThreeUrgent == true) {
            fuelSummaryText.setText(R.string.fuel_summary_11);
        } else if (trend == 0 && gotFuelCost == true && gotAverageSpeed == true && gotThreeUrgent == false) {
            fuelSummaryText.setText(R.string.fuel_summary_10);
        } else if (trend == 0 && gotFuelCost == false && gotAverageSpeed == true && gotThreeUrgent == true) {
            fuelSummaryText.setText(R.string.fuel_summary_12);
        } else if (trend == 0 && gotFuelCost == true && gotAverageSpeed == false && gotThreeUrgent == true) {
            fuelSummaryText.setText(R.string.fuel_summary_11);
        } else if (trend == 0 && gotFuelCost == true && gotAverageSpeed == true && gotThreeUrgent == true) {
            fuelSummaryText.setText(R.string.fuel_summary_12);
        }
    }

    /**
     * 显示今日数据
     */
    private void showToday(FuelData dataToday) {
        if (DateUtils.formatNow("yyyy-MM-dd").equals(dataToday.time)) {
            todayTimeText.setText(R.string.today);
        } else {
            todayTimeText.setText(dataToday.time);
        }

        todayHundredKmText.setText(String.valueOf(dataToday.fuelPHKM) + getString(R.string.liter));

        todayFuelCostText.setText(getString(R.string.yuan) + String.valueOf(dataToday.fuelCost) + getString(R.string.or) + String.valueOf(dataToday.fuel)
                + getString(R.string.liter));

        todayAverageSpeedText.setText(String.valueOf(dataToday.averageSpeed) + getString(R.string.speed_unit));

        // A null or empty fuleType or yuanPerLitre is shown as --. The oil type label is filled
        // only here, from today's entry.
        oilKindNameText.setText(String.format(getString(R.string.oil_price_kinds), dataToday.fuleType != null && !"".equals(dataToday.fuleType) ? dataToday.fuleType : "--"));

        todayOilPriceText.setText(dataToday.yuanPerLitre != null && !"".equals(dataToday.yuanPerLitre) ? (String.valueOf(dataToday.yuanPerLitre) + getString(R.string.oi_unit))
                : "--");

        int todayThreeUrgentTimes = dataToday.hAccelerateTimes + dataToday.hDecelerateTimes + dataToday.hBrakeTimes;
        todayThreeUrgentText.setText(String.valueOf(todayThreeUrgentTimes));

        todayHardAccelerationText.setText(String.valueOf(dataToday.hAccelerateTimes));

        todayRapidDecelerationText.setText(String.valueOf(dataToday.hDecelerateTimes));

        todayUTurnText.setText(String.valueOf(dataToday.hBrakeTimes));
    }

    /**
     * 显示昨日数据（非对比模式下为历史平均）
     */
    private void showYesterday(FuelData dataYesterday) {
        if (!isComparisonMode()) {
            yesterdayTimeText.setText(R.string.hisaverage);
        } else {
            if (DateUtils.getDateAfterDays(-1).equals(dataYesterday.time)) {
                yesterdayTimeText.setText(R.string.yesterday);
            } else {
                yesterdayTimeText.setText(dataYesterday.time);
            }
        }

        yesterdayHundredKmText.setText(String.valueOf(dataYesterday.fuelPHKM) + getString(R.string.liter));

        this.yesterdayFuelCostText.setText(getString(R.string.yuan) + String.valueOf(dataYesterday.fuelCost) + getString(R.string.or) + String.valueOf(dataYesterday.fuel)
                + getString(R.string.liter));

        yesterdayAverageSpeedText.setText(String.valueOf(dataYesterday.averageSpeed) + getString(R.string.speed_unit));

        yesterdayOilPriceText.setText(dataYesterday.yuanPerLitre != null && !"".equals(dataYesterday.yuanPerLitre) ? (String.valueOf(dataYesterday.yuanPerLitre) + getString(R.string.oi_unit))
                : "--");

        int yesterdayThreeUrgentTimes = dataYesterday.hAccelerateTimes + dataYesterday.hDecelerateTimes + dataYesterday.hBrakeTimes;
        yesterdayThreeUrgentText.setText(String.valueOf(yesterdayThreeUrgentTimes));

        yesterdayHardAccelerationText.setText(String.valueOf(dataYesterday.hAccelerateTimes));

        yesterdayRapidDecelerationText.setText(String.valueOf(dataYesterday.hDecelerateTimes));

        yesterdayUTurnText.setText(String.valueOf(dataYesterday.hBrakeTimes));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Everything here calls getView, so it relies on onCreateView having returned the inflated
        // layout. The views are bound before either request is sent, because uiSuccess and the
        // methods it calls write to them.
        super.onActivityCreated(savedInstanceState);
        arrowUpDrawable = getResources().getDrawable(R.drawable.v360_fuel_consumption_arrow_up);
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
        arrowDownDrawable = getResources().getDrawable(R.drawable.v360_fuel_consumption_arrow_down);
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());

        noDataView = getView().findViewById(R.id.fuel_nodata);
        tableDataView = getView().findViewById(R.id.fuel_table_data);

        todayTimeText = (TextView) getView().findViewById(R.id.fuel_today);
        yesterdayTimeText = (TextView) getView().findViewById(R.id.fuel_yesterday);

        todayHundredKmText = (TextView) getView().findViewById(R.id.today_hundred_kilometers);
        yesterdayHundredKmText = (TextView) getView().findViewById(R.id.yesterday_hundred_kilometers);

        todayFuelCostText = (TextView) getView().findViewById(R.id.today_fuel_consumption_amount);
        yesterdayFuelCostText = (TextView) getView().findViewById(R.id.yesterday_fuel_consumption_amount);

        todayAverageSpeedText = (TextView) getView().findViewById(R.id.today_average_speed);
        yesterdayAverageSpeedText = (TextView) getView().findViewById(R.id.yesterday_average_speed);

        oilKindNameText = (TextView) getView().findViewById(R.id.oil_kind_name);
        todayOilPriceText = (TextView) getView().findViewById(R.id.today_oil_price);
        yesterdayOilPriceText = (TextView) getView().findViewById(R.id.yesterday_oil_price);

        todayThreeUrgentText = (TextView) getView().findViewById(R.id.today_three_urgent_all);
        todayHardAccelerationText = (TextView) getView().findViewById(R.id.today_hard_acceleration);
        todayRapidDecelerationText = (TextView) getView().findViewById(R.id.today_rapid_deceleration);
        todayUTurnText = (TextView) getView().findViewById(R.id.today_u_turn);
        yesterdayThreeUrgentText = (TextView) getView().findViewById(R.id.yesterday_three_urgent_all);
        yesterdayHardAccelerationText = (TextView) getView().findViewById(R.id.yesterday_hard_acceleration);
        yesterdayRapidDecelerationText = (TextView) getView().findViewById(R.id.yesterday_rapid_deceleration);
        yesterdayUTurnText = (TextView) getView().findViewById(R.id.yesterday_u_turn);
        fuelSummaryText = (TextView) getView().findViewById(R.id.fuel_summary);
        fuelPriceLayout = (LinearLayout) getView().findViewById(R.id.linearLayout_fuel_price);
        TextView fuelMoreText = (TextView) getView().findViewById(R.id.fuel_more_txt);
        // The mode decides which request is sent. In comparison mode, the price row and the more
        // link are shown, and only then does the link get this fragment as its listener.
        if (isComparisonMode()) {
            fuelMoreText.setVisibility(View.VISIBLE);
            fuelMoreText.setOnClickListener(this);
            fuelPriceLayout.setVisibility(View.VISIBLE);
            requestRecentDaySum();// 连续两天
        } else {
            fuelMoreText.setVisibility(View.GONE);
            fuelPriceLayout.setVisibility(View.GONE);
            requestCompareDaySum();
        }
    }

    /**
     * Reads the flag stored by newInstance on every call. It is used from onActivityCreated,
     * showYesterday and markTrends.
     */
    public boolean isComparisonMode() {
        return getArguments().getBoolean("flag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, leaving that to the fragment
        // manager.
        return inflater.inflate(R.layout.fuel_consumption_data_comparison, container, false);
    }

    @Override
    public void onClick(View v) {
        // Only the more link has this listener, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.fuel_more_txt:
                startActivity(new Intent(getActivity(), FuelConsumptionMoreActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void uiError(NetMessageInfo result) {
        // Both failure callbacks close the progress indicator opened by requestRecentDaySum or
        // requestCompareDaySum. The table is left as it was.
        super.uiError(result);
        dismissProgress();
    }

    @Override
    public void uiFailure(NetMessageInfo result) {
        super.uiFailure(result);
        dismissProgress();
    }

    /**
     * The name vehRecentDaySum is the value uiSuccess compares against result.threadName to decide
     * whether to post on EventBus. The 2 matches the two entries uiSuccess reads.
     */
    private void requestRecentDaySum() {
        showProgress("vehRecentDaySum");
        postRequest("vehRecentDaySum", PackagePostData.vehRecentDaySum(MyApplication.getDataStore().token, MyApplication.getDataStore().vehicleId, 2),
                VehRecentDaySumBean.class);
    }

    /**
     * The reply uses the same response class as the recent-day request, so uiSuccess handles both
     * replies the same way apart from the EventBus post.
     */
    private void requestCompareDaySum() {
        showProgress("vehCompareDaySum");
        postRequest("vehCompareDaySum", PackagePostData.vehCompareDaySum(MyApplication.getDataStore().token, MyApplication.getDataStore().vehicleId),
                VehRecentDaySumBean.class);
    }

    private void showTableData() {
        noDataView.setVisibility(View.GONE);
        tableDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void uiSuccess(NetMessageInfo result) {
        super.uiSuccess(result);
        VehRecentDaySumBean responsebean = (VehRecentDaySumBean) result.responsebean;

        List<FuelData> dataList = responsebean.dataList;

        if (dataList.size() == 0) {
            fuelSummaryText.setText(R.string.fuel_summary_nodata);
        } else if (dataList.size() == 1) {
            showTableData();
            FuelData dataToday = dataList.get(0);
            showToday(dataToday);
            fuelSummaryText.setText(R.string.fuel_summary_onedata);

            // Only the vehRecentDaySum reply posts today's entry on the default EventBus, so
            // subscribers receive it in comparison mode only.
            if (result.threadName.equals("vehRecentDaySum")) {
                EventBus.getDefault().post(dataToday);
            }
        } else {

            showTableData();
            FuelData dataToday = dataList.get(0);
            // This is the same post as in the one-entry case, made before the columns are filled.
            if (result.threadName.equals("vehRecentDaySum")) {
                EventBus.getDefault().post(dataToday);
            }
            FuelData dataYesterday = dataList.get(1);
            showToday(dataToday);
            showYesterday(dataYesterday);
            markTrends(dataToday, dataYesterday);
        }

    }

}
