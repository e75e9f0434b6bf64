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

/**
 * One report chart page. The type picks which series and ranges are read from the host
 * VehicleReportActivity.
 */
public class ReportWebChartFragment extends Fragment {

	View noDataView;
	FrameLayout container;

	/**
	 * Type 0 is fuel cost, 1 is mileage, 2 is fuel per hundred km. Any other value shows the
	 * no-data view.
	 */
	public static ReportWebChartFragment newInstance(int type) {
		ReportWebChartFragment f = new ReportWebChartFragment();
		Bundle args = new Bundle();
		args.putInt("num", type);
		f.setArguments(args);
		return f;
	}

	int type;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loaded here because it needs both the host activity and the views from onCreateView.
		loadChart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments fall back to type 0.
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
	 * ranges needs at least five entries; ranges[0] and ranges[4] bound the x labels.
	 */
	private void drawChart(XYMultipleSeriesDataset series, int title, double[] ranges) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.a(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		renderer.a(getResources().getDimension(R.dimen.report_chart_title));
		renderer.a(getString(R.string.date_unit));
		renderer.b(getString(title));
		renderer.b(getResources().getDimension(R.dimen.report_chart_labels));
		renderer.a(Paint.Align.RIGHT);

		renderer.e(getResources()
				.getDimension(R.dimen.report_chart_point));
		renderer.c(Color.DKGRAY);
		renderer.d(Color.DKGRAY);
		renderer.w(Color.DKGRAY);
		renderer.a(0, Color.DKGRAY);
		renderer.d(getResources()
				.getDimension(R.dimen.report_chart_axis));

		renderer.a(ranges[0]);
		renderer.b(ranges[1] + 1);
		renderer.c(ranges[2]);
		renderer.d(ranges[3]);

		renderer.p(0);
		renderer.r(10);
		// label at most about ten days on the x axis
		for (int i = (int) ranges[0], pre = (int) Math.round(ranges[4]), gap = pre > 10 ? pre / 10
				: 1; i < pre + 1; i++) {
			// With ranges[4] = 28 the gap is 2, so only even days get a label. Days past 31 never
			// get one.
			if (i <= 31) {
				renderer.a(i,
						(i % gap == 0 ? i : "") + "");
			}
		}

		renderer.f(true);
		renderer.d(true);
		renderer.e(false);
		renderer.a(true);
		renderer.b(getResources().getColor(R.color.report_chart_gray));
		renderer.s(getResources()
				.getColor(R.color.report_chart_gray));

		renderer.a(new int[] { 0, Math.round(getResources()
				.getDimension(R.dimen.report_chart_margin_left)),
				Math.round(getResources().getDimension(
						R.dimen.report_chart_margin_bottom)),
				Math.round(getResources().getDimension(
						R.dimen.report_chart_margin_right)) });

		renderer.b(false, false);
		renderer.a(false, false);

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.a(getResources().getColor(R.color.report_chart_blue));
		r.a(PointStyle.CIRCLE);
		r.b(true);
		r.a(true);
		r.b(30);
		r.b(10.0F);
		r.a(getResources().getDimension(
				R.dimen.report_chart_value));
		r.c(1.0F);

		renderer.a(r);
		GraphicalView chart = ChartFactory.a(getActivity(),
				series, renderer);
		
		container.addView(chart);
	}

	public void loadChart() {
		XYMultipleSeriesDataset series = null;
		double[] ranges = null;
		int title = 0;
		switch (type) {
		case 0:
			// The cast fails unless the host is a VehicleReportActivity.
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
		// ranges is used only when a series exists, so it may be null here.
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
