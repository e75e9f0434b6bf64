/*
 * Draws one AChartEngine line chart of a vehicle report metric inside a host that must be
 * VehicleReportActivity, since loadChart casts getActivity() to it. newInstance stores the chart
 * type under "num"; onCreate reads it back, defaulting to 0, and onActivityCreated calls
 * loadChart. loadChart maps type 0, 1 or 2 to the FuelCost, Mile or FuelHKM series, its range
 * array and a y-axis title from the host, then either draws the chart into the container or shows
 * the no-data view. drawChart builds a fixed, non-zoomable renderer with one blue series style and
 * custom day labels on the x axis.
 */
package com.tordalia.v360.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tordalia.v360.activity.VehicleReportActivity;
import com.tordalia.v360c.lushang.R;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ReportWebChartFragment extends Fragment {

	View noDataView;
	FrameLayout container;

	public static ReportWebChartFragment newInstance(int type) {
		ReportWebChartFragment f = new ReportWebChartFragment();
		Bundle args = new Bundle();
		// Keeping the type in the arguments Bundle lets it survive the fragment being recreated,
		// unlike a field set directly.
		args.putInt("num", type);
		f.setArguments(args);
		return f;
	}

	int type;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadChart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments fall back to type 0, the fuel-cost chart.
		type = getArguments() != null ? getArguments().getInt("num") : 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.report_webview, container, false);
		noDataView = v.findViewById(R.id.nodata_view);
		this.container = (FrameLayout) v.findViewById(R.id.container);
		return v;
	}

	/**
	 * ranges holds, in order: x min, x max, y min, y max and the last day used for labels, so it
	 * needs at least five entries.
	 */
	private void drawChart(XYMultipleSeriesDataset series, int title, double[] ranges) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		renderer.setChartTitleTextSize(getResources().getDimension(R.dimen.report_chart_title));
		renderer.setXTitle(getString(R.string.date_unit));
		renderer.setYTitle(getString(title));
		renderer.setLabelsTextSize(getResources().getDimension(R.dimen.report_chart_labels));
		renderer.setYLabelsAlign(Paint.Align.RIGHT);

		renderer.setPointSize(getResources()
				.getDimension(R.dimen.report_chart_point));
		renderer.setAxesColor(Color.DKGRAY);
		renderer.setLabelsColor(Color.DKGRAY);
		renderer.setXLabelsColor(Color.DKGRAY);
		renderer.setYLabelsColor(0, Color.DKGRAY);
		renderer.setAxisTitleTextSize(getResources()
				.getDimension(R.dimen.report_chart_axis));

		renderer.setXAxisMin(ranges[0]);
		// Extending the x axis one unit past the maximum leaves room to the right of the last
		// point.
		renderer.setXAxisMax(ranges[1] + 1);
		renderer.setYAxisMin(ranges[2]);
		renderer.setYAxisMax(ranges[3]);

		// Zero automatic x labels means only the text labels added in the loop below appear.
		renderer.setXLabels(0);
		renderer.setYLabels(10);
		// label at most about ten days on the x axis
		for (int i = (int) ranges[0], lastDay = (int) Math.round(ranges[4]), gap = lastDay > 10 ? lastDay / 10
				: 1; i < lastDay + 1; i++) {
			// Labels are added only for days up to 31.
			if (i <= 31) {
				renderer.addXTextLabel(i,
						(i % gap == 0 ? i : "") + "");
			}
		}

		renderer.setShowGrid(true);
		renderer.setAntialiasing(true);
		renderer.setShowLegend(false);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(getResources().getColor(R.color.report_chart_gray));
		renderer.setMarginsColor(getResources()
				.getColor(R.color.report_chart_gray));

		// AChartEngine takes margins as top, left, bottom, right; the top margin is 0.
		renderer.setMargins(new int[] { 0, Math.round(getResources()
				.getDimension(R.dimen.report_chart_margin_left)),
				Math.round(getResources().getDimension(
						R.dimen.report_chart_margin_bottom)),
				Math.round(getResources().getDimension(
						R.dimen.report_chart_margin_right)) });

		// Zoom and pan are off on both axes, so the axis ranges set above stay fixed.
		renderer.setZoomEnabled(false, false);
		renderer.setPanEnabled(false, false);

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(getResources().getColor(R.color.report_chart_blue));
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		r.setDisplayChartValues(true);
		r.setDisplayChartValuesDistance(30);
		r.setChartValuesSpacing(10.0F);
		r.setChartValuesTextSize(getResources().getDimension(
				R.dimen.report_chart_value));
		r.setLineWidth(1.0F);

		renderer.addSeriesRenderer(r);
		GraphicalView chart = ChartFactory.getLineChartView(getActivity(),
				series, renderer);
		
		// The chart is added to whatever the container already holds.
		container.addView(chart);
	}

	public void loadChart() {
		XYMultipleSeriesDataset series = null;
		double[] ranges = null;
		int title = 0;
		// A type other than 0, 1 or 2 leaves series null and falls through to the no-data view.
		switch (type) {
		case 0:
			series = ((VehicleReportActivity) getActivity())
					.seriesFor("FuelCost");
			ranges = ((VehicleReportActivity) getActivity())
					.rangeFor("FuelCost");
			title = R.string.fuelcost_unit;
			break;
		case 1:
			series = ((VehicleReportActivity) getActivity()).seriesFor("Mile");
			ranges = ((VehicleReportActivity) getActivity()).rangeFor("Mile");
			title = R.string.mile_unit;
			break;
		case 2:
			series = ((VehicleReportActivity) getActivity()).seriesFor("FuelHKM");
			ranges = ((VehicleReportActivity) getActivity()).rangeFor("FuelHKM");
			title = R.string.hundred_kilometers_unit;
			break;
		}
		if (series != null) {
			drawChart(series, title, ranges);
			noDataView.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
			container.setVisibility(View.GONE);
		}
	}
}
