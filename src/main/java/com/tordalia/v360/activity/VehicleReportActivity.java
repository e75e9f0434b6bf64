/*
 * Shows one month of vehicle statistics as mileage, fuel cost and fuelPHKM charts in a tabbed
 * ViewPager. The selected month is held as "yyyy-MM" text in dateText and selectedMonth, and
 * changes through the previous and next buttons or a date dialog. Each change calls
 * requestStatistics, which zeroes the totals and posts vehicleStatisticalData for that month's
 * start and end dates. uiSuccess passes the reports to buildCharts, which fills the datasets, axis
 * ranges and totals, while errors and failures clear the charts. updateSummary shows the total for
 * the current tab, and seriesFor and rangeFor return the data by title.
 */
package com.tordalia.v360.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.oxygen.widget.DateSelectDialog;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.VehicleStatisticalDataBean;
import com.tordalia.v360.bean.VehicleStatisticalDataBean.Report;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.utils.DateUtils;
import com.tordalia.v360c.lushang.R;
import com.viewpagerindicator.TabPageIndicator;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class VehicleReportActivity extends BaseActivity {

  TextView dateText;

  TextView statisticsText;

  private ImageButton preMonthButton, nextMonthButton;
  ViewPager viewPager;
  View noDataView;

  /**
   * Parses and formats the "yyyy-MM" month text used by dateText and selectedMonth.
   */
  SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
  /**
   * Shared by dayOfMonth, previousMonth and nextMonth. Each of them sets the time before reading
   * it, so no value carries over between calls.
   */
  final Calendar calendar = Calendar.getInstance();

  private DateSelectDialog datePicker;
  String selectedMonth;
  /**
   * This is static, so every instance shares it, and the latest initViewPager call sets its value.
   */
  static String[] tabTitles;

  org.achartengine.model.XYMultipleSeriesDataset mileSeries;
  org.achartengine.model.XYMultipleSeriesDataset fuelSeries;
  org.achartengine.model.XYMultipleSeriesDataset fuelPerKmSeries;

  /**
   * buildCharts adds to these totals without zeroing them. requestStatistics zeroes them before
   * each request, so the sums cover one response only.
   */
  double totalFuelCost;
  double totalMileage;
  double averageFuel = 0;

  /**
   * Each range holds five values: first report day minus 1, last report day, y minimum, y maximum,
   * and last report day plus 2. The arrays are replaced only when a month has reports.
   */
  double[] mileRange;
  double[] fuelCostRange;
  double[] fuelPerKmRange;

  /**
   * new BigDecimal(double) keeps the exact binary value, so 1.25 rounds up to 1.3, while a value
   * written as 1.15 may be stored just below it and round to 1.1.
   */
  double roundOneDecimal(double value) {
    BigDecimal num = new BigDecimal(value);
    return num.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  @Override
  public void onClick(View v) {
    // Views are matched against the stored buttons and the date text; any other view goes to the
    // base class.
    if (v.equals(preMonthButton)) {
      previousMonth();
    } else if (v.equals(nextMonthButton)) {
      nextMonth();
    } else if (v.equals(dateText)) {
      showDatePicker();
    } else {
      super.onClick(v);
    }
  }

  private void initViewPager() {
    // The adapter must be attached before any response arrives, because buildCharts and
    // clearCharts call notifyDataSetChanged through viewPager.getAdapter().
    pagerAdapter = new ReportPagerAdapter(getSupportFragmentManager());
    tabTitles = getResources().getStringArray(R.array.report_tab_titles);
    statisticsText = (TextView) this.findViewById(R.id.statistics);
    noDataView = this.findViewById(R.id.nodata_view);
    viewPager = (ViewPager) this.findViewById(R.id.viewpager);
    viewPager.setAdapter(pagerAdapter);

    TabPageIndicator indicator = (TabPageIndicator) this.findViewById(R.id.indicator);
    indicator.setViewPager(viewPager);
    // The indicator takes the pager's page-change listener for itself, so this listener is given
    // to the indicator, which forwards page changes to it.
    indicator.setOnPageChangeListener(new ReportPageChangeListener(this));

  }

  ReportPagerAdapter pagerAdapter;

  private void buildCharts(VehicleStatisticalDataBean responseBean) {
    ArrayList<Report> reports = (ArrayList<Report>) responseBean.dataList;
    // A null dataList counts as 0 reports, which leads to null datasets below.
    int len = reports != null ? reports.size() : 0;

    double fuel = 0;
    ArrayList<Double> mileValues = new ArrayList<Double>();
    ArrayList<Double> fuelCostValues = new ArrayList<Double>();
    ArrayList<Double> fuelPerKmValues = new ArrayList<Double>();

    if (len != 0) {
      mileSeries = new org.achartengine.model.XYMultipleSeriesDataset();
      fuelSeries = new org.achartengine.model.XYMultipleSeriesDataset();
      fuelPerKmSeries = new org.achartengine.model.XYMultipleSeriesDataset();
      org.achartengine.model.XYSeries mileLine = new org.achartengine.model.XYSeries("");
      org.achartengine.model.XYSeries fuelLine = new org.achartengine.model.XYSeries("");
      org.achartengine.model.XYSeries fuelPerKmLine = new org.achartengine.model.XYSeries("");
      mileSeries.addSeries(mileLine);
      fuelSeries.addSeries(fuelLine);
      fuelPerKmSeries.addSeries(fuelPerKmLine);

      // Each report adds one point to each chart, with x being its day of the month; a time that
      // fails to parse gives day 0.
      for (int i = 0; i < len; i++) {
        Report report = reports.get(i);
        int date = dayOfMonth(report.time);
        mileLine.add(date, report.mile);
        fuelLine.add(date, report.fuelCost);
        fuelPerKmLine.add(date, report.fuelPHKM);
        mileValues.add(report.mile);
        fuelCostValues.add(report.fuelCost);
        fuelPerKmValues.add(report.fuelPHKM);
        fuel += report.fuel;
        totalFuelCost += report.fuelCost;
        totalMileage += report.mile;
      }
      // The padding is 10% of the largest value, rounded. For mileage values from 20 to 150 on
      // days 3 to 28, the offset is 15, y runs from 5 to 165, and the range becomes [2, 28, 5,
      // 165, 30]. A minimum at or below the offset makes the y floor 0.
      int offset = (int) Math.round(Collections.max(mileValues) * 0.1);
      mileRange = new double[] {dayOfMonth(reports.get(0).time) - 1, dayOfMonth(reports.get(len - 1).time), Collections.min(mileValues) > offset ? Collections.min(mileValues) - offset : 0,
          Collections.max(mileValues) + offset, dayOfMonth(reports.get(len - 1).time) + 2};

      offset = (int) Math.round(Collections.max(fuelCostValues) * 0.1);
      fuelCostRange = new double[] {dayOfMonth(reports.get(0).time) - 1, dayOfMonth(reports.get(len - 1).time), Collections.min(fuelCostValues) > offset ? Collections.min(fuelCostValues) - offset : 0,
          Collections.max(fuelCostValues) + offset, dayOfMonth(reports.get(len - 1).time) + 2};

      offset = (int) Math.round(Collections.max(fuelPerKmValues) * 0.1);
      fuelPerKmRange = new double[] {dayOfMonth(reports.get(0).time) - 1, dayOfMonth(reports.get(len - 1).time), Collections.min(fuelPerKmValues) > offset ? Collections.min(fuelPerKmValues) - offset : 0,
          Collections.max(fuelPerKmValues) + offset, dayOfMonth(reports.get(len - 1).time) + 2};
    } else {
      mileSeries = null;
      fuelSeries = null;
      fuelPerKmSeries = null;
    }
    // The average is fuel per 100 units of mileage: 30 fuel over 400 mileage gives 7.5. Zero
    // mileage gives 0 and avoids a division by zero.
    averageFuel = totalMileage == 0 ? 0 : fuel * 100 / totalMileage;
    updateSummary();
    // Tells the pages to reload the new datasets; null datasets stand for a month with no data.
    viewPager.getAdapter().notifyDataSetChanged();
  }

  private void initDateControls() {
    preMonthButton = (ImageButton) findViewById(R.id.preMonth);
    dateText = (TextView) findViewById(R.id.date);
    nextMonthButton = (ImageButton) findViewById(R.id.nextMonth);

    preMonthButton.setOnClickListener(this);
    dateText.setOnClickListener(this);
    nextMonthButton.setOnClickListener(this);
    datePicker = new DateSelectDialog(this, 1);

    int year = DateUtils.getCurrentYear();
    int month = DateUtils.getCurrentMonth();
    int day = DateUtils.getCurrentDay();

    // The first month shown is the current one, taken from DateUtils.
    selectedMonth = DateUtils.formatYearMonth(year, month, day);
    dateText.setText(selectedMonth);
  }

  /**
   * Parses a "yyyy-MM-dd" string and returns its day of the month, or 0 if parsing fails.
   */
  private int dayOfMonth(String date) {
    int day = 0;
    try {
      SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
      calendar.setTime(s.parse(date));
      day = calendar.get(Calendar.DAY_OF_MONTH);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return day;
  }

  final void requestStatistics() {
    // The totals are zeroed here, so clearCharts after a failed request shows 0.0 in the summary.
    totalFuelCost = 0;
    totalMileage = 0;
    averageFuel = 0;

    showProgress("vehicleStatisticalData");
    String beginDate = DateUtils.getMonthStartDate(selectedMonth);
    String endDate = DateUtils.getMonthEndDate(selectedMonth);
    String requestContent = PackagePostData.getVehicleStatisticalDataString(MyApplication.getDataStore().token, MyApplication.getDataStore().vehicleId, 0, beginDate, endDate);
    postRequest("vehicleStatisticalData", requestContent, VehicleStatisticalDataBean.class);
  }

  private void previousMonth() {
    try {
      // Steps back from the displayed month, so January rolls back to December of the year before.
      // If the text fails to parse, the month stays the same, but the request is still sent.
      calendar.setTime(sf.parse(dateText.getText().toString()));
      calendar.add(Calendar.MONTH, -1);
      selectedMonth = sf.format(calendar.getTime());
      dateText.setText(selectedMonth);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    requestStatistics();
  }

  private void nextMonth() {
    try {
      calendar.setTime(sf.parse(dateText.getText().toString()));
      calendar.add(Calendar.MONTH, 1);
      String result = sf.format(calendar.getTime());

      Date selectDate = sf.parse(result);
      int currentYear = DateUtils.getCurrentYear();
      int currentMonth = DateUtils.getCurrentMonth();
      int currentDay = DateUtils.getCurrentDay();

      Date currentDate = sf.parse(DateUtils.formatYearMonth(currentYear, currentMonth, currentDay));

      // Both dates are the first of their month, so this rejects only months after the current
      // one. Rejection shows a toast and returns before any request is sent.
      if (selectDate.getTime() > currentDate.getTime()) {
        Toast.makeText(this, R.string.month_out, Toast.LENGTH_SHORT).show();
        return;
      }
      selectedMonth = result;
      dateText.setText(selectedMonth);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    requestStatistics();
  }

  private void showDatePicker() {
    datePicker.show(new ReportInputCallback(VehicleReportActivity.this));
  }

  /**
   * Drops all three datasets and refreshes the summary and the pages; uiError and uiFailure both
   * use it.
   */
  private void clearCharts() {
    mileSeries = null;
    fuelSeries = null;
    fuelPerKmSeries = null;
    updateSummary();
    viewPager.getAdapter().notifyDataSetChanged();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.report_chart);
    setTitleText(getString(R.string.display_options_menu_chart));

    initViewPager();
    initDateControls();
    requestStatistics();
  }

  @Override
  public void uiError(NetMessageInfo netMessageInfo) {
    clearCharts();
    super.uiError(netMessageInfo);
  }

  @Override
  public void uiFailure(NetMessageInfo netMessageInfo) {
    clearCharts();
    super.uiFailure(netMessageInfo);
  }

  @Override
  public void uiSuccess(NetMessageInfo netMessageInfo) {
    super.uiSuccess(netMessageInfo);
    buildCharts((VehicleStatisticalDataBean) netMessageInfo.responsebean);
  }

  private void updateSummary() {

    // Tab 0 shows the total fuel cost, tab 1 the total mileage, and any other index the average
    // fuel figure.
    int index = viewPager.getCurrentItem();
    if (index == 0) {
      statisticsText.setVisibility(View.VISIBLE);
      String total = roundOneDecimal(totalFuelCost) + getString(R.string.yuan_unit);
      statisticsText.setText(getString(R.string.month_all_fuel) + total);
    } else if (index == 1) {
      statisticsText.setVisibility(View.VISIBLE);
      String summary = roundOneDecimal(totalMileage) + getString(R.string.kilometre_no);
      statisticsText.setText(getString(R.string.month_all_mileage) + summary);
    } else {
      statisticsText.setVisibility(View.VISIBLE);
      String summary = roundOneDecimal(averageFuel) + getString(R.string.avg_fuel_mile);
      statisticsText.setText(getString(R.string.month_avg_fuel) + summary);
    }

  }

  /**
   * "Mile" and "FuelCost" select their own datasets; any other title, including null, gets
   * fuelPerKmSeries. The result is null after clearCharts or a month with no reports.
   */
  public org.achartengine.model.XYMultipleSeriesDataset seriesFor(String title) {
    if ("Mile".equals(title)) {
      return mileSeries;
    } else if ("FuelCost".equals(title)) {
      return fuelSeries;
    }
    return fuelPerKmSeries;
  }

  /**
   * Uses the same title matching as seriesFor, with fuelPerKmRange as the fallback. Ranges are
   * null until the first month that has reports.
   */
  public double[] rangeFor(String title) {
    if ("Mile".equals(title)) {
      return mileRange;
    } else if ("FuelCost".equals(title)) {
      return fuelCostRange;
    }
    return fuelPerKmRange;
  }

}
