/*
 * Shows one recorded trip on a map for a time range: setQueryRange must be called before
 * onActivityCreated, which then requests "segTrackDetailData" if a vehicle is bound. The response
 * is kept as trackData, its metadata names are indexed into the static metasIndex map, and refresh
 * draws the track and fills the LCD-styled summary fields. onMapLoaded first lays a dark
 * translucent polygon over the map, then also calls refresh. The track is split into overlapping
 * SpeedColorPolyline pieces, each coloured against the trip's overall speed range, and the camera
 * is fitted to all points.
 */
package com.tordalia.v360.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.ServerConfig;
import com.tordalia.v360.bean.SegTrackDetailDataBean;
import com.tordalia.v360.map.AMapFragment;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.utils.UiUtils;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrackFragment extends AMapFragment {
	private SegTrackDetailDataBean trackData;

	View tipView;
	ImageButton hideButton;

	Refreshable routeListener;
	private String startTime;
	private String endTime;
	private TextView mileageView;
	private TextView timeView;
	private TextView speedView;
	private TextView consumptionView;
	private TextView feeView;

	/**
	 * hlength is the half-width in degrees of longitude and vlength the half-height in degrees of
	 * latitude. Corners run south-west, south-east, north-east, north-west; for centre (30, 120)
	 * with 50 and 50 that is (-20, 70), (-20, 170), (80, 170), (80, 70).
	 */
	private List<LatLng> squareAround(LatLng center, double hlength,
			double vlength) {
		LatLng p1 = new LatLng(center.latitude - vlength, center.longitude
				- hlength);
		LatLng p2 = new LatLng(center.latitude - vlength, center.longitude
				+ hlength);
		LatLng p3 = new LatLng(center.latitude + vlength, center.longitude
				+ hlength);
		LatLng p4 = new LatLng(center.latitude + vlength, center.longitude
				- hlength);
		return Arrays.asList(p1, p2, p3, p4);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.track_fragment, null);
		mileageView = (TextView) findView(v, R.id.trackMileageView);
		timeView = (TextView) findView(v, R.id.trackTimeView);
		speedView = (TextView) findView(v, R.id.trackSpeedView);
		consumptionView = (TextView) findView(v, R.id.trackConsumptionView);
		feeView = (TextView) findView(v, R.id.trackFeeView);
		hideButton = (ImageButton) findView(v, R.id.result_tip_hide_btn);
		tipView = findView(v, R.id.track_result_tip_view);

		hideButton.setOnClickListener(new MapPanelToggleListener(this));

		UiUtils.applyLcdFont(getActivity(), mileageView);
		UiUtils.applyLcdFont(getActivity(), timeView);
		UiUtils.applyLcdFont(getActivity(), speedView);
		UiUtils.applyLcdFont(getActivity(), consumptionView);
		UiUtils.applyLcdFont(getActivity(), feeView);
		return v;
	}

	public void setRouteListener(Refreshable listener) {
		routeListener = listener;
	}

	public void setQueryRange(String startTime, String endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without a prior setQueryRange call nothing is requested and the fragment stays empty.
		if (startTime != null && endTime != null) {
			// Legend colours are loaded before any SpeedColorPolyline is built.
			SpeedColorPolyline.loadLegendColors(getResources());
			// No request is made without a bound vehicle id, so the progress indicator is not
			// shown either.
			if (!TextUtils.isEmpty(MyApplication.getDataStore().vehicleId)) {
				showProgress("segTrackDetailData");
				postRequest(
						"segTrackDetailData",
						PackagePostData.segTrackDetailData(startTime, endTime),
						SegTrackDetailDataBean.class);
			}
		}
	}

	@Override
	public void onMapLoaded() {
		super.onMapLoaded();
		// dark overlay covering the whole map
		getMap()
				.addPolygon(
						new PolygonOptions()
								.addAll(squareAround(ServerConfig.defaultLocation, 50, 50))
								.fillColor(Color.parseColor("#77000000"))
								.strokeWidth(0));
		refresh();
	}

	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		super.uiSuccess(netMessageInfo);
		trackData = (SegTrackDetailDataBean) netMessageInfo.responsebean;
		// metasIndex is static, so it maps each metadata name to its column index for every bean:
		// metadata [a, b] gives a→0, b→1. Names from earlier responses stay unless overwritten.
		for (int i = 0; i < trackData.metadata.size(); i++) {
			String data = trackData.metadata.get(i);
			SegTrackDetailDataBean.metasIndex.put(data, i);
		}
		refresh();
	}

	private void showDetail(SegTrackDetailDataBean trackBean) {
		// The summary values are shown as received, with no formatting.
		mileageView.setText(trackBean.mile);
		timeView.setText(trackBean.runDuration);
		speedView.setText(trackBean.averageSpeed);
		consumptionView.setText(trackBean.fuel);
		feeView.setText(trackBean.fuelCost);
	}

	private void drawTrack(SegTrackDetailDataBean trackBean) {
		List<SpeedColorPolyline> lines = new ArrayList<SpeedColorPolyline>();

		SpeedColorPolyline polyline = new SpeedColorPolyline("0");
		// -1 marks that no speed has been seen yet.
		double minSpeed = -1;
		double maxSpeed = -1;
		List<LatLng> points = new ArrayList<LatLng>();

		// split the track into segments of five points, each shared with the next segment
		for (int i = 0; i < trackBean.getPointsSize(); i++) {
			LatLng point = trackBean.getPointLoc(i);
			double speed = trackBean.getPointSpeed(i);
			if (minSpeed < 0 || speed < minSpeed) {
				minSpeed = speed;
			}

			if (maxSpeed < 0 || speed > maxSpeed) {
				maxSpeed = speed;
			}

			if (i == trackBean.getPointsSize() - 1) {
				polyline.addPoint(point, speed);
				lines.add(polyline);
				break;
			}

			if (i % 5 == 0 && i != 0) {
				polyline.addPoint(point, speed);
				lines.add(polyline);
				polyline = new SpeedColorPolyline(i + "");
			}
			polyline.addPoint(point, speed);
		}

		// The spread each piece's colour is scaled against, e.g. speeds from 20 to 80 give 60;
		// equal speeds, or no points, give 0.
		double maxDeltaSpeed = maxSpeed - minSpeed;
		Logger.log(
				"TrackFragment",
				minSpeed + "," + maxSpeed + "," + maxDeltaSpeed);

		for (int i = 0; i < lines.size(); i++) {
			SpeedColorPolyline line = lines.get(i);
			line.refreshColor(maxDeltaSpeed);
			// The first piece gets the start icon and the last the end icon; a single piece gets
			// both.
			if (i == 0) {
				line.polyline.setStartIconRes(R.drawable.cxz_location_icon_location_first);
			}
			if (i == lines.size() - 1) {
				line.polyline.setEndIconRes(R.drawable.cxz_location_icon_location_end);
			}
			addOverlay(line.polyline);
			// Every piece's points are gathered so fitPoints frames the whole trip; boundary
			// points appear twice.
			points.addAll(line.polyline.getPoints());
		}

		fitPoints(points);
		if (routeListener != null) {
			// Only when a route listener is set, a TrackFragmentRefresher is posted 150 ms later
			// on the mileage view's queue.
			mileageView.postDelayed(new TrackFragmentRefresher(this), 150);
		}

	}

	private void refresh() {
		// While hidden, nothing is drawn; onMapLoaded calls refresh again once the map is ready.
		if (isVisible() && trackData != null) {
			drawTrack(trackData);
			showDetail(trackData);
		}
	}
}
