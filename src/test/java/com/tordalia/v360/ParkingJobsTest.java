/*
 * Tests the parking countdown screen: a countdown with a reminder alarm, marking the parking spot
 * on a map, parking photos, and the rules on starting and ending a countdown. openCountdown signs
 * in, launches CountDownActivity from the home tile and gives it a GPS fix that resolves to
 * SQUARE. Robolectric only records service starts and alarms, so the tests build CountdownService
 * and NotificationService themselves from the recorded intents and tell ActivityManager through
 * running() whether the countdown service is up. reminder() picks out the alarm aimed at
 * NotificationService. MediaStoreProvider answers media store calls and shoot() plays the camera
 * app, so the photo flow runs end to end.
 */
package com.tordalia.v360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.tordalia.attrs.IdRes;
import com.tordalia.v360.business.countdown.CountDownActivity;
import com.tordalia.v360.business.countdown.ImageManageActivity;
import com.tordalia.v360.business.countdown.TimeSelectView;
import com.tordalia.v360.map.AMapFragment;
import com.tordalia.v360.map.TagInMapActivity;
import com.tordalia.v360.service.CountdownService;
import com.tordalia.v360.service.NotificationService;
import com.tordalia.v360.utils.UiUtils;
import com.tordalia.v360c.lushang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Collections;

/** Parking: J42 countdown with reminder, J43 parking spot on the map, J44 parking photos; the start rules. */
public class ParkingJobsTest extends AppTestBase {
	/**
	 * SQUARE is the address of the fix openCountdown reports; SPRING is the address of the spot
	 * panned to in the map test.
	 */
	static final String SQUARE = "济南市历下区泺源大街泉城广场", SPRING = "济南市历下区趵突泉南路趵突泉";

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Taps the wheel row that shows the given value. */
	private static void pick(Activity a, int wheel, String value) {
		// Only wheel rows already built as children are searched; a value not among them fails
		// with an AssertionError naming it.
		ViewGroup w = (ViewGroup) a.findViewById(wheel);
		for (int i = 0; i < w.getChildCount(); i++)
			if (((TextView) w.getChildAt(i)).getText().toString().equals(value)) {
				click(w.getChildAt(i));
				return;
			}
		throw new AssertionError(value);
	}

	/** Signs in, taps the Home tile 停车计时, and the phone reports its fix at 泉城广场. */
	private ActivityController<CountDownActivity> openCountdown() {
		// Location permissions are granted before sign-in so the countdown screen can ask for
		// fixes.
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Activity main = signIn();
		// on a loaded machine the first sign-in may answer after the screen settled: wait for it
		for (int i = 0; main == null && i < 5; i++) {
			Screens.settle();
			main = Screens.next();
		}
		GridView grid = (GridView) main.findViewById(R.id.hot_grid);
		// Position 3 of the home grid is the 停车计时 tile.
		grid.performItemClick(null, 3, 3);
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(CountDownActivity.class.getName(), intent.getComponent().getClassName());
		// Building the activity from the recorded launch intent keeps whatever extras the home
		// screen put in it; setup() runs it through to resumed and visible.
		ActivityController<CountDownActivity> c = Robolectric.buildActivity(CountDownActivity.class, intent).setup();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		// The same point as the weather test's 泉城广场 fix, reverse-geocoded to SQUARE.
		fix.setLatitude(36.6614);
		fix.setLongitude(117.0209);
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Screens.settle();
		return c;
	}

	/** What the system reports as running services (CountdownService or none). */
	private static void running(boolean on) {
		// A running-service entry naming CountdownService; an empty list tells the app no
		// countdown service is running.
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app(), CountdownService.class);
		ShadowActivityManager am = shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE));
		am.setServices(on ? Collections.singletonList(info) : Collections.<ActivityManager.RunningServiceInfo> emptyList());
	}

	/** The reminder alarm that CountdownService set, or null. */
	private static ShadowAlarmManager.ScheduledAlarm reminder(ShadowAlarmManager alarms) {
		// Alarms without a PendingIntent are skipped; the match is on the class named in the saved
		// intent's component.
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
			if (a.operation != null && NotificationService.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
				return a;
		return null;
	}

	@Test
	public void countdownWithReminderRestoreAndStop() throws Exception {
		CountDownActivity cd = openCountdown().get();
		assertEquals(SQUARE, text(cd, R.id.location_txt));
		// With the 1 h preset, picking 30 on the minute wheel gives 90 minutes.
		pick(cd, R.id.wheelminute, "30"); // 1 h preset + 30 min
		type(cd, R.id.count_memo_txt, "B2-018");
		click(cd, R.id.countdown_start_btn);
		Intent started = shadowOf(app()).getNextStartedService();
		// The end time travels to the service as an extra; a missing extra reads as 0.
		long end = started.getLongExtra("end_time", 0);
		// 90 × 60000 = 5400000 ms ahead of now, within 5 s for the time spent so far.
		assertEquals(90 * 60000, end - System.currentTimeMillis(), 5000);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		// The reminder is set 600000 ms, 10 minutes, before the end.
		assertEquals(end - 600000, reminder(alarms).triggerAtTime);
		// The alert line names today or tomorrow and an HH:mm clock time.
		assertTrue(text(cd, R.id.countdown_alerttime).matches("将于(今天|明天)\\d\\d:\\d\\d提醒您"));
		assertEquals("停止计时", text(cd, R.id.countdown_start_btn));
		assertFalse(cd.findViewById(R.id.count_memo_txt).isEnabled());
		// the system runs the service: it ticks every 150 ms
		running(true);
		ServiceController<CountdownService> service = Robolectric.buildService(CountdownService.class, started).create().startCommand(0, 1);
		// Real time passes while the service's timer ticks; idling the main looper then runs the
		// display updates it posted.
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idle();
		// About 0.4 s into a 90 minute countdown, so 01:29:5 followed by any digit.
		assertTrue(text(cd, R.id.countdown_time_txt).matches("01:29:5\\d"));
		// the alarm fires: NotificationService shows the reminder
		reminder(alarms).operation.send();
		// The alarm's send only records the start, so the intent service is built and handles that
		// intent here.
		Robolectric.buildIntentService(NotificationService.class, shadowOf(app()).getNextStartedService()).create().handleIntent();
		Notification n = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("停车计时提醒", shadowOf(n).getContentTitle().toString());
		assertEquals("停车计时即将到期，请及时挪车", shadowOf(n).getContentText().toString());
		// The reminder plays the app's raw countdown_reminder sound, whose URI ends with its
		// resource id.
		assertTrue(n.sound.toString().endsWith("/" + R.raw.countdown_reminder));
		// tapping it reopens the countdown as it was
		CountDownActivity again = Robolectric.buildActivity(CountDownActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
		assertEquals("停止计时", text(again, R.id.countdown_start_btn));
		assertEquals("B2-018", text(again, R.id.count_memo_txt));
		assertEquals(SQUARE, text(again, R.id.location_txt));
		// stop, confirmed, in a process started since the countdown began
		java.lang.reflect.Field pending = CountdownService.class.getDeclaredField("alarmIntent");
		pending.setAccessible(true);
		pending.set(null, null);
		again.findViewById(R.id.countdown_start_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要停止计时吗？", ((TextView) dialog.findViewById(IdRes.message)).getText().toString());
		// button1 is the dialog's confirm button; the message check above makes sure it is the
		// stop dialog.
		dialog.findViewById(IdRes.button1).performClick();
		assertEquals(CountdownService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		// The service controller is destroyed and the system is told it stopped before settling,
		// so the screen sees it gone.
		service.destroy();
		running(false);
		Screens.settle();
		// Stopping removes the reminder alarm and clears the stored end time and note.
		assertNull(reminder(alarms));
		assertEquals(0, CountdownService.getEndTime(app()));
		assertEquals("", CountdownService.getNote(app()));
		assertEquals("开始计时", text(again, R.id.countdown_start_btn));
		assertTrue(again.findViewById(R.id.count_memo_txt).isEnabled());
	}

	@Test
	public void markParkingSpotOnMap() {
		CountDownActivity cd = openCountdown().get();
		click(cd, R.id.addressmapview);
		ShadowActivity.IntentForResult request = shadowOf(cd).getNextStartedActivityForResult();
		// The map is opened for a result with request code 100, and that request is passed back in
		// the result later.
		assertEquals(100, request.requestCode);
		FragmentActivity map = Robolectric.buildActivity(TagInMapActivity.class, request.intent).setup().get();
		Screens.settle();
		// The AMap instance lives in the AMapFragment placed in R.id.content.
		AMap amap = ((AMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.content)).getMap();
		// the fix saved by the countdown, shown back in the map's datum
		assertEquals(36.6614, amap.getCameraPosition().target.latitude, 1e-4);
		assertEquals(SQUARE, text(map, R.id.statusView));
		AutoCompleteTextView keyword = (AutoCompleteTextView) map.findViewById(R.id.keywordSearchView);
		// four tips for 济南; the dropdown narrows them to 济南西站 before the next tips arrive
		type(map, R.id.keywordSearchView, "济南");
		Screens.settle();
		((ArrayAdapter<?>) keyword.getAdapter()).getFilter().filter("济南西", keyword);
		Screens.settle();
		// Position 0 of the narrowed list is the only tip left.
		keyword.getOnItemClickListener().onItemClick(null, null, 0, 0);
		Screens.settle();
		assertEquals("济南西站", keyword.getText().toString());
		// Choosing the tip moves the camera to its point, latitude 36.6698.
		assertEquals(36.6698, amap.getCameraPosition().target.latitude, 1e-6);
		type(map, R.id.keywordSearchView, "大明");
		Screens.settle();
		assertEquals("大明湖", keyword.getAdapter().getItem(0));
		keyword.getOnItemClickListener().onItemClick(null, null, 0, 0);
		Screens.settle();
		assertEquals(36.6754, amap.getCameraPosition().target.latitude, 1e-6);
		assertEquals("济南市历下区大明湖路大明湖", text(map, R.id.statusView));
		// The car button returns the camera to the countdown's fix, longitude 117.0209.
		click(map, R.id.carPos_btn);
		assertEquals(117.0209, amap.getCameraPosition().target.longitude, 1e-4);
		// the user pans 趵突泉 under the pin
		amap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.6608, 117.0129), 17));
		Screens.settle();
		assertEquals(SPRING, text(map, R.id.statusView));
		// Confirming finishes the map screen; its result is then handed to the countdown screen by
		// hand.
		click(map, R.id.actionbar_right_btn);
		assertTrue(map.isFinishing());
		shadowOf(cd).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		assertEquals(SPRING, text(cd, R.id.location_txt));
		assertEquals(SPRING, CountdownService.getAddress(app()));
		LatLng saved = CountdownService.getLocation(app());
		assertTrue(Math.abs(saved.longitude - 117.0129) > 1e-3); // stored in the GPS datum
		// Converting the stored point back gives the panned point to within 1e-4.
		assertEquals(36.6608, UiUtils.convertLatLng(saved).latitude, 1e-4);
		assertEquals(117.0129, UiUtils.convertLatLng(saved).longitude, 1e-4);
	}

	/** The system's media store: a scanned file keeps its file URI here. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		/**
		 * The remaining operations hold nothing: no rows, no type, no inserts and zero changed
		 * rows.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** The camera app writes the picture where the app asked. */
	private static File shoot(Activity a, int result) throws Exception {
		// The camera request must be the next activity started for a result, and it has to name
		// where to write through EXTRA_OUTPUT.
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File file = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Only a successful shot writes a file, four bytes long; a cancelled one leaves the path
		// empty.
		if (result == Activity.RESULT_OK) {
			FileOutputStream out = new FileOutputStream(file);
			out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
			out.close();
		}
		// No data intent comes back, so the app has to use the file it named.
		shadowOf(a).receiveResult(camera.intent, result, null);
		Screens.settle();
		return file;
	}

	@Test
	public void parkingPhotosTakeViewDeleteAndLeave() throws Exception {
		// External storage is reported as mounted and the provider registered under the media
		// store authority before the countdown opens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		ActivityController<CountDownActivity> c = openCountdown();
		CountDownActivity cd = c.get();
		click(cd, R.id.count_memo_pic); // no photos: straight to the camera
		File first = shoot(cd, Activity.RESULT_OK);
		assertTrue(first.getName().startsWith("CD_IMG_"));
		// The badge counts photos taken: 1.
		assertEquals("1", text(cd, R.id.count_memo_pic_txt));
		click(cd, R.id.count_memo_pic); // now the grid: the photo and the add tile
		ImageManageActivity grid = (ImageManageActivity) Screens.next();
		GridView cells = (GridView) grid.findViewById(R.id.gridView);
		// One photo plus the add tile.
		assertEquals(2, cells.getAdapter().getCount());
		cells.performItemClick(null, 0, 0);
		// The viewer's title reads position over total, 1/1.
		assertEquals("1/1", text(Screens.next(), R.id.actionbar_title));
		click(grid, R.id.action3); // 编辑, tick the photo, 删除
		cells.performItemClick(null, 0, 0);
		click(grid, R.id.action1);
		// Deleting removes the file, leaves only the add tile and hides the badge.
		assertFalse(first.exists());
		assertEquals(1, cells.getAdapter().getCount());
		assertEquals(View.GONE, cd.findViewById(R.id.count_memo_pic_txt).getVisibility());
		// the add tile: a cancelled shot leaves nothing, a taken one shows
		cells.performItemClick(null, 0, 0);
		// The cancelled shot's path has no file.
		assertFalse(shoot(grid, Activity.RESULT_CANCELED).exists());
		cells.performItemClick(null, 0, 0);
		File second = shoot(grid, Activity.RESULT_OK);
		// The kept photo plus the add tile, and the badge is back to 1.
		assertEquals(2, cells.getAdapter().getCount());
		assertEquals("1", text(cd, R.id.count_memo_pic_txt));
		// a new edit starts with nothing ticked: 删除 keeps the photo
		click(grid, R.id.action3);
		click(grid, R.id.action1);
		assertTrue(second.exists());
		// leaving the countdown while idle deletes the photos
		c.pause().stop().destroy();
		assertFalse(second.exists());
	}

	@Test
	public void startRefusesZeroTicksAndEnds() throws Exception {
		// Started without sign-in; the wheel presets still apply.
		CountDownActivity cd = Screens.start(CountDownActivity.class);
		// With the hour at 0 and the minute at its preset the duration is zero, so start is
		// refused with a toast.
		pick(cd, R.id.wheelhour, "0");
		click(cd, R.id.countdown_start_btn);
		assertEquals("请选择计时时长", toast());
		assertEquals("开始计时", text(cd, R.id.countdown_start_btn));
		// 15 minutes on the minute wheel makes the duration nonzero, and the countdown starts.
		pick(cd, R.id.wheelminute, "15");
		click(cd, R.id.countdown_start_btn);
		// the end comes near: 1.8 s left shows 00:00:01, then the countdown ends
		Intent started = shadowOf(app()).getNextStartedService().putExtra("end_time", System.currentTimeMillis() + 1800);
		Robolectric.buildService(CountdownService.class, started).create().startCommand(0, 1);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// After about 0.3 s roughly 1.5 s is left, which shows as 1 whole second.
		assertEquals("00:00:01", text(cd, R.id.countdown_time_txt));
		// After 0.3 + 1.7 = 2.0 s in all the 1.8 s end has passed, so the countdown has ended.
		Thread.sleep(1700);
		Screens.settle();
		assertEquals("停车计时即将到期，请及时挪车", toast());
		assertEquals("开始计时", text(cd, R.id.countdown_start_btn));
		assertTrue(cd.findViewById(R.id.count_memo_txt).isEnabled());
		// The ended countdown leaves no stored end time.
		assertEquals(0, CountdownService.getEndTime(app()));
	}

	@Test
	public void reminderTimeIsTodayOrTomorrow() {
		CountDownActivity cd = Screens.start(CountDownActivity.class);
		TimeSelectView view = (TimeSelectView) cd.findViewById(R.id.timeviewswitch);
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, 1);
		end.set(Calendar.HOUR_OF_DAY, 8);
		end.set(Calendar.MINUTE, 0);
		// Tomorrow 08:00 minus the 10 minute lead is tomorrow 07:50.
		view.updateAlertTime(end.getTimeInMillis());
		assertEquals("将于明天07:50提醒您", text(cd, R.id.countdown_alerttime));
		end.add(Calendar.DAY_OF_MONTH, -1);
		end.set(Calendar.HOUR_OF_DAY, 0);
		end.set(Calendar.MINUTE, 30);
		view.updateAlertTime(end.getTimeInMillis());
		// Today 00:30 gives 00:20, which may already have passed when the test runs, so either 将
		// or 已 is accepted.
		assertTrue(text(cd, R.id.countdown_alerttime).matches("(将|已)于今天00:20提醒您"));
	}
}
