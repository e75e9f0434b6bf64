/*
 * Drives the parking countdown screen: the user picks a duration on TimeSelectView, may type a
 * note and take photos, and the start button hands the end time and note to CountdownService.
 * onCreate reads the screen's mode from CountdownService.isServiceRunning; after that, the start
 * button's label tracks whether a countdown is running. While no countdown runs, the screen
 * requests AMap location updates, saves the first fix that carries a description, and gives up
 * after a timeout. EventBus events from the service and the image screens keep the remaining time,
 * alert line and photo preview current until onDestroy unregisters.
 */
package com.tordalia.v360.business.countdown;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.tordalia.oxygen.dialog.CustomDialog;
import com.tordalia.oxygen.location.K7LocationDataGeneric;
import com.tordalia.oxygen.location.LatLngEntity;
import com.tordalia.oxygen.log.AppInitializer;
import com.tordalia.oxygen.log.ViewAdjuster;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.business.countdownevent.CountdownStateEvent;
import com.tordalia.v360.business.countdownevent.CountdownTickEvent;
import com.tordalia.v360.business.countdownevent.ImageListChangedEvent;
import com.tordalia.v360.service.CountdownService;
import com.tordalia.v360.utils.MapPointCache;
import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 停车倒计时：选择时长、备注、拍照和记录停车位置 <br/>
 */
public class CountDownActivity extends BaseActivity implements AMapLocationListener, Runnable {

	TimeSelectView timeSelectView;
	EditText memoInput;
	Button startButton;
	ImageView picView;
	TextView picCountView;
	/**
	 * Kept in a field because onActivityResult reads it back when the camera returns with request
	 * code 1112.
	 */
	PhotoCapture photoCapture;
	TextView locationView;
	DisplayImageOptions imageOptions;
	View addressView;
	/**
	 * Set by the first non-null fix, even one without a description. run() checks it to decide
	 * whether the timeout should stop locating.
	 */
	private AMapLocation lastLocation;
	/**
	 * Non-null only while updates are requested. stopLocating resets it to null, so repeated calls
	 * do nothing extra.
	 */
	private LocationManagerProxy locationManager = null;
	/**
	 * Runs this activity's own run() on the main thread once the location timeout expires.
	 */
	private Handler timeoutHandler = new Handler();

	/**
	 * Pads a value to two digits for the HH:MM:SS display, e.g. 7 gives "07" and 12 gives "12".
	 */
	private String formatTwoDigits(int digits) {
		return digits < 10 ? "0" + digits : "" + digits;
	}

	private void disableMemoInput() {
		memoInput.setEnabled(false);
	}

	final void enableMemoInput() {
		memoInput.setEnabled(true);
	}

	/**
	 * Shows the photo-count badge and the first listed image. With no photos the badge is hidden
	 * and an empty path goes to the loader, so what appears depends on imageOptions.
	 */
	private void refreshPreview() {
		ArrayList<String> paths = ImageFileUtils.listImageUris(getBaseContext());
		String lastPath = "";
		if (paths.isEmpty()) {
			picCountView.setVisibility(View.GONE);
		} else {
			picCountView.setVisibility(View.VISIBLE);
			picCountView.setText(String.valueOf(paths.size()));
			if (paths.size() > 0)
				lastPath = paths.get(0);
		}
		ImageLoader.getInstance().displayImage(lastPath, picView, imageOptions);
	}

	/**
	 * Removes this listener and destroys the proxy. It is called after a described fix, from the
	 * timeout and from onPause.
	 */
	private void stopLocating() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);// 移除定位请求
			locationManager.destory();// 销毁定位
		}
		locationManager = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1112 is the one PhotoCapture.startCapture uses, and 100 is the one passed
		// to MapPointCache.showTagMapForResult in onClick.
		switch (requestCode) {
		case 1112:
			switch (resultCode) {
			case RESULT_OK:
				if (photoCapture.getImagePath() != null) {
					refreshPreview();
				}
				break;
			default:
				// On any non-OK camera result, PhotoCapture deletes the temp file it prepared, so
				// no empty file is left behind.
				photoCapture.handleCaptureResult(resultCode, null);
				break;
			}
			break;
		case 100:
			if (resultCode == RESULT_OK) {
				String address = data.getStringExtra("CHOISE_ADR");
				// The coordinates default to 0 if the map screen omits them. The chosen point is
				// saved through the same call an automatic fix uses.
				double lat = data.getDoubleExtra("CHOISE_LAT", 0);
				double lon = data.getDoubleExtra("CHOISE_LON", 0);
				CountdownService.saveLocation(getBaseContext(), address, lat, lon);
				locationView.setText(address);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(startButton)) {
			// The button label doubles as the state flag. The stop label means a countdown is
			// running, so a confirmation dialog is shown instead of stopping at once.
			if (startButton.getText().equals(getString(R.string.countdown_stop))) {
				final CustomDialog dialog = new CustomDialog(this);
				dialog.setTitleRes(R.string.warn);
				dialog.setMessageRes(R.string.confirm_cancel);
				dialog.setPositiveButton(R.string.ok, new StopClickListener(this));
				dialog.setNegativeButton(R.string.cancel, new CancelClickListener(this, dialog));
				dialog.show();

			} else {
				// Both wheels at index 0 mean a zero duration, which is refused with a toast.
				if (timeSelectView.isTimeSelected()) {
					startButton.setText(R.string.countdown_stop);
					timeSelectView.setDisplayedChild(1);
					// This is an absolute end time in milliseconds, e.g. now plus 1 h 30 min when
					// the wheels show 1 and 30.
					long targetTime = timeSelectView.getTargetTime();
					CountdownService.startCountdown(this, targetTime);
					timeSelectView.updateAlertTime(targetTime);
					// The note is stored once, at start, and then the input is locked, so later
					// edits are never saved.
					CountdownService.saveNote(getBaseContext(), memoInput.getText().toString());
					disableMemoInput();
				} else {
					Toast.makeText(getBaseContext(), R.string.please_select_time, Toast.LENGTH_SHORT).show();
				}
			}
		} else if (v.equals(picView)) {
			// With no stored photos a tap goes straight to the camera; otherwise it opens the
			// photo grid.
			if (ImageFileUtils.hasNoImages(getBaseContext())) {
				photoCapture = new PhotoCapture(this);
				photoCapture.startCapture("CD_IMG_");
			} else {
				Intent intent = new Intent(this, ImageManageActivity.class);
				startActivity(intent);
			}
		} else if (v.getId() == R.id.addressmapview) {
			// While a countdown runs, the saved spot is only shown. Otherwise the map opens for a
			// pick that comes back with request code 100.
			if (CountdownService.isServiceRunning(getBaseContext())) {
				MapPointCache.showTagMap(this, CountdownService.getLocation(getBaseContext()));
			} else {
				MapPointCache.showTagMapForResult(this, 100, CountdownService.getLocation(getBaseContext()));
			}
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.countdownview);
		setTitleText(getString(R.string.box_countdown));

		timeSelectView = (TimeSelectView) findViewById(R.id.timeviewswitch);
		memoInput = (EditText) findViewById(R.id.count_memo_txt);
		startButton = (Button) findViewById(R.id.countdown_start_btn);
		startButton.setOnClickListener(this);
		addressView = findViewById(R.id.addressmapview);
		addressView.setOnClickListener(this);
		picView = (ImageView) findView(R.id.count_memo_pic);
		ViewAdjuster.of(getBaseContext()).adjust(picView);
		picView.setOnClickListener(this);
		// Registered before the first refresh so the onEventMainThread handlers receive service
		// and image events. onDestroy unregisters it.
		EventBus.getDefault().register(this);
		picCountView = (TextView) findView(R.id.count_memo_pic_txt);
		imageOptions = AppInitializer.createDisplayOptions(R.drawable.v360_tools_parking_timer_camera,
				R.drawable.v360_tools_parking_timer_camera);
		refreshPreview();
		locationView = (TextView) findViewById(R.id.location_txt);
		// A running service means the screen was reopened during a countdown. The UI is then
		// restored from what CountdownService saved, and no location is requested.
		if (CountdownService.isServiceRunning(getBaseContext())) {
			locationView.setText(CountdownService.getAddress(getBaseContext()));
			timeSelectView.setDisplayedChild(1);
			startButton.setText(R.string.countdown_stop);
			timeSelectView.updateAlertTime(CountdownService.getEndTime(getBaseContext()));
			memoInput.setText(CountdownService.getNote(getBaseContext()));
			disableMemoInput();
		} else {
			startButton.setText(R.string.countdown_start);
			timeSelectView.setDisplayedChild(0);
			locationManager = LocationManagerProxy.getInstance(this);
			// Asks the "lbs" provider for updates at most every 5000 ms or 10 m. This activity
			// requests location only here, so once onPause stops it, it does not resume.
			locationManager.requestLocationUpdates("lbs", 5000, 10, this);
			// 20 秒内未定位成功则停止定位
			timeoutHandler.postDelayed(this, 20000);
			enableMemoInput();
		}
	}

	@Override
	protected void onDestroy() {
		// Photos are kept only while a countdown runs. Leaving the screen in any other state
		// deletes them.
		if (!CountdownService.isServiceRunning(getBaseContext())) {
			ImageFileUtils.clearImages(getBaseContext());
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(CountdownTickEvent event) {
		// Tick events carry no data, so the end time is read again from the service and the alert
		// line is recomputed.
		long targetTime = CountdownService.getEndTime(getBaseContext());
		if (timeSelectView != null) {
			timeSelectView.updateAlertTime(targetTime);
		}
	}

	public void onEventMainThread(CountdownStateEvent event) {
		// A finished countdown restores the selection state and unlocks the note. Otherwise the
		// remaining time is shown as HH:MM:SS, e.g. 1, 5 and 9 give "01:05:09".
		if (event.isFinished()) {
			startButton.setText(R.string.countdown_start);
			timeSelectView.setDisplayedChild(0);
			Toast.makeText(getBaseContext(), R.string.countdown_alert_note, Toast.LENGTH_SHORT).show();
			enableMemoInput();
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append(formatTwoDigits(event.getHours())).append(":");
			sb.append(formatTwoDigits(event.getMinutes())).append(":");
			sb.append(formatTwoDigits(event.getSeconds()));
			timeSelectView.setTimeText(sb.toString());
		}
	}

	public void onEventMainThread(ImageListChangedEvent event) {
		refreshPreview();
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Only a fix with an extras bundle is saved and ends locating. A fix without one is still
		// kept in lastLocation, and updates continue.
		if (location != null) {
			this.lastLocation = location;
			Bundle bundle = location.getExtras();
			if (bundle != null) {
				String description = bundle.getString("desc");
				locationView.setText(description);
				// Saved like a point picked on the map (TagInMapActivity), converted back from the map's datum.
				LatLngEntity result = K7LocationDataGeneric.convert(new LatLngEntity(location.getLatitude(),
						location.getLongitude()));
				CountdownService.saveLocation(getBaseContext(), description, result.latitude, result.longitude);
				stopLocating();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops location updates whenever the screen leaves the foreground.
		stopLocating();
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void run() {
		// Timeout callback: it stops locating only if no fix at all has arrived. Once any fix has
		// arrived, updates keep running until one carries a description.
		if (lastLocation == null) {
			stopLocating();
		}
	}
}
